package unnamed;

import android.view.View;

import com.youdao.huihui.deals.DealsApplication;

public final class MerchantSection$4 implements View.OnClickListener {
	
  final MerchantSection section;

  public MerchantSection$4(MerchantSection merchantsection) {
	    this.section = merchantsection;
	  }
  
  @Override
  public final void onClick(View view) {
	
	// "more" stands in for a banner url so the event can be told apart from single merchant
	// clicks.
	Analytics.onEventWithParam("hot_merchant", "1", "more");
	  
	DealsApplication.openUrlWithTitle(this.section.context, this.section.merchant.getHotsUrl(), "热门推荐");
	
  }
}
