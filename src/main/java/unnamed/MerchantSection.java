/*
 * Keeps the views and data of a merchant recommendation section and supplies click listeners that
 * open merchant pages. A caller creates it with a Context, calls bindViews on an inflated layout
 * and assigns merchant. The grid and "more" listeners read section.merchant only when clicked, so
 * merchant must be set before any of those views is tapped. Each of those listeners logs an
 * analytics event and then opens a URL with a title through DealsApplication.openUrlWithTitle.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.RecMerchant;

public final class MerchantSection {

    public View merchantLayout;

    public TextView title1;
    public TextView title2;
    public View more1;
    public View more2;
    public ImageView hotMerchantLeft;
    public GridView hotMerchantGrid;
    public GridView otherMerchantGrid;

    /**
     * Holds the banner lists and section URLs the listeners read. It stays null until the caller
     * assigns it.
     */
    public RecMerchant merchant;

    public BannerPagerAdapter hotAdapter;
    public BannerPagerAdapter dmailAdapter;


    public Context context;

    public int hotBannerWidth, hotBannerHeight;;
    public int dmailBannerWidth, dmailBannerHeight;

    public int hotBannerSpacing;
    public int dmailBannerSpacing;


    public MerchantSection(Context context) {

        this.context = context;


    }

    /**
     * Finds each view by id inside the given layout and stores it in a public field. A field stays
     * null if its id is missing from the layout. Returns the same layout it was given.
     */
    public final View bindViews(View layout) {

        this.merchantLayout = layout.findViewById(R.id.abroad_merchant_layout);
        this.title1 = (TextView) layout.findViewById(R.id.abroad_merchant_title1);
        this.title2 = (TextView) layout.findViewById(R.id.abroad_merchant_title2);

        this.hotMerchantLeft = (ImageView) layout.findViewById(R.id.abroad_hot_merchant_left);
        this.hotMerchantGrid = (GridView) layout.findViewById(R.id.grid_hot_merchant);
        this.otherMerchantGrid = (GridView) layout.findViewById(R.id.grid_other_merchant);
        this.more1 = layout.findViewById(R.id.abroad_merchant_more1);
        this.more2 = layout.findViewById(R.id.abroad_merchant_more2);

        return layout;
    }

    public static final class BannerClickListener implements View.OnClickListener {
    	
      final MerchantSection section;
      final BannerLink 		banner;
      
      public BannerClickListener(MerchantSection section, BannerLink banner) {
        this.section = section;
        this.banner = banner;
      }
      
      @Override
      public final void onClick(View view) {
    	  
    	// Opens the banner's own url and title. Unlike the other listeners, it logs no analytics
    	// event and never reads merchant.
    	DealsApplication.openUrlWithTitle(this.section.context, this.banner.url, this.banner.title);
    	
      }
      
    }

    public static final class HotMerchantClickListener implements AdapterView.OnItemClickListener {
      final MerchantSection section;
      
      public HotMerchantClickListener(MerchantSection section) {
    	    this.section = section;
    	  }
      
      @Override
      public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	  
    	// The clicked position is used directly as an index into getHotsBanners, so the grid's
    	// adapter must list banners in that same order. A position past the end of the list
    	// throws.
    	BannerLink banner = (BannerLink) this.section.merchant.getHotsBanners().get(position);
    	
    	// Logs hot_merchant with value 1 and the banner url. The hot "more" button logs the same
    	// event with "more" in place of a url.
    	Analytics.onEventWithParam("hot_merchant", "1", banner.url);
    	
    	DealsApplication.openUrlWithTitle(this.section.context, banner.url, banner.title);
    	
      }
    }

    public static final class DmailMerchantClickListener implements AdapterView.OnItemClickListener {
    	
      final MerchantSection section;
      
      public DmailMerchantClickListener(MerchantSection section) {
        this.section = section;
      }
      
      @Override
      public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	  
    	// Works like the hot grid, but reads getDmailBanners and logs under dmail_merchant.
    	BannerLink banner = (BannerLink) this.section.merchant.getDmailBanners().get(position);
    	
    	Analytics.onEventWithParam("dmail_merchant", "1", banner.url);
    	
    	DealsApplication.openUrlWithTitle(this.section.context, banner.url, banner.title);
    	
      }
      
    }

    public static final class HotMoreClickListener implements View.OnClickListener {
    	
      final MerchantSection section;

      public HotMoreClickListener(MerchantSection section) {
    	    this.section = section;
    	  }
      
      @Override
      public final void onClick(View view) {
    	
    	Analytics.onEventWithParam("hot_merchant", "1", "more");
    	  
    	// Opens the section-wide hot URL with a fixed title instead of a per-banner one.
    	DealsApplication.openUrlWithTitle(this.section.context, this.section.merchant.getHotsUrl(), "热门推荐");
    	
      }
    }

    public static final class DmailMoreClickListener implements View.OnClickListener {
    	
      final MerchantSection section;

      public DmailMoreClickListener(MerchantSection section) {
    	    this.section = section;
    	  }
      
      @Override
      public final void onClick(View view) {
    	  
    	Analytics.onEventWithParam("dmail_merchant", "1", "more");
    	
    	DealsApplication.openUrlWithTitle(this.section.context, this.section.merchant.getDmailUrl(), "直邮商家");
    	
      }
    }
}
