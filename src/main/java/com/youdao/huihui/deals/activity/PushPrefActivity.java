/*
 * Push notification settings screen. onCreate restores each checkbox from the default preferences,
 * which default to true. Price-reduction alerts also require a login to show as checked. Clicks
 * write the new checkbox state to the preferences. While the activity is resumed, it listens to
 * those writes and passes each change to PushManager. The master push toggle is handled directly
 * and stores its state in PushManager's own preferences. The price-reduction option prompts for
 * login when turned on while logged out, and unchecks itself if that login is not completed.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CheckablePreference;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.DealPreference;

import java.util.Set;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.PushApi;
import unnamed.PushManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class PushPrefActivity extends Activity
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

    private CustomActionBar actionBar;
    private CheckablePreference pushToggle;
    private DealPreference priceReductionPref;
    private DealPreference bestCollectionPref;
    private ViewGroup settingsGroup;
    private DealPreference customCategoryPref;
    private DealPreference customKeywordPref;
    private DealPreference quietTimePref;
    private DealPreference soundRemindPref;
    private DealPreference vibrateRemindPref;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = DealsApplication.getDefaultPrefs();
        setContentView(R.layout.activity_push_pref);
        actionBar = (CustomActionBar) findViewById(R.id.guide_title);
        actionBar.setTitle("推送设置");
        settingsGroup = (ViewGroup) findViewById(R.id.pref_push_settings_group);
        pushToggle = (CheckablePreference) findViewById(R.id.pref_push_toggle_push);
        priceReductionPref = (DealPreference) findViewById(R.id.pref_push_price_reduction);
        bestCollectionPref = (DealPreference) findViewById(R.id.pref_push_best_collection);
        customCategoryPref = (DealPreference) findViewById(R.id.pref_push_custom_category);
        customKeywordPref = (DealPreference) findViewById(R.id.pref_push_custom_keyword);
        quietTimePref = (DealPreference) findViewById(R.id.pref_push_quiet_time);
        soundRemindPref = (DealPreference) findViewById(R.id.pref_push_sound_remind);
        vibrateRemindPref = (DealPreference) findViewById(R.id.pref_push_vibrate_remind);
        boolean loggedIn = DealsApplication.getConfigManager().loggedIn;
        // Shown unchecked when logged out even if the stored value is true; the click handler
        // relies on this mismatch.
        priceReductionPref.setChecked(loggedIn && prefs.getBoolean("pref_push_price_reduction", true));
        bestCollectionPref.setChecked(prefs.getBoolean("pref_push_best_collection", true));
        quietTimePref.setChecked(prefs.getBoolean("pref_push_quiet_time", true));
        soundRemindPref.setChecked(prefs.getBoolean("pref_push_sound_remind", true));
        vibrateRemindPref.setChecked(prefs.getBoolean("pref_push_vibrate_remind", true));

        pushToggle.setOnClickListener(this);
        priceReductionPref.setOnClickListener(this);
        bestCollectionPref.setOnClickListener(this);
        customCategoryPref.setOnClickListener(this);
        customKeywordPref.setOnClickListener(this);
        quietTimePref.setOnClickListener(this);
        soundRemindPref.setOnClickListener(this);
        vibrateRemindPref.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onEvent("PV_PUSH_SETTING");
        PushManager.onResume(this);
        // Registered only between onResume and onPause, so preference writes made while another
        // activity is in front are not applied through this listener.
        prefs.registerOnSharedPreferenceChangeListener(this);
        PushManager pm = PushManager.getInstance();
        pushToggle.setChecked(pm.isPushEnabled());
        // The detailed settings group is visible only while push is enabled.
        AndroidUtils.setChildrenVisible(settingsGroup, pm.isPushEnabled());
        Set<String> pushCategories = pm.categoryTags;
        // A non-empty category set is shown as a joined summary with no right-hand text; an empty
        // set shows the intro text and "unselected". Keywords below follow the same rule.
        if (pushCategories.size() != 0) {
            customCategoryPref.setSubTitle(StringUtils.joinLimited(pushCategories, 3));
            customCategoryPref.setTextRight(null);
        } else {
            customCategoryPref.setSubTitle(R.string.pref_push_custom_category_intro);
            customCategoryPref.setTextRight(R.string.unselected);
        }
        Set<String> pushKeywords = pm.keywords;
        if (pushKeywords.size() == 0) {
            customKeywordPref.setSubTitle(R.string.pref_push_custom_keyword_intro);
            customKeywordPref.setTextRight(R.string.unselected);
        } else {
            customKeywordPref.setSubTitle(StringUtils.joinLimited(pushKeywords, 3));
            customKeywordPref.setTextRight(null);
        }
        boolean isLoggedIn= DealsApplication.getConfigManager().loggedIn;
        priceReductionPref.setTextStateByLogIn(isLoggedIn);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so no change callback runs while the activity is
        // paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
        PushManager.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Category and keyword clicks leave name empty, so no enable/disable event is logged for
        // them.
        boolean checked = false;
        String name = "";
        switch (v.getId()) {
            case R.id.pref_push_toggle_push:
                checked = pushToggle.checkBox.isChecked();
                name = "PUSH";
                // Enabling turns on the push API, stores the flag and starts push. Disabling
                // stores the flag first and then turns off the push API.
                if (checked) {
                    PushManager pm = PushManager.getInstance();
                    PushApi.enable(pm.context);
                    PushManager.getPushPrefs().edit().putBoolean("key_push_is_enabled", true).apply();
                    pm.startPush();
                } else {
                    PushManager pm = PushManager.getInstance();
                    PushManager.getPushPrefs().edit().putBoolean("key_push_is_enabled", false).apply();
                    PushApi.disable(pm.context);
                }
                AndroidUtils.setChildrenVisible(settingsGroup, checked);
                break;
            case R.id.pref_push_price_reduction:
                checked = priceReductionPref.checkBox.isChecked();
                name = "REDUCTION";
                // SharedPreferences listeners fire only when a stored value actually changes.
                // Example: logged out, stored true, so the box was shown unchecked. The user
                // checks it, checked is true, and the write changes nothing, so no callback fires.
                // applyPriceReductionPref is therefore called directly to show the login prompt.
                boolean unchanged = prefs.contains("pref_push_price_reduction")
                        && prefs.getBoolean("pref_push_price_reduction", true) == checked;
                prefs.edit().putBoolean("pref_push_price_reduction", checked).apply();
                if (!DealsApplication.getConfigManager().loggedIn && checked && unchanged) {
                    applyPriceReductionPref();
                }
                break;
            case R.id.pref_push_best_collection:
                checked = bestCollectionPref.checkBox.isChecked();
                name = "CHOICE";
                prefs.edit().putBoolean("pref_push_best_collection", checked).apply();
                break;
            case R.id.pref_push_quiet_time:
                checked = quietTimePref.checkBox.isChecked();
                name = "QUIET";
                prefs.edit().putBoolean("pref_push_quiet_time", checked).apply();
                break;
            case R.id.pref_push_sound_remind:
                checked = soundRemindPref.checkBox.isChecked();
                name = "SOUND";
                prefs.edit().putBoolean("pref_push_sound_remind", checked).apply();
                break;
            case R.id.pref_push_vibrate_remind:
                checked = vibrateRemindPref.checkBox.isChecked();
                name = "VIBRATE";
                prefs.edit().putBoolean("pref_push_vibrate_remind", checked).apply();
                break;
            case R.id.pref_push_custom_category:
                Analytics.onEvent("PUSH_SETTING_CLICK_CATEGORY");
                startActivity(new Intent(this, CustomPushCategoryActivity.class));
                break;
            case R.id.pref_push_custom_keyword:
                Analytics.onEvent("PUSH_SETTING_CLICK_KEYWORD");
                startActivity(new Intent(this, CustomPushKeywordActivity.class));
                break;
            default:
                break;
        }
        if (!StringUtils.isEmpty(name)) {
            // Builds names such as "PUSH_SETTING_QUIET_DISABLE" from the option name and the new
            // checkbox state.
            Analytics.onEvent("PUSH_SETTING_" + name + (checked ? "_ENABLE" : "_DISABLE"));
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Maps each stored key to its PushManager action. Sound and vibrate both refresh through
        // showNotification, and unlisted keys are ignored.
        switch (key) {
            case "pref_push_price_reduction":
                applyPriceReductionPref();
                break;
            case "pref_push_best_collection":
                PushManager.getInstance().toggleBestCollection();
                break;
            case "pref_push_quiet_time":
                PushManager.getInstance().setQuietTime();
                break;
            case "pref_push_sound_remind":
                PushManager.getInstance().showNotification();
                break;
            case "pref_push_vibrate_remind":
                PushManager.getInstance().showNotification();
                break;
            default:
                break;
        }
    }

    /**
     * Turning the option on while logged out logs a failure event, shows a toast and starts
     * LoginActivity with request code 1. Every other case, including turning it off, updates the
     * push alias.
     */
    private void applyPriceReductionPref() {
        if (prefs.getBoolean("pref_push_price_reduction", true) && !DealsApplication.getConfigManager().loggedIn) {
            Analytics.onEvent("PUSH_SETTING_REDUCTION_ENABLE_FAIL");
            ToastUtils.showMessage("登录后即可使用降价提醒功能");
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            PushManager.getInstance().updateAlias();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // If login was not completed, only the checkbox is unchecked; this method does not
                // change the stored preference.
                if (resultCode != Activity.RESULT_OK) {
                    priceReductionPref.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

}
