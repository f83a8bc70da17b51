/*
 * A pager with a row of indicator dots that runs in one of two modes. setImages shows one image
 * per page through ImagePagerAdapter, which reports an effectively endless page count and wraps
 * positions onto the list, with one dot per image. setGridItems shows three image, name and price
 * slots per page through GridPagerAdapter, with one dot per page. Both adapters pass image loading
 * and clicks to an ImageCycleListener and keep removed pages for reuse, while PageChangeListener
 * highlights the dot for the selected page.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

public class ImageCycleView extends LinearLayout {

    /**
     * Names and prices from the last setGridItems call; GridPagerAdapter holds its own references
     * to the same lists.
     */
    List<String> names;
    List<String> prices;
    private ViewPager viewPager = null;
    private ImagePagerAdapter pagerAdapter;
    private GridPagerAdapter gridAdapter;
    private ImageView dotView = null;
    private ImageView[] dots = null;
    private int currentPage = 0;
    /**
     * Index 0 is the selected-dot drawable and index 1 the unselected one. setImages overwrites
     * both entries, and those new values then also apply to later setGridItems calls and to page
     * selection.
     */
    private int[] dotDrawables = {R.drawable.ic_mmt_dh, R.drawable.ic_mmt_dq};
    private Context context;
    private float density;
    private ViewGroup indicatorGroup;
    private TextView pageLabel;

    public ImageCycleView(Context context) {
        super(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.density = this.context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
        this.viewPager = ((ViewPager) findViewById(R.id.adv_pager));
        // Page selection drives the indicator dots for whichever adapter is set later.
        this.viewPager.setOnPageChangeListener(new PageChangeListener());

        this.indicatorGroup = ((ViewGroup) findViewById(R.id.viewGroup));
        pageLabel = (TextView) findViewById(R.id.viewGroup2);
    }

    /**
     * The list must not be empty, because the adapter and the page listener both take a position
     * modulo its size.
     */
    public final void setImages(List<String> list, ImageCycleListener listener, ImageView.ScaleType scaleType) {
        this.indicatorGroup.removeAllViews();
        int length = list.size();
        this.dots = new ImageView[length];
        for (int i = 0; i < length; i++) {
            this.dotView = new ImageView(this.context);
            // Dots are 5 dp square with a 15-pixel left margin; the first starts selected and the
            // rest start unselected.
            int dp2px = DensityUtil.dpToPx(5.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px, dp2px);
            params.leftMargin = 15;
            this.dotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.dotView.setLayoutParams(params);
            this.dotView.setPadding(0, 0, 0, 0);
            dotDrawables[0] = R.drawable.img_content_gdxz;
            dotDrawables[1] = R.drawable.img_content_gd;

            this.dots[i] = dotView;
            if (i == 0) {
                this.dots[i].setBackgroundResource(this.dotDrawables[0]);
            } else {
                this.dots[i].setBackgroundResource(this.dotDrawables[1]);
            }

            this.indicatorGroup.addView(this.dots[i]);
        }
        // A new adapter replaces any earlier one, and its pool of reusable views starts empty.
        this.pagerAdapter = new ImagePagerAdapter(this.context, list, listener, scaleType);
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    public final void setGridItems(ArrayList<String> list, ArrayList<String> list1, ArrayList<String> list2, ImageCycleListener listener) {
        this.names = list1;
        this.prices = list2;
        indicatorGroup.removeAllViews();
        // The number of pages is the item count divided by three, rounded up: 7 items give 2 + 1 =
        // 3 dots, and 6 items give exactly 2.
        int i = (list.size() / 3);
        int j = (list.size() % 3 == 0) ? 0 : 1;
        dots = new ImageView[(i + j)];
        int k = 0;
        while (k < (i+j)) {
            dotView = new ImageView(context);
            // 18 dp is converted to pixels and rounded to the nearest value: at density 2.0 that
            // is (int)(36 + 0.5) = 36 px per side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((18f * density) + 0.5f), (int) ((18f* density) + 0.5f));
            params.topMargin = 3;
            dotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            dotView.setLayoutParams(params);
            dotView.setPadding(0, 0, 0, 0);
            dots[k] = (dotView);
            if (k == 0) {
                dots[k].setBackgroundResource(dotDrawables[0]);
            } else {
                dots[k].setBackgroundResource(dotDrawables[1]);
            }
            indicatorGroup.addView(dots[k]);
            k++;
        }
        gridAdapter = new GridPagerAdapter(context, list, list1, list2, listener);
        viewPager.setAdapter(gridAdapter);
    }

    /**
     * Adapter for the one-image-per-page mode; ViewPager passes a running position, which this
     * adapter folds onto the image list.
     */
    final class ImagePagerAdapter extends PagerAdapter {

        List<String> images;
        ImageCycleListener listener;
        private ArrayList<ImageView> recycledViews;
        private Context context;
        private ImageView.ScaleType scaleType;

        public ImagePagerAdapter(Context context, List<String> list, ImageCycleListener listener, ImageView.ScaleType scaleType) {
            this.images = new ArrayList<String>();
            this.context = context;
            this.images = list;
            this.scaleType = scaleType;
            this.listener = listener;
            this.recycledViews = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages let the pager keep advancing past the last image;
            // instantiateItem maps each position back onto the list with a modulo.
            return 2147483647;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            // With 4 images, position 9 shows image 9 % 4 = 1, and the same arithmetic gives the
            // index reported on click.
            String str = this.images.get(position % this.images.size());
            ImageView view;
            // A reused view keeps the scale type it was created with. Only new views read the
            // adapter's scaleType, and any type other than FIT_CENTER becomes CENTER_CROP.
            if (this.recycledViews.isEmpty()) {
                view = new ImageView(this.context);
                view.setLayoutParams(new LayoutParams(-2, -2));
                if (this.scaleType == ImageView.ScaleType.FIT_CENTER) {
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                view = this.recycledViews.remove(0);
            }
            view.setOnClickListener(new OnClickListener() {
                public final void onClick(View v) {
                    listener.onItemClick(position % images.size());
                }
            });
            // The tag records which URL this view was last bound to; the listener receives the
            // same URL and view and does the actual loading.
            view.setTag(str);
            container.addView(view);
            this.listener.onImageLoad(str, view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            // The page is removed from the pager, which is the container passed in, and queued for
            // reuse by the next instantiateItem.
            viewPager.removeView(imageView);
            this.recycledViews.add(imageView);
        }
    }

    /**
     * Adapter for the three-per-page mode: page p shows items 3p, 3p+1 and 3p+2 of the image, name
     * and price lists.
     */
    final class GridPagerAdapter extends PagerAdapter {
        ArrayList<String> imageUrls;
        ImageCycleListener listener;
        private ArrayList<View> recycledViews;
        private Context context;
        private ArrayList<String> names;
        private ArrayList<String> prices;
        /**
         * These arrays are refilled on every instantiateItem call and so refer to the latest page
         * built. The click listeners capture the page position and slot instead of reading the
         * arrays.
         */
        private ImageView[] imageViews;
        private TextView[] nameViews;
        private TextView[] priceViews;

        public GridPagerAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> names, ArrayList<String> prices, ImageCycleListener listener) {
            //init variables
            this.imageUrls = new ArrayList<String>();
            // These placeholder lists are replaced just below by the arguments; the adapter keeps
            // references to the caller's lists, not copies.
            this.names = new ArrayList<String>();
            this.prices = new ArrayList<String>();
            imageViews = new ImageView[3];
            nameViews = new TextView[3];
            priceViews = new TextView[3];

            this.context = context;
            this.imageUrls = imageUrls;
            this.names = names;
            this.prices = prices;

            this.listener = listener;
            this.recycledViews = new ArrayList<View>();
        }

        @Override
        public int getCount() {
            // Division by three rounded up, so for the same list it matches the dot count from
            // setGridItems; an empty list gives zero pages.
            return (imageUrls.size() / 3) + ((imageUrls.size()%3 == 0)?0:1);
        }

        @Override
        public boolean isViewFromObject(View obj1, Object obj2) {
            return obj1 == obj2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view;
            if (recycledViews.isEmpty()) {
                // Inflated without a parent; the pager adds it as a child further down.
                view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viewpager_item_view_layout, null);
            } else {
                view = recycledViews.remove(0);
            }
            imageViews[0] = (ImageView)view.findViewById(R.id.view_img_01);
            imageViews[1] = (ImageView)view.findViewById(R.id.view_img_02);
            imageViews[2] = (ImageView)view.findViewById(R.id.view_img_03);

            nameViews[0] = (TextView)view.findViewById(R.id.view_name_01);
            nameViews[1] = (TextView)view.findViewById(R.id.view_name_02);
            nameViews[2] = (TextView)view.findViewById(R.id.view_name_03);

            priceViews[0] = (TextView)view.findViewById(R.id.view_price_01);
            priceViews[1] = (TextView)view.findViewById(R.id.view_price_02);
            priceViews[2] = (TextView)view.findViewById(R.id.view_price_03);

            final int imgCount = imageViews.length;
            for(int i =0;i<imgCount;i++){
                final int j = i;
                imageViews[i].setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // Page positions stay below the item count, so the modulo leaves position
                        // unchanged and the index is position * 3 + slot. With 7 items, page 2
                        // slot 1 gives 7, which the bounds check drops as an empty slot.
                        int index = (position%imageUrls.size())*imgCount+j;
                        if (index < imageUrls.size()) {
                            listener.onItemClick(index);
                        }
                    }
                });
            }

            for(int imgPosition = 0; imgPosition < imageViews.length; imgPosition++) {
                // Slots past the end of the image list have their bitmap cleared, so a reused page
                // shows nothing left over from an earlier page.
                if (((position * 3) + imgPosition) < imageUrls.size()) {
                    this.listener.onImageLoad(imageUrls.get((position * 3) + imgPosition), imageViews[imgPosition]);
                } else {
                    imageViews[imgPosition].setImageBitmap(null);
                }
            }

            for(int namePosition = 0; namePosition < nameViews.length; namePosition++) {
                // Names and prices are bounded by their own list sizes, so a shorter names or
                // prices list leaves later slots blank while their images still show.
                if(((position * 3) + namePosition) < names.size()) {
                    nameViews[namePosition].setText(this.names.get((position * 3) + namePosition));
                } else {
                    nameViews[namePosition].setText("");
                }
            }

            for(int priceStr = 0; priceStr < priceViews.length; priceStr++) {
                if(((position * 3) + priceStr) < prices.size()) {
                    priceViews[priceStr].setText(this.prices.get((position * 3) + priceStr));
                } else {
                    priceViews[priceStr].setText("");
                }
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            viewPager.removeView(view);
            this.recycledViews.add(view);
        }
    }

    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        public final void onPageScrollStateChanged(int i) {

        }

        public final void onPageScrolled(int i, float v, int i1) {

        }

        public final void onPageSelected(final int position) {
            // In image mode the position is the running index and wraps onto the dots; in grid
            // mode it is already below the dot count. The dots array must not be empty.
            int newPosition = position % dots.length;
            currentPage = newPosition;
            // The selected dot is set first and every other dot is reset, so exactly one dot is
            // highlighted.
            dots[newPosition].setBackgroundResource(dotDrawables[0]);
            for (int i = 0; i < dots.length; i++) {
                if (newPosition != i) {
                    dots[i].setBackgroundResource(dotDrawables[1]);
                }
            }
        }
    }

    /**
     * Callback shared by both modes: onImageLoad fills an image view for a URL, and onItemClick
     * receives the index into the image list.
     */
    public interface ImageCycleListener {

        void onImageLoad(String str, ImageView imageView);

        void onItemClick(int position);
    }
}
