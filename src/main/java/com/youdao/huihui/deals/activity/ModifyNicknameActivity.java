/*
 * Lets the user edit their nickname: the field starts with the current name, and either the Enter
 * key or the action bar's check button sends a non-empty value through ChangeNickTask. The running
 * task is kept in saveTask so onPause can hand it to cancelTask, and saveCallback closes the
 * screen on success or shows the status message otherwise.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.data.UserInfo;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.AndroidUtils;
import unnamed.ChangeNickTask;
import unnamed.NetworkTask;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class ModifyNicknameActivity extends Activity {
    EditText nicknameInput;
    /**
     * Latest save task; each submit replaces it, and onPause only acts on this one.
     */
    AsyncTask<Void, Void, ResponseStatus> saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        nicknameInput = (EditText) findViewById(R.id.edit_modify_nickname);
        final UserInfo userInfo = DealsApplication.getConfigManager().userInfo;
        // With no user info the field stays empty; otherwise the cursor goes after the existing
        // name so editing continues from the end.
        if (userInfo != null) {
            nicknameInput.setText(userInfo.getName());
            AndroidUtils.moveCursorToEnd(nicknameInput);
        }
        ImageButton clearButton = (ImageButton) findViewById(R.id.btn_clear_nickname_input);
        nicknameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to a hardware Enter key-down reported as IME_NULL; actionId is
                // checked first, so event is never read for IME actions, where Android may pass
                // null.
                if (actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Editable editable = nicknameInput.getText();
                    if (editable != null) {
                        String nickname = editable.toString();
                        if (StringUtils.isEmpty(nickname)) {
                            ToastUtils.showMessage("未输入任何内容！");
                        } else {
                            saveTask = new ChangeNickTask(nickname, saveCallback).execute();
                        }
                    }
                    // Enter is consumed even when empty input only shows a toast, so the key never
                    // reaches default handling.
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nicknameInput.setText("");
            }
        });

        CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.title);
        actionBar.setTitle(getTitle().toString());
        actionBar.setRightImg(R.drawable.ic_menu_select);
        // The check button repeats the Enter path: empty input shows a toast, anything else starts
        // a save.
        actionBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = nicknameInput.getText();
                if (editable != null) {
                    String nickname = editable.toString();
                    if (StringUtils.isEmpty(nickname)) {
                        ToastUtils.showMessage("未输入任何内容！");
                    } else {
                        saveTask = new ChangeNickTask(nickname, saveCallback).execute();
                    }
                }
            }
        });

        AndroidUtils.setAdjustResizeMode(this);
    }

    NetworkTask.TaskCallback<ResponseStatus> saveCallback =
            new NetworkTask.TaskCallback<ResponseStatus>() {
                @Override
                public void onResult(ResponseStatus status) {
                    // Success closes the screen; failure keeps the typed text and shows the
                    // returned message so the user can retry.
                    if (status.isSucceed()) {
                        ToastUtils.showMessage("修改昵称成功！");
                        finish();
                    } else {
                        ToastUtils.showMessage(status.getMessage());
                    }
                }
            };

    @Override
    protected void onPause() {
        super.onPause();
        // A save still pending when the screen leaves the foreground is passed to cancelTask.
        AndroidUtils.cancelTask(saveTask);
    }

}
