/*
 * A settings screen for pointing the app at a different server and resetting related state. The
 * radio group and the URL field both go through switchDataRoot, which sets AppConstants.baseUrl,
 * saves it in the pref_global store, shows a toast and marks the user logged out. Other controls
 * clear the cache, store an abroad or inland request type chosen from requestTypes in the default
 * preferences, and show the UMENG_CHANNEL value. A further control starts a background task that
 * calls the server's clear_history endpoints for abroad and inland.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.AndroidUtils;
import unnamed.AppConstants;
import unnamed.CacheManager;
import unnamed.HttpClientUtils;
import unnamed.SharedPrefsHelper;
import unnamed.ToastUtils;

public class DataRootActivity extends Activity implements View.OnClickListener {
    private RadioGroup radioGroup;
    private EditText urlEdit;
    private Button okButton;
    private View clearButton;
    private TextView vendorText;
    private View haitaoView;
    private View guoneiView;
    private View clearHistoryView;
    private CustomActionBar actionBar;
    /**
     * Choices offered by showTypeDialog; the preference stores the chosen string itself, which is
     * matched back to an index when the dialog opens.
     */
    private final String[] requestTypes = new String[] { "HuiItem", "HuiHuodong", "Qingdan", "Shaidan", "HuiZixun", "BrandDay", "TopicTop", "TopicBaicai", "TopicBangdan" };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_data_root);
        actionBar = (CustomActionBar) findViewById(R.id.title);
        actionBar.setTitle(getTitle().toString());

        radioGroup = (RadioGroup) this.findViewById(R.id.data_root_radios);
        // The radio matching the current base URL is pre-checked, and a custom URL leaves none
        // checked. This runs before the listener is attached, so it does not call switchDataRoot.
        if (AppConstants.baseUrl.equals("http://app.deals.example")) {
            radioGroup.check(R.id.port0);
        } else if (AppConstants.baseUrl.equals("http://appx.deals.example")) {
            radioGroup.check(R.id.port1);
        } else if (AppConstants.baseUrl.equals("http://appy.deals.example")) {
            radioGroup.check(R.id.port2);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup arg0, final int id) {
                switch (id) {
                case R.id.port0:
                    switchDataRoot("http://app.deals.example"); // 增加R.id.port0
                                                            // 单选框选中时，对应调用的方法及参数
                    break;
                case R.id.port1:
                    switchDataRoot("http://appx.deals.example"); // 同理
                    break;
                case R.id.port2:
                    switchDataRoot("http://appy.deals.example");
                    break;
                default:
                    break;
                }
            }
        });

        urlEdit = (EditText) findViewById(R.id.data_root_edit);
        // The field starts with the current base URL, and switchDataRoot rewrites it whenever a
        // radio is chosen.
        urlEdit.setText(AppConstants.baseUrl);

        // 确定按钮：监听点击接口，点击之后，更改BaseUrl为当前edit_text中的url
        okButton = (Button) findViewById(R.id.data_root_ok_btn);
        okButton.setOnClickListener(this);

        // 清除按钮：清除缓存
        clearButton = findViewById(R.id.data_root_clear);
        clearButton.setOnClickListener(this);

        vendorText = (TextView) findViewById(R.id.data_root_vendor);
        // Shows the value stored under UMENG_CHANNEL, read through AndroidUtils.getMetaDataString.
        final String currentChannel = AndroidUtils.getMetaDataString(this, "UMENG_CHANNEL");
        vendorText.setText(currentChannel);

        haitaoView = findViewById(R.id.data_root_haitao);
        guoneiView = findViewById(R.id.data_root_guonei);
        clearHistoryView = findViewById(R.id.data_root_clear_history);

        haitaoView.setOnClickListener(this);
        guoneiView.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.data_root_ok_btn:
            final String url = urlEdit.getText().toString().trim();
            if (url.equals("")) {
                ToastUtils.showMessage("请输入服务器地址");
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                switchDataRoot(url);
                finish();
            } else {
                ToastUtils.showMessage("非法输入");
            }
            break;
        case R.id.data_root_clear:
            CacheManager.clearCache(getApplicationContext());
            ToastUtils.showMessage("缓存已清除");
            break;
        case R.id.data_root_haitao:
            showTypeDialog(0);
            break;
        case R.id.data_root_guonei:
            showTypeDialog(1);
            break;
        case R.id.data_root_clear_history:
            new ClearHistoryTask().execute();
            break;
        default:
            break;
        }
    }

    /**
     * The new root takes effect at once for code that reads AppConstants.baseUrl, such as
     * ClearHistoryTask. It is also saved under pref_data_root, and the login flag is cleared to
     * match the toast asking the user to log in again.
     */
    private void switchDataRoot(final String baseUrl) {
        AppConstants.baseUrl = baseUrl;
        urlEdit.setText(AppConstants.baseUrl);
        SharedPrefsHelper.putString("pref_global", "pref_data_root",
                baseUrl);
        ToastUtils.showMessage("切换为" + baseUrl + "环境，请重新登陆");
        DealsApplication.getConfigManager().setLoggedIn(false);
    }

    /**
     * 0 selects the abroad key and any other value the inland key. The stored name is matched
     * against requestTypes, and an unset or unknown value leaves index 0 preselected; for example,
     * a stored Shaidan opens with index 3 checked. Tapping an item saves it at once and dismisses
     * the dialog, while cancel keeps the old value.
     */
    private void showTypeDialog(final int abroadOrInLand) {
        final String key;
        if (abroadOrInLand == 0) {
            key = "pref_type_abroad_request";
        } else {
            key = "pref_type_inland_request";
        }
        final String defValue = SharedPrefsHelper.getDefaultPreferences().getString(key, "");
        int dialogStartIndex = 0;
        for (int i = 0; i < requestTypes.length; i++) {
            if (defValue.equals(requestTypes[i])) {
                dialogStartIndex = i;
            }
        }
        new AlertDialog.Builder(this).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(requestTypes, dialogStartIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int whichButton) {
                        SharedPrefsHelper.getDefaultPreferences().edit()
                                .putString(key, requestTypes[whichButton]).apply();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Runs both clear_history requests off the main thread, abroad first, against whatever base
     * URL is current at that moment. The responses are ignored and no completion message is shown.
     */
    final class ClearHistoryTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(final Void... params) {
            HttpClientUtils.getRequestText(AppConstants.baseUrl + "/app/abroad/clear_history");
            HttpClientUtils.getResponse(AppConstants.baseUrl + "/app/inland/clear_history");
            return null;
        }

    }
}
