/*
 * Shows the about screen with a title, and records a page-view event when it is created. Repeated
 * taps on the logo act as a hidden switch that stores a persisted debug flag. The tap count is an
 * instance field, so it starts again at zero whenever the activity is created again. PushManager
 * is told when the screen resumes and pauses.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.Analytics;
import unnamed.PushManager;
import unnamed.ToastUtils;
import unnamed.SharedPrefsHelper;

public class AboutActivity extends Activity {
    private CustomActionBar titleBar;
    private ImageView logoView;
    /**
     * Counts logo taps only while the stored debug flag is false; it is never saved.
     */
    private int debugClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent("pv_about");
        setContentView(R.layout.activity_about);
        titleBar = (CustomActionBar) findViewById(R.id.guide_title);
        titleBar.setTitle("关于");
        logoView = (ImageView) findViewById(R.id.imageView);
        logoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击logo观察是否弹出调试面板
                if(!SharedPrefsHelper.getBoolean("pref_global"
                        , "pref_data_is_debug"
                        , false))
                {
                    debugClickCount++;
                    // Only taps 7 to 11 show a countdown. For example, tap 9 shows 12 - 9 = 3
                    // remaining, and taps 1 to 6 stay silent.
                    if(debugClickCount < 12 && debugClickCount > 6)
                    {
                        int toppest = 12;
                        ToastUtils.showMessage("还差"+ (toppest-debugClickCount) +"次进入调试模式");
                    }
                    // From tap 12 on, the flag is written. Once it reads true, later taps skip
                    // counting altogether.
                    if(debugClickCount >= 12)
                    {
                        SharedPrefsHelper.putBoolean("pref_global"
                                , "pref_data_is_debug"
                                , true);
                        ToastUtils.showMessage("已经入app的调试模式");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the PushManager.onPause call below, and both receive this activity.
        PushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushManager.onPause(this);
    }

}
