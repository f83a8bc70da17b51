/*
 * Fills a list header with a top image carousel, a row of three bottom promotional tiles and three
 * merchant icons, and routes taps on them. Call bindViews with the inflated header first, because
 * it looks up every view that bindData and the click handler use later. Then call bindData with
 * the carousel list and the tile list. Carousel taps and tile taps follow one routing rule: links
 * containing "/deals/" go to DealsApplication.openShareLink, "/superrebate/" links need a
 * logged-in user, and all other links open with their title.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.BrowserActivity;
import com.youdao.huihui.deals.activity.LoginActivity;
import com.youdao.huihui.deals.widget.ImageCycleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class BannerHolder
{
    /**
     * Used to start activities and to read the screen width; the constructor sets it once.
     */
    Context context;

    /**
     * Carousel entries, taken from bindData's first argument; the index passed to onItemClick is a
     * position in this list.
     */
    List<BannerLink> images;

    /**
     * Bottom tile entries, taken from bindData's second argument; the click handler reads
     * positions 0 to 2 of this list.
     */
    List<BannerLink> banners;

    private View bannerContainer;

    private ImageView bannerImage0;

    private ImageView bannerImage1;

    private ImageView bannerImage2;

    private TextView bannerText0;

    private TextView bannerText1;

    private TextView bannerText2;

    private ImageCycleView cycleBanner;

    private ImageView amazonUsaView;

    private ImageView sixPmView;

    private ImageView amazonJpView;
    
    /**
     * Public so callers can reach it; bindViews sets it to GONE.
     */
    public View merchantView;

    public BannerHolder(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * Looks up every child view by id in headerView and returns headerView unchanged. Only the
     * merchant icons get their listener here. The bottom tiles get theirs in bindData, and only
     * when there are at least three tiles.
     */
    public final View bindViews(View headerView) {
        bannerContainer = headerView.findViewById(R.id.banner_bottom_container);
        bannerImage0 = (ImageView)headerView.findViewById(R.id.banner_image_0);
        bannerImage1 = (ImageView)headerView.findViewById(R.id.banner_image_1);
        bannerImage2 = (ImageView)headerView.findViewById(R.id.banner_image_2);
        bannerText0 = (TextView)headerView.findViewById(R.id.banner_text_0);
        bannerText1 = (TextView)headerView.findViewById(R.id.banner_text_1);
        bannerText2 = (TextView)headerView.findViewById(R.id.banner_text_2);
        cycleBanner = (ImageCycleView)headerView.findViewById(R.id.banner_img);
        merchantView = headerView.findViewById(R.id.banner_merchant);
        amazonUsaView = (ImageView)headerView.findViewById(R.id.iv_amazon_usa);
        sixPmView = (ImageView)headerView.findViewById(R.id.iv_6pm);
        amazonJpView = (ImageView)headerView.findViewById(R.id.iv_amazon_jp);
        
        amazonUsaView.setOnClickListener(clickListener);
        sixPmView.setOnClickListener(clickListener);
        amazonJpView.setOnClickListener(clickListener);
        
        merchantView.setVisibility(View.GONE);
        
        return headerView;
    }
    
    /**
     * One handler serves the bottom tiles and the merchant icons. Each tile's image and text share
     * a case, so tapping either opens the same entry. Tile cases read the banners list at fixed
     * positions, which works because tile listeners are attached only when that list has at least
     * three entries.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.banner_text_0:
                case R.id.banner_image_0:
                    Analytics.onEventWithParam("banner", "banner_bottom", "0");
                    String link0 = banners.get(0).url;
                    String title0 = banners.get(0).title;
                    // "/deals/" is checked first, so a link containing both path parts goes to
                    // openShareLink.
                    if (link0.contains("/deals/")) {
                        DealsApplication.openShareLink(context, link0);
                    } else if(link0.contains("/superrebate/")) {
                        // A logged-out user is sent to LoginActivity, and the link itself is not
                        // opened in this call.
                        if(!DealsApplication.getConfigManager().loggedIn) {
                            Intent it = new Intent(context, LoginActivity.class);
                            context.startActivity(it);
                        } else {
                            DealsApplication.openUrlWithTitle(context, link0, title0);
                        }
                    } else {
                        DealsApplication.openUrlWithTitle(context, link0, title0);
                    }
                    break;
                case R.id.banner_text_1:
                case R.id.banner_image_1:
                    Analytics.onEventWithParam("banner", "banner_bottom", "1");
                    String link1 = banners.get(1).url;
                    String title1 = banners.get(1).title;
                    if (link1.contains("/deals/")) {
                        DealsApplication.openShareLink(context, link1);
                    } else if(link1.contains("/superrebate/")) {
                        if(!DealsApplication.getConfigManager().loggedIn) {
                            Intent it = new Intent(context, LoginActivity.class);
                            context.startActivity(it);
                        } else {
                            DealsApplication.openUrlWithTitle(context, link1, title1);
                        }
                    } else {
                        DealsApplication.openUrlWithTitle(context, link1, title1);
                    }
                    break;
                case R.id.banner_text_2:
                case R.id.banner_image_2:
                    Analytics.onEventWithParam("banner", "banner_bottom", "2");
                    String link2 = banners.get(2).url;
                    String title2 = banners.get(2).title;
                    if (link2.contains("/deals/")) {
                        DealsApplication.openShareLink(context, link2);
                    } else if(link2.contains("/superrebate/")) {
                        if(!DealsApplication.getConfigManager().loggedIn) {
                            Intent it = new Intent(context, LoginActivity.class);
                            context.startActivity(it);
                        } else {
                            DealsApplication.openUrlWithTitle(context, link2, title2);
                        }
                    } else {
                        DealsApplication.openUrlWithTitle(context, link2, title2);
                    }
                    break;
                // Each merchant icon logs its event with the target address, then opens that
                // address in BrowserActivity through the "EXTRA_URL" bundle extra.
                case R.id.iv_amazon_usa:
                    Analytics.onEventWithParam("click_abroad_merchant", "1", "http://amazon.com");
                    Intent it = new Intent(context, BrowserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_URL", "http://amazon.com");
                    it.putExtras(bundle);
                    context.startActivity(it);
                    break;
                case R.id.iv_amazon_jp:
                    Analytics.onEventWithParam("click_abroad_merchant", "1", "http://www.amazon.co.jp");
                    Intent itJp = new Intent(context, BrowserActivity.class);
                    Bundle bundleJp = new Bundle();
                    bundleJp.putString("EXTRA_URL", "http://www.amazon.co.jp");
                    itJp.putExtras(bundleJp);
                    context.startActivity(itJp);
                    break;
                case R.id.iv_6pm:
                    Analytics.onEventWithParam("click_abroad_merchant", "1", "http://www.6pm.com");
                    Intent itSixPm = new Intent(context, BrowserActivity.class);
                    Bundle bundleSixPm = new Bundle();
                    bundleSixPm.putString("EXTRA_URL", "http://www.6pm.com");
                    itSixPm.putExtras(bundleSixPm);
                    context.startActivity(itSixPm);
            }
        }
    };

    /**
     * Stores both lists, sizes the carousel, loads its images and fills the tiles. Carousel image
     * URLs are collected in list order, so carousel position i maps to images.get(i), which
     * onItemClick relies on.
     */
    public final void bindData(List<BannerLink> banners, List<BannerLink> ads) {
        images = banners;
        this.banners = ads;
        List<String> urls = new ArrayList<String>();
        for (BannerLink bannerLink : images) {
            urls.add(bannerLink.imageUrl);
        }
        
        // 设置高宽比为720：278
        ViewGroup.LayoutParams params = cycleBanner.getLayoutParams();
        // Integer arithmetic on the screen width; for a screen 1080 px wide, 1080 * 278 / 720 =
        // 417 px tall.
        params.height = AndroidUtils.getScreenWidth(context) * 278 / 720;
        cycleBanner.setLayoutParams(params);
        
        cycleBanner.setImages(urls, new ImageCycleView.ImageCycleListener()
        {
            @Override
            public void onImageLoad(String url, ImageView imageView) {
                // Each carousel slot's image is loaded through the shared ImageLoader instance.
                ImageLoader.getInstance().displayImage(url, imageView);
            }
            
            @Override
            public void onItemClick(int index) {
                // Same routing as the bottom tiles, but logged as "banner_top" with the carousel
                // position as its parameter.
                Analytics.onEventWithParam("banner", "banner_top", index + "");
                String link = images.get(index).url;
                String title = images.get(index).title;
                if (link.contains("/deals/")) {
                    DealsApplication.openShareLink(context, link);
                } else if(link.contains("/superrebate/")) {
                    if(!DealsApplication.getConfigManager().loggedIn) {
                        Intent it = new Intent(context, LoginActivity.class);
                        context.startActivity(it);
                    } else {
                        DealsApplication.openUrlWithTitle(context, link, title);
                    }
                } else {
                    DealsApplication.openUrlWithTitle(context, link, title);
                }
            }
        }, ImageView.ScaleType.CENTER_CROP);
        
        // With fewer than three ads the whole row is hidden, so no tile can be tapped and no tile
        // position is read. With more than three ads, only the first three are shown.
        if (ads.size() < 3) {
            bannerContainer.setVisibility(View.GONE);
            
        } else {
            bannerContainer.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ads.get(0).imageUrl, bannerImage0);
            ImageLoader.getInstance().displayImage(ads.get(1).imageUrl, bannerImage1);
            ImageLoader.getInstance().displayImage(ads.get(2).imageUrl, bannerImage2);
            // Listeners are attached here rather than in bindViews, so a tile becomes tappable
            // only once its entry exists.
            bannerImage0.setOnClickListener(clickListener);
            bannerImage1.setOnClickListener(clickListener);
            bannerImage2.setOnClickListener(clickListener);
            
            bannerText0.setText(ads.get(0).title);
            bannerText1.setText(ads.get(1).title);
            bannerText2.setText(ads.get(2).title);
            bannerText0.setOnClickListener(clickListener);
            bannerText1.setOnClickListener(clickListener);
            bannerText2.setOnClickListener(clickListener);
        }
    }
}
