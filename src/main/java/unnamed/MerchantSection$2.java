package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.huihui.deals.DealsApplication;

public final class MerchantSection$2 implements AdapterView.OnItemClickListener {
  final MerchantSection section;
  
  public MerchantSection$2(MerchantSection merchantsection) {
	    this.section = merchantsection;
	  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  
	// The position indexes getHotsBanners() directly, so the grid's adapter must list the banners
	// in that same order.
	BannerLink banner = (BannerLink) this.section.merchant.getHotsBanners().get(position);
	
	Analytics.onEventWithParam("hot_merchant", "1", banner.url);
	
	DealsApplication.openUrlWithTitle(this.section.context, banner.url, banner.title);
	
  }
}
