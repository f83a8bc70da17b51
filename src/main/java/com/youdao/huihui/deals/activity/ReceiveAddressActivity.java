/*
 * The form's fields start empty, or for an update are filled from the intent extras together with
 * the three region codes. Tapping the region text downloads the region list and opens a
 * full-screen popup over the form. The region codes, title text and popup are public fields, and
 * ReceiveDistrictAdapter is handed this activity. Tapping save checks the form, posts it on a
 * background task, and onSaved reads the server status, passes the address to checkout when opened
 * from there, and finishes with RESULT_OK.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ReceiveAddressInfo;
import com.youdao.huihui.deals.data.ReceiveDistrictList;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.HttpClientUtils;
import unnamed.NetworkTask;
import unnamed.ReceiveDistrictAdapter;
import unnamed.ReceiveDistrictTask;
import unnamed.ResponseParser;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * New or edited receive address ("open_type"="new", or "type"="update" with the address in the
 * extras). The region is picked in a popup, a level at a time, by ReceiveDistrictAdapter. Saving
 * posts the form; from checkout the saved address goes back to OrderSubmitActivity.
 */
public class ReceiveAddressActivity extends Activity implements View.OnClickListener {
    public TextView districtTitleText;
    public TextView receiveDistrictText;
    public PopupWindow districtPopup;
    /**
     * Codes of the three region levels; 0 means unset, and save refuses to post while zoneCode is
     * 0.
     */
    public int provinceCode;
    public int districtCode;
    public int zoneCode;

