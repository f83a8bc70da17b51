package com.youdao.sdk.nativeads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.LocalBroadcast;

/**
 * Handles interstitial actions sent through LocalBroadcast. sendAction always uses the application
 * context.
 */
public class InterstitialForwardingBroadcastReceiver extends BroadcastReceiver
{
    private InterstitialAdListener interstitialListener;
    YouDaoInterstitial interstitial;

    public static void sendAction( Context context, String action )
    {
        Intent intent = new Intent( action );
        LocalBroadcast.getInstance( context.getApplicationContext() ).sendBroadcast( intent );
    }

    /**
     * Handles the interstitial broadcasts according to their action.
     */
    @Override
    public void onReceive( Context context, Intent intent )
    {
        // Every action is ignored while interstitial is null.
        if( interstitial == null )
        {
            return;
        }

        String action = intent.getAction();

        if( "com.youdao.action.interstitial.show".equals( action ) )
        {
            // Nothing to do on show.
        }
        else if( "com.youdao.action.interstitial.dismiss".equals( action ) )
        {
            // Nothing to do on dismiss.
        }
        else if( "com.youdao.action.interstitial.click".equals( action ) )
        {
            // interstitial must be set, and YouDaoInterstitialActivity.getActivity must return the
            // current activity.
            interstitial.adView.handleClick( null, YouDaoInterstitialActivity.getActivity() );
        }
        else if( "com.youdao.action.interstitial.back".equals( action ) )
        {
            // Nothing to do on back.
        }
        else if( "com.youdao.action.landpage.closed".equals( action ) && interstitial.landingPageOpen )
        {
            YouDaoInterstitialActivity.getActivity().finish();
        }
        else if( "com.youdao.action.confirmDialog.clicked".equals( action ) )
        {
            // Nothing to do when the confirm dialog is clicked.
        }
    }
}
