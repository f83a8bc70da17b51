/*
 * Hosts a PriceAlertFragment and shows a count from PriceAlertCountTask in an action-view menu
 * item. The task starts on every resume and is cancelled on pause, and its status message becomes
 * the displayed count.
 */
package com.youdao.huihui.deals.activity;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.PriceAlertCountTask;
import unnamed.PushManager;
import unnamed.PriceAlertFragment;
import unnamed.SingleFragmentActivity;
import android.support.v4.view.MenuItemCompat;
import unnamed.NetworkTask;

public class ReductionListActivity extends SingleFragmentActivity implements
        NetworkTask.TaskCallback {
    /**
     * Last successful count text; null until a succeeded status arrives, and a failed status keeps
     * the previous value.
     */
    private String reductionNumber;
    private AsyncTask<Void, Void, ResponseStatus> loadTask;

    @Override
    public final Fragment createFragment() {
        return new PriceAlertFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        PushManager.onResume(this);
        loadTask = new PriceAlertCountTask(this).execute();
    }

    @Override
    public void onPause() {
        // Stops the count request started in onResume when the screen pauses; each resume starts a
        // fresh one.
        AndroidUtils.cancelTask(loadTask);
        super.onPause();
        PushManager.onPause(this);
    }

    @Override
    public void onBackPressed() {
        Analytics.onEvent("REDUCTION_LIST_CLICK_BACK");
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.reduction_list, menu);
        return true;
    }

    /**
     * Action view of the count menu item; null until onPrepareOptionsMenu runs, which
     * updateReductionNumber checks for.
     */
    private TextView reductionNumberView;

    /**
     * The count can arrive before or after the menu exists. Both this method and onResult
     * call updateReductionNumber, so whichever comes last fills the view.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        reductionNumberView = (TextView) MenuItemCompat.getActionView(menu
                .findItem(R.id.menu_item_reduction_number));
        updateReductionNumber();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResult(Object data) {
        // The cast assumes the task always delivers a ResponseStatus; its message text is shown as
        // is, not parsed as a number.
        ResponseStatus status = (ResponseStatus) data;
        if (status.isSucceed()) {
            reductionNumber = status.getMessage();
        }
        updateReductionNumber();
    }

    private void updateReductionNumber() {
        if (reductionNumberView != null) {
            reductionNumberView.setText(reductionNumber);
        }
    }

}