    private EditText nameEdit;
    private EditText mobileEdit;
    private EditText addressEdit;
    private EditText cardNumEdit;
    /**
     * True only when the "type" extra equals ReceiveAddressInfo.KEY_UPDATE; it picks the title,
     * the pre-fill and the update url.
     */
    private boolean update;
    private String addressId;
    /**
     * Only the value "order_submit_activity" makes onSaved pass the saved address on to checkout.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address);
        CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.title);
        nameEdit = (EditText) findViewById(R.id.receive_name_edit);
        mobileEdit = (EditText) findViewById(R.id.receive_mobile_edit);
        addressEdit = (EditText) findViewById(R.id.receive_address_edit);
        cardNumEdit = (EditText) findViewById(R.id.receive_card_num_edit);
        receiveDistrictText = (TextView) findViewById(R.id.receive_district_text);
        receiveDistrictText.setOnClickListener(this);
        findViewById(R.id.receive_address_save).setOnClickListener(this);

        // An intent without extras gets an empty bundle, so every lookup below gives null and the
        // form opens as a new address.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        from = extras.getString("from");
        update = ReceiveAddressInfo.KEY_UPDATE.equals(extras.getString("type"));
        actionBar.setTitle(update ? "编辑收货地址" : "新建收货地址");
        if (update) {
            addressId = extras.getString("address_id");
            nameEdit.setText(extras.getString("receive_name"));
            mobileEdit.setText(extras.getString("mobile"));
            addressEdit.setText(extras.getString("address"));
            cardNumEdit.setText(extras.getString("card_num"));
            // getInt returns 0 for a missing code, which leaves zoneCode unset and blocks saving
            // until a region is picked.
            provinceCode = extras.getInt("province_code");
            districtCode = extras.getInt("district_code");
            zoneCode = extras.getInt("zone_code");
            // The three names are joined with single spaces; onSaved splits on the same space to
            // get them back, so a name containing a space would shift the parts.
            receiveDistrictText.setText(extras.getString("province") + " " + extras.getString("district")
                    + " " + extras.getString("zone"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.receive_district_text) {
            // Each tap starts a new download of the whole region list.
            new ReceiveDistrictTask(AppConstants.baseUrl + "/account/address/region.json",
                    new NetworkTask.TaskCallback<ReceiveDistrictList>() {
                        @Override
                        public void onResult(ReceiveDistrictList provinces) {
                            // A null result opens nothing. A result that arrives after the screen
                            // has begun finishing is dropped, so no popup is shown on a closing
                            // window.
                            if (provinces != null && !isFinishing()) {
                                showDistrictPopup(provinces);
                            }
                        }
                    }).execute();
        } else if (v.getId() == R.id.receive_address_save) {
            save();
        }
    }

    private void showDistrictPopup(ReceiveDistrictList provinces) {
        View content = LayoutInflater.from(this).inflate(R.layout.popup_district, null);
        districtTitleText = (TextView) content.findViewById(R.id.district_title);
        ((ListView) content.findViewById(R.id.district_list)).setAdapter(new ReceiveDistrictAdapter(provinces, this));
        // A focusable full-screen popup, so it takes touches and key presses until it is
        // dismissed.
        districtPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Gravity 0 at offset 0,0; the anchor view only supplies the window token.
        districtPopup.showAtLocation(receiveDistrictText, 0, 0, 0);
    }

    private void save() {
        // Final so the callback below can pass this same map to onSaved after the post.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("name", nameEdit.getText().toString().trim());
        params.put("phone", mobileEdit.getText().toString().trim());
        params.put("address", addressEdit.getText().toString().trim());
        // card_num is sent, but unlike the other three fields it is not required.
        params.put("card_num", cardNumEdit.getText().toString().trim());
        // Values are trimmed before this check, so an entry of only spaces counts as empty.
        if (StringUtils.isEmpty(params.get("name")) || StringUtils.isEmpty(params.get("phone"))
                || StringUtils.isEmpty(params.get("address")) || zoneCode == 0) {
            ToastUtils.showMessage("请填写完整的收货地址");
            return;
        }
        // The region codes are added as strings under level1 to level3 only after the check
        // passes.
        params.put("level1", String.valueOf(provinceCode));
        params.put("level2", String.valueOf(districtCode));
        params.put("level3", String.valueOf(zoneCode));
        // An update with addressId "15" posts to baseUrl + "/app/receive_address/15/update.json";
        // a new address posts to ".../add.json".
        final String url = AppConstants.baseUrl + "/app/receive_address/"
                + (update ? addressId + "/update.json" : "add.json");
        new NetworkTask<Void, String>(new NetworkTask.TaskCallback<String>() {
            @Override
            public void onResult(String response) {
                onSaved(response, params);
            }
        }) {
            @Override
            protected String doInBackground(Void... voids) {
                // Runs off the UI thread; the callback then hands the response to onSaved on the
                // task's result path.
                return HttpClientUtils.postRequest(url, params);
            }
        }.execute();
    }

    private void onSaved(String response, Map<String, String> params) {
        ResponseStatus status = ResponseParser.parseStatus(response);
        if (!status.isSucceed()) {
            // Falls back to a fixed "save failed" text when the server gives no message; the
            // screen stays open for another try.
            ToastUtils.showMessage(StringUtils.isEmpty(status.getMessage()) ? "保存失败" : status.getMessage());
            return;
        }
        if ("order_submit_activity".equals(from)) {
            // Chosen from checkout through the address list: checkout takes the saved address.
            org.json.JSONObject data = ResponseParser.parseDataObject(response);
            // Prefers the id the server returns. Without a data object, an update reuses addressId
            // and a new address gets 0. Long.parseLong throws if addressId is null or not a
            // number.
            long id = data != null ? data.optLong("id") : update ? Long.parseLong(addressId) : 0;
            // "A B C" splits into three names; any missing part becomes an empty string.
            String[] region = receiveDistrictText.getText().toString().split(" ");
            // Built from what was typed and picked here, not from the server's reply; the other
            // numbers and flags are fixed values.
            ReceiveAddressInfo info = new ReceiveAddressInfo(id, 0, provinceCode, districtCode, zoneCode,
                    region.length > 0 ? region[0] : "", region.length > 1 ? region[1] : "",
                    region.length > 2 ? region[2] : "", params.get("address"), "", params.get("name"),
                    params.get("phone"), 0, params.get("card_num"), false, 0, 0, false, true, 0, 0);
            Intent intent = new Intent(this, OrderSubmitActivity.class);
            intent.putExtra(ReceiveAddressInfo.KEY_ADDRESS_INFO, info);
            // CLEAR_TOP with SINGLE_TOP returns to the checkout already on the back stack and
            // removes the screens above it. The address reaches that checkout as a new intent
            // instead of creating a second checkout.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // Reached with or without the checkout hand-off, so a caller that started this screen for
        // a result always learns of a successful save.
        setResult(RESULT_OK);
        finish();
    }
}
