package unnamed;

import android.view.View;

import com.youdao.huihui.deals.DealsApplication;

public final class MerchantSection$5 implements View.OnClickListener {
	
  final MerchantSection section;

  public MerchantSection$5(MerchantSection merchantsection) {
	    this.section = merchantsection;
	  }
  
  @Override
  public final void onClick(View view) {
	  
	Analytics.onEventWithParam("dmail_merchant", "1", "more");
	
	// The page title is fixed text here, not taken from the merchant data.
	DealsApplication.openUrlWithTitle(this.section.context, this.section.merchant.getDmailUrl(), "直邮商家");
	
  }
}
