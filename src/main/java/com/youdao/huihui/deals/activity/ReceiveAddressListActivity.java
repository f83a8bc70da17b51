/*
 * Loads the user's receive addresses through ReceiveAddressListTask and shows them in a list
 * inside a scroll view, with a progress view shown while a request runs. onCreate and onResume
 * each start the task, and onResult, the task callback, fills or refreshes one adapter and caches
 * the list under user_data preferences. When the caller passes open_type 1, tapping a row returns
 * that address to the caller in a RESULT_OK intent and closes the screen; a button opens
 * ReceiveAddressActivity to add a new address.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ReceiveAddressList;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.ListViewForScrollViewClick;

import unnamed.Logger;
import unnamed.ReceiveAddressAdapter;
import unnamed.ReceiveAddressListTask;
import unnamed.SharedPrefsHelper;
import unnamed.UrlBuilder;
import unnamed.NetworkTask;

public class ReceiveAddressListActivity extends Activity implements NetworkTask.TaskCallback {
    private CustomActionBar actionBar;
    private ScrollView scrollView;
    private LinearLayout progressContainer;
    /**
     * Read from the intent's open_type extra in onResume; onResult compares it with 1 to decide
     * whether rows can be picked.
     */
    private int openType = 0;
    /**
     * Taken from the intent's from extra and forwarded as from to the new-address screen.
     */
    public String fromSource;
    private View newAddressButton = null;

    private ListViewForScrollViewClick addressListView = null;
    ReceiveAddressAdapter addressAdapter = null;
    private ReceiveAddressList receiveAddressList = null;

    @Override
    public final void onResult(final Object data) {
        // The cast assumes the task delivers a ReceiveAddressList or null.
        ReceiveAddressList result = (ReceiveAddressList) data;
        progressContainer.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        if (result != null) {
            // The first non-null result creates the adapter and wires the list; later results,
            // such as the one after returning from the new-address screen, only swap the data and
            // notify the adapter.
            if (addressAdapter == null) {
                addressAdapter = new ReceiveAddressAdapter(
                        ReceiveAddressListActivity.this);
                receiveAddressList = result;
                addressAdapter.setAddresses(receiveAddressList
                        .getAddressInfoList());
                addressListView.setAdapter(addressAdapter);
                Logger.debug("ReceiveAddressListActivity setAdapter Success!!");
                // The click listener is set only here, on first adapter creation, so openType must
                // already be read; onResume runs in the same main-thread pass as onCreate, before
                // any task result is delivered.
                if (openType == 1) {
                    addressListView
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public final void onItemClick(
                                        final AdapterView<?> parent,
                                        final View view, final int position,
                                        final long id) {
                                    Logger.debug("ReceiveAddressListActivity onItemClick Begin");
                                    Intent data = new Intent(
                                            ReceiveAddressListActivity.this,
                                            OrderSubmitActivity.class);
                                    data.putExtra(
                                            "address_info",
                                            addressAdapter
                                                    .getAddress(position));
                                    setResult(RESULT_OK, data);
                                    Logger.debug("ReceiveAddressListActivity onItemClick End");
                                    finish();
                                }
                            });
                }
                Logger.debug("ReceiveAddressListActivity setOnItemClickListener Success !!");
            } else {
                receiveAddressList = result;
                addressAdapter.setAddresses(receiveAddressList
                        .getAddressInfoList());
                addressAdapter.notifyDataSetChanged();
            }
        }
        // Stores the field rather than result, so on a null result the last list held (null before
        // the first success) is written again.
        SharedPrefsHelper.putJson("user_data",
                "pref_receive_address_list", receiveAddressList);
        Logger.debug("ReceiveAddressListActivity onTaskFinish Success !!");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address_list);
        actionBar = (CustomActionBar) findViewById(R.id.title);
        actionBar.setTitle(getTitle().toString());
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        addressListView = (ListViewForScrollViewClick) findViewById(R.id.receive_address_list);
        progressContainer = (LinearLayout) findViewById(R.id.progress_container);

        // 创建新地址
        newAddressButton = findViewById(R.id.new_receive_address_btn);
        // The listener reads fromSource when clicked, so the assignment further down in onCreate
        // still takes effect.
        newAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                Intent intent = new Intent(ReceiveAddressListActivity.this,
                        ReceiveAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("open_type", "new");
                bundle.putString("from", fromSource);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        fromSource = getIntent().getStringExtra("from");

        // Progress stays shown and the list hidden until onResult swaps them back.
        progressContainer.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        new ReceiveAddressListTask(UrlBuilder.receiveAddressUrl(), this)
                .execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, before the task starts, so onResult sees the current value.
        openType = getIntent().getIntExtra("open_type", 0);
        // This also runs right after onCreate, so a fresh launch issues two requests; the later
        // result goes through the refresh branch in onResult.
        new ReceiveAddressListTask(UrlBuilder.receiveAddressUrl(), this)
                .execute();
    }
}
