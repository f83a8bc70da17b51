/*
 * Pager adapter that shows a list of image URLs as zoomable pages. instantiateItem creates a new
 * ZoomImageView for each page and fills it asynchronously through ImageLoader; destroyItem removes
 * it again. The view itself serves as the page key. Tapping any page calls zoomOut on the supplied
 * ViewZoomAnimator.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.huihui.deals.widget.ZoomImageView;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.support.v4.view.PagerAdapter;

/**
 * Image page swipe adapter.
 */
public final class ImagePagerAdapter extends PagerAdapter {
    
    private List<String> imageUrls;
    private Context context;
    ViewZoomAnimator clickListener;
    
    public ImagePagerAdapter(Context context, List<String> imageUrls, ViewZoomAnimator listener) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.clickListener = listener;
    }
    
    @Override
    public final int getCount() {
        return imageUrls.size();
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override
    public final Object instantiateItem(ViewGroup view, int position) {
        final ZoomImageView zoomImage = new ZoomImageView(context, null);
        // loadImage does not bind to a view, so the bitmap is set by hand on completion; the page
        // stays blank until then, and also if loading fails.
        ImageLoader.getInstance().loadImage(imageUrls.get(position),new SimpleImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String imageUri, View view)
            {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                super.onLoadingComplete(imageUri, view, loadedImage);
                zoomImage.setImageBitmap(loadedImage);
            }
        });
        // -1 for both width and height is MATCH_PARENT, so each page fills the pager.
        view.addView(zoomImage, -1, -1);
        zoomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.zoomOut();
            }
        });
        return zoomImage;
    }
}
