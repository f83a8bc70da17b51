/*
 * Builds the settings screen from three parts: two switches backed by the default shared
 * preferences, a set of rows that each open another screen or run an action, and a version line
 * driven by the update manager. onCreate reads the stored switch values into the views and wires
 * every row to this activity's single onClick. It also shows or hides rows based on the build
 * channel and a debug flag. onClick routes by view id to one private handler per row, and most
 * handlers log an analytics event and then start an activity. The two toggle handlers read the
 * stored value, write its negation and update the view, so the saved preference, not the view,
 * decides the state.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.demo.floatwindow.FloatWindowServiceCopyCompare;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CheckablePreference;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.UpdateManager;
import unnamed.SharedPrefsHelper;

public class SettingsActivity extends Activity implements View.OnClickListener {
    private CustomActionBar actionBar;
    private CheckablePreference copyCompareToggle;
    private CheckablePreference jdKeplerToggle;
    private View dataRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a page view on every creation, including when the activity is re-created after a
        // configuration change.
        Analytics.onEventWithParam("settings", "1", "pv");
        setContentView(R.layout.activity_settings);

        initActionBar();

        final View updateInfoView = findViewById(R.id.text_info_push);
        copyCompareToggle = (CheckablePreference) findViewById(R.id.toggle_copy_compare);
        copyCompareToggle.setOnClickListener(this);
        // This default of false must match the default read in onToggleCopyCompare. If they
        // differ, the switch could show one state while the first tap negates the other.
        copyCompareToggle.setChecked(SharedPrefsHelper.getDefaultPreferences().getBoolean("pref_key_copy_compare", false));

        // Defaults to on, and onToggleJdKepler reads the same true default, so the two must stay
        // equal.
        final boolean jdKeplerEnabled = SharedPrefsHelper.getDefaultPreferences().getBoolean("pref_key_jd_kepler", true);
        jdKeplerToggle = (CheckablePreference) findViewById(R.id.toggle_jd_kepler);
        jdKeplerToggle.setOnClickListener(this);
        jdKeplerToggle.setChecked(jdKeplerEnabled);

        final View marketInfoView = findViewById(R.id.text_info_market);
        final View helpView = findViewById(R.id.text_info_help);
        final View feedbackView = findViewById(R.id.text_info_feedback);
        final View npsView = findViewById(R.id.text_info_nps);
        final View aboutView = findViewById(R.id.text_info_about);
        final View checkUpdateView = findViewById(R.id.text_info_check_update);

        // Builds tagged with the playstore channel hide the manual update row. The row still gets
        // a listener below but cannot be tapped while it is gone.
        if (AndroidUtils.getMetaDataString(this, "UMENG_CHANNEL").equals("playstore")) {
            checkUpdateView.setVisibility(View.GONE);
        }

        updateInfoView.setOnClickListener(this);
        marketInfoView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        npsView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        checkUpdateView.setOnClickListener(this);

        dataRootView = findViewById(R.id.text_change_data_root);
        // The debug flag lives in the separate "pref_global" file, not in the default preferences.
        // When the flag is false, the data-root row keeps its layout visibility and gets no
        // listener, so onChangeDataRoot is only reachable in debug mode.
        boolean debugMode = SharedPrefsHelper.getBoolean("pref_global", "pref_data_is_debug", false);
        if (debugMode) {
            dataRootView.setVisibility(View.VISIBLE);
            dataRootView.setOnClickListener(this);
        }

        TextView versionView = (TextView) findViewById(R.id.text_info_version);
        ImageView newVersionView = (ImageView) findViewById(R.id.image_info_new_version);

        // When no newer version is known, the label is the up-to-date text followed directly by
        // the version name, with no separator. Otherwise the label is the click-to-update prompt
        // and the new-version badge is shown.
        boolean noNewVersion = !UpdateManager.getInstance().hasNewVersion();

        if (noNewVersion) {
            versionView.setText(getText(R.string.info_check_update_up_to_date) + AndroidUtils.getVersionName(this));
            newVersionView.setVisibility(View.GONE);
        } else {
            versionView.setText(getText(R.string.info_check_update_click_update));
            newVersionView.setVisibility(View.VISIBLE);
        }
    }

    private void initActionBar() {
        actionBar = (CustomActionBar) this.findViewById(R.id.guide_title);
        actionBar.setTitle(getTitle().toString());
    }

    @Override
    public void onClick(View v) {
        // Routes by view id. An id with no matching case falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.toggle_copy_compare:
                onToggleCopyCompare();
                break;
            case R.id.toggle_jd_kepler:
                onToggleJdKepler();
                break;
            case R.id.text_info_push:
                onPushInfoClick();
                break;
            case R.id.text_info_market:
                openInMarket();
                break;
            case R.id.text_info_help:
                onOpenHelp();
                break;
            case R.id.text_info_feedback:
                onOpenFeedback();
                break;
            case R.id.text_info_nps:
                onOpenNps();
                break;
            case R.id.text_info_check_update:
                onCheckUpdate();
                break;
            case R.id.text_change_data_root:
                onChangeDataRoot();
                break;
            case R.id.text_info_about:
                onOpenAbout();
                break;
        }
    }

    private void onOpenNps() {
        Analytics.onEventWithParam("settings", "1", "nps");
        Intent intent = new Intent(this, NpsActivity.class);
        startActivity(intent);
    }

    private void onToggleJdKepler() {
        // Reads the saved value rather than the switch state, so each tap flips whatever was last
        // saved. apply() writes to disk asynchronously, but the in-memory preferences hold the new
        // value at once, so a quick second tap reads the update.
        final boolean isOpenKepler = SharedPrefsHelper.getDefaultPreferences().getBoolean("pref_key_jd_kepler", true);
        jdKeplerToggle.setChecked(!isOpenKepler);
        SharedPrefsHelper.getDefaultPreferences().edit().putBoolean("pref_key_jd_kepler", !isOpenKepler).apply();
        if (isOpenKepler) {
            // The event names the new state, so a switch that was on reports "off".
            Analytics.onEventWithParam("settings", "jd", "off");
        } else {
            Analytics.onEventWithParam("settings", "jd", "on");
        }
    }

    /**
     * As onToggleJdKepler: the stored preference (off by default, as the app's start reads it) is
     * negated and mirrored to the view; the float window service is started or stopped with it.
     */
    private void onToggleCopyCompare() {
        final boolean isOpen = SharedPrefsHelper.getDefaultPreferences().getBoolean("pref_key_copy_compare", false);
        copyCompareToggle.setChecked(!isOpen);
        SharedPrefsHelper.getDefaultPreferences().edit().putBoolean("pref_key_copy_compare", !isOpen).apply();
        // One explicit intent serves both branches, because starting and stopping both match the
        // service by its component.
        Intent service = new Intent(this, FloatWindowServiceCopyCompare.class);
        if (isOpen) {
            stopService(service);
        } else {
            startService(service);
        }
    }

    /**
     * Unlike the other rows, this one logs no analytics event, and it is only wired up in debug
     * mode.
     */
    private void onChangeDataRoot() {
        Intent intent = new Intent(this, DataRootActivity.class);
        startActivity(intent);
    }

    private void onOpenFeedback() {
        Analytics.onEventWithParam("settings", "1", "feedback");
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    private void openInMarket() {
        Analytics.onEventWithParam("settings", "1", "go_to_mark");
        AndroidUtils.openAppMarket(this);
    }

    private void onOpenAbout() {
        Analytics.onEventWithParam("settings", "1", "about");
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    private void onPushInfoClick() {
        Analytics.onEventWithParam("settings", "1", "push_settings");
        Intent intent = new Intent(this, PushPrefActivity.class);
        startActivity(intent);
    }

    private void onCheckUpdate() {
        Analytics.onEventWithParam("settings", "1", "check_update");
        // Only reachable while the check-update row is visible, that is, outside the playstore
        // channel.
        UpdateManager.getInstance().forceUpdate(this);
    }

    private void onOpenHelp() {
        Analytics.onEventWithParam("settings", "1", "help");
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }
}
