/*
 * Holds an activity, an image view and layout parameters, and adds the view to that activity's
 * content layout when run. Changes to the view tree belong on the Android UI thread, so it must be
 * run there.
 */
package com.youdao.sdk.other;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youdao.sdk.nativeads.YouDaoInterstitialActivity;

public class AddViewRunnable implements Runnable {
    private final FrameLayout.LayoutParams layoutParams;
    private final ImageView imageView;
    final YouDaoInterstitialActivity activity;

    public AddViewRunnable(YouDaoInterstitialActivity activity, ImageView imageView, FrameLayout.LayoutParams lp) {
        this.activity = activity;
        this.imageView = imageView;
        this.layoutParams = lp;
    }

    @Override
    public void run() {
        YouDaoInterstitialActivity.getContentLayout(this.activity).addView(this.imageView, this.layoutParams);
    }
}
