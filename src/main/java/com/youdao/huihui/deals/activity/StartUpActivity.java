/*
 * Shows a launch splash image, then opens MainActivity after a stored delay, when the skip button
 * is tapped, or when the image is tapped and a target URL is stored. onCreate also starts a
 * read-state load task and records the app version in the global preferences. The adClicked flag
 * is shared by both click handlers and the delayed runnable. It stops the timer from opening
 * MainActivity a second time after the user has already left through a tap.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.Logger;
import unnamed.PushManager;
import unnamed.ReadStateManager;
import unnamed.ReadStateTask;
import unnamed.SharedPrefsHelper;
import unnamed.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class StartUpActivity extends Activity {
	Context context;

	ImageView adImageView;
	ImageView jumpButton;

	/**
	 * Set by either click handler before it finishes the activity, and read by the delayed
	 * runnable, so the timer does nothing once a tap has navigated.
	 */
	boolean adClicked = false;

	private DisplayImageOptions imageOptions;

	/**
	 * The splash image skips the memory cache but keeps the disk cache, so a downloaded launch
	 * image is not held in memory after this screen.
	 */
	public StartUpActivity() {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.cacheInMemory(false);
		imageOptions = b.cacheOnDisk(true).build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ReadStateManager readStateManager = ReadStateManager.getInstance();
		new ReadStateTask(readStateManager).execute();

		String versionName = SharedPrefsHelper.getString("pref_global", "version_name", "");
		String newVersionName = AndroidUtils.getVersionName(DealsApplication.getInstance());
		Logger.debug("version name: " + versionName + ", " + newVersionName);

		// An empty stored version means a first install and a different one means an upgrade.
		// Storing the new name makes this branch run once per version.
		if (StringUtils.isEmpty(versionName) || !versionName.equals(newVersionName)) {
            Logger.error("Run the first time after updating! ");
			SharedPrefsHelper.putString("pref_global", "version_name", newVersionName);
            // The whole guide_data preferences file is cleared only when the new version is
            // exactly "2.0".
            if (newVersionName.equals("2.0")) { // clear all guide values
                SharedPrefsHelper.getPreferences("guide_data").edit().clear().apply();
            }

		}

		context = this;

		/*为了在Android4.4中对该页面沉浸，所以增加了以下代码*/
		if (Build.VERSION.SDK_INT >= 19)	// For Android 4.4
		{
			// On API 19 and above, translucent status and navigation bars let the splash layout
			// draw behind the system bars.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 	// Allow translucent status bar
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Translucent navigation bar
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		setContentView(R.layout.activity_startup);

		adImageView = (ImageView) findViewById(R.id.start_ad_img);

		adImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no stored target URL the tap does nothing and the timer keeps running. With
				// one, MainActivity receives it under the targetUrl extra.
				String targetUrl = SharedPrefsHelper.getString("pref_global",
						"key_pre_launch_target_url", "");
				if (!StringUtils.isEmpty(targetUrl)) {
					Analytics.onEventWithParam("startup", "1", "startup_click_ad");
					adClicked = true;
					Bundle args = new Bundle();
					args.putString("targetUrl", targetUrl);
					Intent i = new Intent(StartUpActivity.this, MainActivity.class);
					i.putExtras(args);
					StartUpActivity.this.startActivity(i);
					StartUpActivity.this.finish();
				}
			}
		});

		jumpButton = (ImageView) findViewById(R.id.start_jump);

		jumpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Analytics.onEventWithParam("startup", "1", "startup_jump");
				adClicked = true;
				navigateToMain();
				StartUpActivity.this.finish();
			}
		});

		String url = SharedPrefsHelper.getString("pref_global", "key_pre_launch_image_url", "");

		// When no launch image URL is stored, a bundled drawable resource is shown instead.
		if (StringUtils.isEmpty(url)) {
			url = "drawable://2130838457";
		}

		ImageLoader.getInstance().displayImage(url, adImageView, imageOptions);

		// Visibility defaults to true and the stored time is in seconds, default 3. For example, a
		// stored value of 5 gives a 5000 ms delay. When not visible, MainActivity opens at once.
		boolean isVisible = SharedPrefsHelper.getBoolean("pref_global", "key_pre_launch_is_visible",
				true);
		if (isVisible) {
			int delay = 1000 * SharedPrefsHelper.getInt("pref_global", "key_pre_launch_time", 3);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Skips navigation if a click handler has already opened MainActivity and
					// finished.
					if (!adClicked) {
						navigateToMain();
						finish();
					}
				}
			}, delay);
		} else {
			navigateToMain();
			finish();
		}
	}

	/**
	 * Opens MainActivity with no extras. Callers finish this activity themselves.
	 */
	final void navigateToMain() {
		this.startActivity(new Intent(this, MainActivity.class));
	}


	/**
	 * Back is ignored, so the splash can only be left by the timer or a tap.
	 */
	@Override
	public void onBackPressed(){
		//Do nothing
	}

	@Override
	protected void onResume() {
		super.onResume();
		PushManager.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PushManager.onPause(this);
	}

}
