package unnamed;

import android.view.View;

import com.youdao.huihui.deals.DealsApplication;

public final class MerchantSection$1 implements View.OnClickListener {
	
  final MerchantSection section;
  final BannerLink 		banner;
  
  public MerchantSection$1(MerchantSection merchantsection, BannerLink bannerlink) {
    this.section = merchantsection;
    this.banner = bannerlink;
  }
  
  @Override
  public final void onClick(View view) {
	  
	// Unlike the grid listeners, this opens the banner without logging an analytics event.
	DealsApplication.openUrlWithTitle(this.section.context, this.banner.url, this.banner.title);
	
  }
  
}
