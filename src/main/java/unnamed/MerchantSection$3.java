package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.huihui.deals.DealsApplication;

public final class MerchantSection$3 implements AdapterView.OnItemClickListener {
	
  final MerchantSection section;
  
  public MerchantSection$3(MerchantSection merchantsection) {
    this.section = merchantsection;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  
	// The position indexes getDmailBanners() directly, so the grid's adapter must keep that list's
	// order.
	BannerLink banner = (BannerLink) this.section.merchant.getDmailBanners().get(position);
	
	Analytics.onEventWithParam("dmail_merchant", "1", banner.url);
	
	DealsApplication.openUrlWithTitle(this.section.context, banner.url, banner.title);
	
  }
  
}
