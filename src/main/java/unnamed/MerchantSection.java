package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.RecMerchant;

/**
 * Holds the views and sizes for the merchant section. Fields are public and stay null until
 * bindViews runs; merchant and context must be set before any click listener fires.
 */
public final class MerchantSection {

    public View merchantLayout;

    public TextView title1;
    public TextView title2;
    public View more1;
    public View more2;
    public ImageView hotMerchantLeft;
    public GridView hotMerchantGrid;
    public GridView otherMerchantGrid;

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
     * All lookups are made under the given layout, and that same layout is returned, so the call
     * can be chained.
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
}
