/*
 * Edits the list of keywords the user subscribes to for push. onResume copies PushManager's
 * keywords into a local ordered set and fills the list adapter. addKeyword and the long-press
 * removal dialog change that set and the adapter together. Nothing reaches PushManager until
 * onPause, which swaps the old keywords in its tag set for the edited ones, sends the tags and
 * saves the keywords as JSON in push preferences. When any keywords remain, onPause also starts a
 * SubscribeKeywordsTask.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.Analytics;
import unnamed.CustomKeywordAdapter;
import unnamed.PushManager;
import unnamed.StringUtils;
import unnamed.SubscribeKeywordsTask;
import unnamed.ToastUtils;

public class CustomPushKeywordActivity extends Activity implements View.OnClickListener {
    private EditText keywordEdit;
    private CustomKeywordAdapter adapter;
    /**
     * Working copy rebuilt on every resume; LinkedHashSet keeps the order shown in the list and
     * holds each keyword once.
     */
    private Set<String> keywords;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push_custom_keyword);
        final CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.title);
        actionBar.setTitle(getTitle().toString());

        keywordEdit = (EditText) findViewById(R.id.push_keyword_edit_text);
        final ListView keywordList = (ListView) findViewById(R.id.push_keyword_list);
        adapter = new CustomKeywordAdapter(this);
        keywordList.setAdapter(adapter);

        keywordList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                confirmRemoveKeyword(position);
                return true;
            }
        });

        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // actionId is tested first, so event is only read for IME_NULL; only an Enter
                // key-down adds the keyword. Returning false leaves the action unconsumed for the
                // editor.
                if (actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    addKeyword();
                }
                return false;
            }
        });

        findViewById(R.id.push_keyword_add).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.onEvent("PV_PUSH_KEYWORD");
        PushManager.onResume(this);

        // Copied rather than shared, so edits stay local until onPause commits them.
        keywords = new LinkedHashSet<String>(PushManager.getInstance().keywords);
        refreshList();
    }

    @Override
    protected void onPause() {
        final PushManager pushManager = PushManager.getInstance();
        final Set<String> newKeywords = keywords;
        // Old keywords are removed from the tag set before the new ones are added, so a deleted
        // keyword stops being a tag while unrelated tags stay.
        pushManager.tags.removeAll(pushManager.keywords);
        pushManager.keywords.clear();
        pushManager.keywords.addAll(newKeywords);
        pushManager.ensureTags();
        pushManager.tags.addAll(newKeywords);
        pushManager.setTags(pushManager.tags);
        // Serialized with the type token PushManager declares for the keyword set before being
        // stored under pref_push_keywords.
        final String keywordsJson = new Gson().toJson(pushManager.keywords, PushManager.linkedSetType);
        PushManager.getPushPrefs().edit().putString("pref_push_keywords", keywordsJson).apply();

        // An empty list skips the subscribe request, but the tags and stored JSON above are still
        // updated.
        if (keywords != null && keywords.size() > 0) {
            new SubscribeKeywordsTask(keywords).execute();
        }
        super.onPause();
        PushManager.onPause(this);
    }

    private void refreshList() {
        adapter.clear();
        for (final String keyword : keywords) {
            adapter.add(keyword);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.push_keyword_add:
                addKeyword();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: spaces, duplicate, length over 40 after StringUtils.reencodeUtf8, then
     * the 50-keyword cap. The first failing check shows its toast. The field is cleared only after
     * a successful add, so a rejected entry stays for editing. Example: with 50 keywords held, a
     * new, unique, short word still gets the cap toast.
     */
    final void addKeyword() {
        final Editable keywordEditable = keywordEdit.getText();
        if (keywordEditable != null && !StringUtils.isEmpty(keywordEditable.toString())) {
            final String keyword = keywordEditable.toString();
            final String escapedKeyword = StringUtils.reencodeUtf8(keyword);
            final boolean added;
            if (keyword.contains(" ")) {
                ToastUtils.showMessage("关键词不能包含空格！");
                added = false;
            } else if (keywords.contains(keyword)) {
                ToastUtils.showMessage("不能添加相同的关键词！");
                added = false;
            } else if (escapedKeyword != null && escapedKeyword.length() > 40) {
                ToastUtils.showMessage("您输入的关键词过长！");
                added = false;
            }
            else if (keywords.size() < 50) {
                keywords.add(keyword);
                adapter.add(keyword);
                adapter.notifyDataSetChanged();
                added = true;
            } else {
                ToastUtils.showMessage("关键词数量达到上限，不能再添加！");
                added = false;
            }
            if (added) {
                keywordEditable.clear();
            }
        } else {
            ToastUtils.showMessage("未输入任何内容！");
        }
    }

    /**
     * Looks up the keyword by list position and asks for confirmation before removing it; an empty
     * item opens no dialog.
     */
    public final void confirmRemoveKeyword(final int position) {
        final String keyword = adapter.getItem(position);
        if (!StringUtils.isEmpty(keyword)) {
            final LayoutInflater inflater = LayoutInflater.from(this);
            final TextView textView = (TextView) inflater.inflate(R.layout.text_view_in_dialog, null);
            if (textView != null) {
                textView.setText(keyword);
                new AlertDialog.Builder(this).setTitle("取消订阅关键词").setView(textView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // The keyword is read back from the dialog's text view, so the
                                // entry removed is the one shown. Removal changes only the local
                                // set and adapter; onPause sends the result on.
                                final String keyword = (String) textView.getText();
                                keywords.remove(keyword);
                                adapter.remove(keyword);
                                adapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton("取消", null).show();
            }
        }
    }
}
