/*
 * Lets the user choose one entry from a single-choice list and submit it as a score. The send
 * button stays disabled until a row is clicked. Tapping send turns the checked row into a score,
 * shows a progress overlay and starts NpsScoreTask with this activity as callback. onResult closes
 * the screen on success or hides the overlay so the user can try again, and onPause cancels a
 * request still in flight.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.Analytics;
import unnamed.AndroidUtils;
import unnamed.NetworkTask;
import unnamed.NpsScoreTask;
import unnamed.PushManager;
import unnamed.ToastUtils;

public class NpsActivity extends Activity implements AdapterView.OnItemClickListener, NetworkTask.TaskCallback {

    private CustomActionBar actionBar;
    private ListView scoreList;
    private View progressContainer;
    /**
     * Holds the last submission so a second tap does not start another request while one is
     * running, and so onPause can cancel it.
     */
    AsyncTask<Void, Void, ResponseStatus> sendTask;

    @Override
    public void onResult(Object result) {
        ResponseStatus responseStatus = (ResponseStatus) result;
        if(responseStatus.isSucceed()){
            ToastUtils.showMessage("您的调查已提交，谢谢");
            finish();
        }else{
            // The overlay is hidden but the checked row is kept, so the user can press send again
            // straight away.
            progressContainer.setVisibility(View.GONE);
            ToastUtils.showMessage("提交失败，请重试");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent("pv_nps");
        setContentView(R.layout.activity_nps);

        actionBar = (CustomActionBar) findViewById(R.id.title);
        actionBar.setTitle(getTitle().toString());
        actionBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("more_click_nps_commit");
                // getCheckedItemPosition returns a negative value when no row is checked, which
                // leads to the prompt below.
                int score = scoreList.getCheckedItemPosition();
                if(score<0){
                    ToastUtils.showMessage(NpsActivity.this, getString(R.string.nps_check_msg));
                }else {
                    progressContainer.setVisibility(View.VISIBLE);
                    progressContainer.bringToFront();
                    if (sendTask == null || sendTask.getStatus() != AsyncTask.Status.RUNNING) {
                        // The score is 10 minus the row position: the first row (position 0) sends
                        // 10 and position 3 sends 7.
                        sendTask = new NpsScoreTask(10-score, NpsActivity.this).execute();
                    }
                }
            }
        });
        actionBar.setRightImg(R.drawable.selector_ic_menu_send);
        // Disabled here and enabled in onItemClick, so send cannot be pressed before any row is
        // chosen.
        actionBar.getRightImg().setEnabled(false);

        scoreList = (ListView) findViewById(R.id.nps_score_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_nps, getResources().getStringArray(R.array.nps_entries));
        scoreList.setAdapter(adapter);
        scoreList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        scoreList.setOnItemClickListener(this);

        //init progressContainer
        progressContainer =  findViewById(R.id.progress_container);
        TextView progressText = (TextView) progressContainer.findViewById(R.id.progress_loading_text);
        progressText.setText(getText(R.string.nps_sending));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        actionBar.getRightImg().setEnabled(true);
        scoreList.setItemChecked(position, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        // Cancels a pending submission when the screen leaves the foreground, before the
        // superclass and push handling are paused.
        AndroidUtils.cancelTask(sendTask);
        super.onPause();
        PushManager.onPause(this);
    }
}
