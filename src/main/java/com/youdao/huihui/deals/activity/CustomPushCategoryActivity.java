/*
 * Lets the user pick which deal categories (baby, clothes, daily, digital, food, oversea) send
 * push notifications. onCreate restores each row's checked state from the default preferences,
 * false when unset, and registers the activity as the click listener for all six rows. On a click,
 * onClick reads that row's checkbox and saves it under the category's preference key. It then
 * passes the value to saveCategoryPush to update PushManager and logs an analytics event naming
 * the category and its new state. Resume and pause are forwarded to PushManager, and each resume
 * logs a page-view event.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.DealPreference;

import unnamed.Analytics;
import unnamed.PushManager;
import unnamed.StringUtils;

public class CustomPushCategoryActivity extends Activity implements View.OnClickListener {
    /**
     * Default app preferences holding one pref_category_* boolean per row; read once in onCreate
     * and written on each click.
     */
    private SharedPreferences preferences;
    private DealPreference digitalPreference;
    private DealPreference dailyPreference;
    private DealPreference foodPreference;
    private DealPreference clothesPreference;
    private DealPreference babyPreference;
    private DealPreference overseaPreference;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = DealsApplication.getDefaultPrefs();
        setContentView(R.layout.activity_push_custom_category);
        ((CustomActionBar) findViewById(R.id.title)).setTitle(getTitle().toString());
        babyPreference = (DealPreference) findViewById(R.id.pref_push_category_baby);
        clothesPreference = (DealPreference) findViewById(R.id.pref_push_category_clothes);
        dailyPreference = (DealPreference) findViewById(R.id.pref_push_category_daily);
        digitalPreference = (DealPreference) findViewById(R.id.pref_push_category_digital);
        foodPreference = (DealPreference) findViewById(R.id.pref_push_category_food);
        overseaPreference = (DealPreference) findViewById(R.id.pref_push_category_oversea);
        babyPreference.setChecked(preferences.getBoolean("pref_category_baby", false));
        clothesPreference.setChecked(preferences.getBoolean("pref_category_clothes", false));
        dailyPreference.setChecked(preferences.getBoolean("pref_category_daily", false));
        digitalPreference.setChecked(preferences.getBoolean("pref_category_digital", false));
        foodPreference.setChecked(preferences.getBoolean("pref_category_food", false));
        overseaPreference.setChecked(preferences.getBoolean("pref_category_oversea", false));

        // One listener serves all six rows; onClick tells them apart by view id.
        babyPreference.setOnClickListener(this);
        clothesPreference.setOnClickListener(this);
        dailyPreference.setOnClickListener(this);
        digitalPreference.setOnClickListener(this);
        foodPreference.setOnClickListener(this);
        overseaPreference.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        // Both values are final, so every switch path, including the default branch, must assign
        // them exactly once.
        final boolean enable;
        final String category;
        switch (v.getId()) {
            case R.id.pref_push_category_baby:
                // The preference write, the PushManager update and the analytics event all use
                // this one enable value, so the three stay in step for the category.
                enable = babyPreference.checkBox.isChecked();
                category = "BABY";
                preferences.edit().putBoolean("pref_category_baby", enable).apply();
                saveCategoryPush(R.id.pref_push_category_baby, enable);
                break;
            case R.id.pref_push_category_clothes:
                enable = clothesPreference.checkBox.isChecked();
                category = "CLOTHES";
                preferences.edit().putBoolean("pref_category_clothes", enable).apply();
                saveCategoryPush(R.id.pref_push_category_clothes, enable);
                break;
            case R.id.pref_push_category_daily:
                enable = dailyPreference.checkBox.isChecked();
                category = "DAILY";
                preferences.edit().putBoolean("pref_category_daily", enable).apply();
                saveCategoryPush(R.id.pref_push_category_daily, enable);
                break;
            case R.id.pref_push_category_digital:
                enable = digitalPreference.checkBox.isChecked();
                category = "DIGITAL";
                preferences.edit().putBoolean("pref_category_digital", enable).apply();
                saveCategoryPush(R.id.pref_push_category_digital, enable);
                break;
            case R.id.pref_push_category_food:
                enable = foodPreference.checkBox.isChecked();
                category = "FOOD";
                preferences.edit().putBoolean("pref_category_food", enable).apply();
                saveCategoryPush(R.id.pref_push_category_food, enable);
                break;
            case R.id.pref_push_category_oversea:
                enable = overseaPreference.checkBox.isChecked();
                category = "OVERSEA";
                preferences.edit().putBoolean("pref_category_oversea", enable).apply();
                saveCategoryPush(R.id.pref_push_category_oversea, enable);
                break;
            // Clicks on any other view leave category empty, which skips the analytics event below
            // and touches no preference.
            default:
                enable = false;
                category = "";
                break;
        }

        if (!StringUtils.isEmpty(category)) {
            // Example: a click that leaves the food checkbox unchecked logs
            // PUSH_CATEGORY_FOOD_DISABLE. The builder's capacity of 64 exceeds the longest
            // possible name, PUSH_CATEGORY_OVERSEA_DISABLE, at 29 characters.
            Analytics.onEvent(new StringBuilder(64).append("PUSH_CATEGORY_").append(category).append(enable ? "_ENABLE" : "_DISABLE").toString());
        }
    }

    /**
     * Maps a row id to the category tag PushManager uses and sets that category's enabled flag. It
     * needs no activity state, so it is static; an unknown id changes nothing.
     */
    private static void saveCategoryPush(final int resId, final boolean enable) {
        final PushManager pushManager = PushManager.getInstance();
        switch (resId) {
            case R.id.pref_push_category_baby:
                pushManager.setCategoryEnabled("BABY", enable);
                break;
            case R.id.pref_push_category_clothes:
                pushManager.setCategoryEnabled("CLOTHES", enable);
                break;
            case R.id.pref_push_category_daily:
                pushManager.setCategoryEnabled("DAILY", enable);
                break;
            case R.id.pref_push_category_digital:
                pushManager.setCategoryEnabled("DIGITAL", enable);
                break;
            case R.id.pref_push_category_food:
                pushManager.setCategoryEnabled("FOOD", enable);
                break;
            case R.id.pref_push_category_oversea:
                pushManager.setCategoryEnabled("OVERSEA", enable);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-view event fires on every resume, including returns from other screens, not
        // only on first open.
        Analytics.onEvent("PV_PUSH_CATEGORY");
        PushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushManager.onPause(this);
    }
}
