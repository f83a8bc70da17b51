/*
 * Turns ad image URLs into bitmaps, checking the shared ImageCache first and fetching the rest in
 * up to two stages. loadImages computes a size cap once from the shorter screen side, initializes
 * the cache, and delegates. Cache misses go to a BitmapLoader, whose callback caches each success
 * and passes any URL that came back null to a DecodedImageLoader. That second callback decodes the
 * raw bytes with downsampling and caches both the bitmap and the bytes. The listener receives
 * either onImagesLoaded with the single result map shared across all stages, or onError.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.youdao.sdk.other.AdDataSource;
import com.youdao.sdk.other.BitmapLoader;
import com.youdao.sdk.other.DecodedImageLoader;
import com.youdao.sdk.other.ImageCache;
import com.youdao.sdk.other.Loader;
import com.youdao.sdk.other.Logger;
import com.youdao.sdk.other.SdkVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageService
{
    /**
     * -1 means not yet computed. The value is set on the first loadImages call and reused by later
     * calls and by both callbacks, while loadImagesWithListener called on its own uses whatever
     * value is current.
     */
    private static int maxImageSize = -1;

    public static void loadImages( Context context, List<String> urls, ImageServiceListener imageServiceListener )
    {
        if( maxImageSize == -1 )
        {
            WindowManager wm = (WindowManager)context.getSystemService( Context.WINDOW_SERVICE );
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            // Display.getSize only exists from HONEYCOMB_MR2 on, so older devices use the
            // deprecated getWidth and getHeight.
            if( SdkVersion.current().apiLevel < SdkVersion.HONEYCOMB_MR2.apiLevel )
            {
                size.set( display.getWidth(), display.getHeight() );
            }
            else
            {
                display.getSize( size );
            }

            int width = size.x;
            int height = size.y;
            // For example, a 1080x1920 display gives a cap of 1080 in either orientation.
            maxImageSize = Math.min( width, height );
        }

        ImageCache.init( context );
        ImageService.loadImagesWithListener( urls, imageServiceListener );
    }

    public static void loadImagesWithListener( List<String> urls, final ImageServiceListener listener )
    {
        // This map travels through both callbacks and is the one handed to the listener.
        Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>( urls.size() );
        List<String> uncachedUrls = getUncachedUrls( urls, bitmaps );
        // If every URL is cached, or the list is empty, the listener is called synchronously and
        // no loader starts; an empty list yields an empty map.
        if( uncachedUrls.isEmpty() )
        {
            listener.onImagesLoaded( bitmaps );
            return;
        }

        final BitmapLoader loader;
        try
        {
            // If the loader constructor rejects its arguments, the error is logged, onError is
            // reported, and nothing is fetched.
            loader = new BitmapLoader( uncachedUrls, new BitmapLoadCallback( listener, bitmaps ), maxImageSize );
        }
        catch( IllegalArgumentException e )
        {
            Logger.logError();
            listener.onError();
            return;
        }
        loader.start();
    }

    static void cacheBitmap( String key, Bitmap bitmap )
    {
        ImageCache.put( key, bitmap );
    }

    /**
     * The bitmap and its source bytes are stored under the same key.
     */
    static void cacheBitmapWithData( String key, Bitmap bitmap, byte[] bytes )
    {
        ImageCache.put( key, bitmap );
        ImageCache.putData( key, bytes );
    }

    private static List<String> getUncachedUrls( List<String> urls, Map<String, Bitmap> bitmaps )
    {
        List<String> uncachedUrls = new ArrayList<String>();
        for( String url : urls )
        {
            Bitmap cachedBitmap = ImageCache.get( url );
            if( cachedBitmap != null )
            {
                bitmaps.put( url, cachedBitmap );
            }
            else
            {
                uncachedUrls.add( url );
            }
        }
        return uncachedUrls;
    }

    public static Bitmap decodeImage( AdDataSource adDataSource, int maxHeight )
    {
        return adDataSource == null ? null : decodeBitmap( adDataSource.data, maxHeight );
    }

    public static Bitmap decodeBitmap( byte[] bytes, int maxHeight )
    {
        Bitmap bitmap = null;
        // A non-positive cap returns null without decoding anything, which the decode callback
        // treats as a failure.
        if( maxHeight > 0 )
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeByteArray( bytes, 0, bytes.length, options );
            options.inSampleSize = calculateSampleSize( options.outWidth, maxHeight );

            // Doubles the sample size until the estimated 4-bytes-per-pixel size drops to 2 MiB or
            // less. For a 2000x2000 image with sample 1, the estimate is 16,000,000 bytes; sample
            // 2 gives 4,000,000; sample 4 gives 1,000,000, where the loop stops.
            while( ( options.outWidth * 4L * options.outHeight / options.inSampleSize / options.inSampleSize ) > 2 * 1024 * 1024 )
            {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;

            Bitmap source = BitmapFactory.decodeByteArray( bytes, 0, bytes.length, options );
            if( source != null )
            {
                // maxHeight is compared with the width, so the width is capped and the height
                // scales with it to keep the aspect ratio. For example, a 1500x1000 result with
                // cap 1080 becomes 1080x720.
                if( source.getWidth() > maxHeight )
                {
                    int scaledWidth = maxHeight;
                    int scaledHeight = (int)( ( maxHeight * (double)source.getHeight() / source.getWidth() ) );
                    bitmap = Bitmap.createScaledBitmap( source, scaledWidth, scaledHeight, true );
                    // The sampled source is recycled because only the scaled copy is returned.
                    source.recycle();
                }
                else
                {
                    bitmap = source;
                }
            }
        }
        return bitmap;
    }

    private static int calculateSampleSize( int width, int maxHeight )
    {
        int sampleSize = 1;
        if( width > maxHeight )
        {
            // Despite its name, halfHeight is half the width, and the sample doubles while that
            // half divided by the sample is still at least the cap. For example, width 4000 with
            // cap 1080: 2000/1 >= 1080 gives 2, then 2000/2 = 1000 stops, so decoding yields width
            // 2000, which is then scaled to 1080.
            int halfHeight = width / 2;
            while( ( halfHeight / sampleSize ) >= maxHeight )
            {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    static class BitmapLoadCallback implements Loader.Callback<Bitmap>
    {
        /**
         * This is the shared result map, already holding the cache hits, not ImageCache.
         */
        private final Map<String, Bitmap> cache;
        private final ImageServiceListener listener;

        BitmapLoadCallback( ImageServiceListener listener, Map<String, Bitmap> bitmaps )
        {
            this.listener = listener;
            this.cache = bitmaps;
        }

        @Override
        public final void onLoaded( Map<String, Bitmap> bitmaps )
        {
            List<String> undecodedUrls = new ArrayList<String>();
            for( Map.Entry<String, Bitmap> entry : bitmaps.entrySet() )
            {
                // A null bitmap marks a URL this loader could not produce, and it is retried by
                // the raw-data loader.
                if( entry.getValue() == null )
                {
                    undecodedUrls.add( entry.getKey() );
                }
                else
                {
                    ImageService.cacheBitmap( entry.getKey(), entry.getValue() );
                    cache.put( entry.getKey(), entry.getValue() );
                }
            }

            if( undecodedUrls.isEmpty() )
            {
                // With every URL resolved, the listener gets the earlier cache hits plus these
                // results.
                listener.onImagesLoaded( cache );
            }
            else
            {
                final DecodedImageLoader loader;
                try
                {
                    loader = new DecodedImageLoader( undecodedUrls, new DecodedImageCallback( listener, this.cache ), maxImageSize );
                }
                catch( IllegalArgumentException e )
                {
                    Logger.logError();
                    listener.onError();
                    return;
                }
                loader.start();
            }
        }

        @Override
        public final void onError()
        {
            listener.onError();
        }
    }

    static class DecodedImageCallback implements Loader.Callback<AdDataSource>
    {
        private final Map<String, Bitmap> cache;
        private final ImageServiceListener listener;

        DecodedImageCallback( ImageServiceListener listener, Map<String, Bitmap> bitmaps )
        {
            this.cache = bitmaps;
            this.listener = listener;
        }

        @Override
        public final void onLoaded( Map<String, AdDataSource> map )
        {
            // One failed decode aborts the whole batch with onError, though entries processed
            // before it stay in ImageCache and in the map.
            for( Map.Entry entry : map.entrySet() )
            {
                Bitmap bitmap = ImageService.decodeImage( (AdDataSource)entry.getValue(), maxImageSize );
                String key = (String)entry.getKey();
                if( bitmap == null )
                {
                    Logger.log( "Error decoding image for url: " + (String)entry.getKey() );
                    this.onError();
                    return;
                }

                ImageService.cacheBitmapWithData( key, bitmap, ( (AdDataSource)entry.getValue() ).data );
                cache.put( key, bitmap );
            }

            listener.onImagesLoaded( cache );
        }

        @Override
        public final void onError()
        {
            listener.onError();
        }
    }

    public interface ImageServiceListener
    {
        void onImagesLoaded( Map<String, Bitmap> images );

        void onError();
    }
}
