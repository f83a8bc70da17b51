/*
 * Renders a Google content ad stored in a NativeResponse under the "google_style" extra.
 * createView inflates the binder's layout, and its root must be a NativeContentAdView because
 * bindView casts it to that type. bindView maps the binder's view ids to the headline, image,
 * body, call-to-action and logo roles, fills each view that exists from the ad, then attaches the
 * ad to the view. A weak map caches one NativeViewHolder per view.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.youdao.sdk.other.Logger;
import com.youdao.sdk.other.NativeViewHolder;

import java.util.List;
import java.util.WeakHashMap;

public class GoogleNativeAdRenderer implements YouDaoAdRenderer
{
    private final ViewBinder viewBinder;
    /**
     * Weak keys let a cached holder be collected once its view is no longer referenced elsewhere.
     */
    private final WeakHashMap<View, NativeViewHolder> holderCache;

    @Override
    public final void bindView( View view, Object diffData )
    {
        NativeResponse response = (NativeResponse)diffData;
        ViewBinder binder = this.viewBinder;
        NativeViewHolder holder = holderCache.get( view );
        if( holder == null )
        {
            holder = NativeViewHolder.create( view, binder );
            holderCache.put( view, holder );
        }

        // A null holder is also stored in the cache, so the next get returns null again and
        // creation is retried. Until creation succeeds, binding is skipped and the view's
        // visibility is left unchanged.
        if( holder == null )
        {
            Logger.log( "Could not create NativeViewHolder." );
        }
        else
        {
            NativeContentAdView adView = (NativeContentAdView)view;
            // The cast expects the NativeContentAd that GoogleNative.GoogleAdLoader stores under
            // this key.
            NativeContentAd googleNativeAd = (NativeContentAd)response.getExtra( "google_style" );
            adView.setHeadlineView( adView.findViewById( viewBinder.titleId ) );
            adView.setImageView( adView.findViewById( viewBinder.iconImageId ) );
            adView.setBodyView( adView.findViewById( viewBinder.textId ) );
            // The call-to-action role goes to the view with callToActionId, which must be a TextView.
            // The logo role goes to the view with mainImageId, which must be an ImageView.
            adView.setCallToActionView( adView.findViewById( viewBinder.callToActionId ) );
            adView.setLogoView( adView.findViewById( viewBinder.mainImageId ) );
            // Each role is optional: a binder id with no matching view makes findViewById return
            // null, and that part of the ad is simply not shown.
            if( adView.getHeadlineView() != null )
            {
                ( (TextView)adView.getHeadlineView() ).setText( googleNativeAd.getHeadline() );
            }

            if( adView.getBodyView() != null )
            {
                ( (TextView)adView.getBodyView() ).setText( googleNativeAd.getBody() );
            }

            if( adView.getCallToActionView() != null )
            {
                ( (TextView)adView.getCallToActionView() ).setText( googleNativeAd.getCallToAction() );
            }

            // Only the first image is shown, and a null or empty list leaves the image view
            // untouched.
            List<NativeAd.Image> images = googleNativeAd.getImages();
            if( images != null )
            {
                if( images.size() > 0 )
                {
                    if( adView.getImageView() != null )
                    {
                        ( (ImageView)adView.getImageView() ).setImageDrawable( ( (NativeAd.Image)images.get( 0 ) ).getDrawable() );
                    }
                }
            }

            NativeAd.Image logo = googleNativeAd.getLogo();
            if( logo != null )
            {
                if( adView.getLogoView() != null )
                {
                    ( (ImageView)adView.getLogoView() ).setImageDrawable( logo.getDrawable() );
                }
            }

            // The ad is attached after every asset view has been assigned, so the Google SDK sees
            // the complete set of views when it registers them.
            adView.setNativeAd( googleNativeAd );
            view.setVisibility( View.VISIBLE );
        }
    }

    public GoogleNativeAdRenderer( ViewBinder viewBinder )
    {
        this.viewBinder = viewBinder;
        this.holderCache = new WeakHashMap<View, NativeViewHolder>();
    }

    @Override
    public final View createView( Context context, ViewGroup viewGroup )
    {
        LayoutInflater inflater = LayoutInflater.from( context );
        // attachToRoot is false, so the view gets the parent's layout params but the caller must
        // add it to the parent itself.
        return inflater.inflate( viewBinder.layoutId, viewGroup, false );
    }

}
