/*
 * Lets the user search malls by keyword as they type, and keeps a comma-separated search history
 * in SharedPreferences. initViews sets up the history list with its clear-history footer, the
 * result RecyclerView and a TextWatcher on the search box. Each non-empty text change calls
 * performSearch, which fetches matches on an IO thread and shows them on the main thread. When a
 * search returns results, the keyword is stored through saveHistory. Clearing the box shows the
 * history panel again, reloaded from preferences. searchDisposable holds the live request: a newer
 * subscription or onDestroy disposes it.
 */
package com.youdao.huihui.deals.index.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.index.adapter.AllMailsRecyclerViewAdapter;
import com.youdao.huihui.deals.index.model.AllMailsBean;
import com.youdao.huihui.deals.index.model.MailSearchBean;
import com.youdao.huihui.deals.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Api;
import unnamed.BaseActivity;
import unnamed.ResultTransformer;
import unnamed.SearchHistoryAdapter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchMailActivity extends BaseActivity {
    /**
     * Handed to resultAdapter once and then only cleared and refilled in place, so the adapter
     * always sees the current results.
     */
    List<AllMailsBean.MailsItem>    results     = new ArrayList<>();
    AllMailsRecyclerViewAdapter     resultAdapter;
    @BindView(R.id.text_view_search_cancel)
    TextView                        cancel;
    @BindView(R.id.recycler_view)
    RecyclerView                    recyclerView;
    @BindView(R.id.layout_history)
    LinearLayout                    historyLayout;
    @BindView(R.id.list_view)
    NoScrollListView                listView;
    SearchHistoryAdapter            historyAdapter;
    View                            footerView;
    @BindView(R.id.edit_search)
    EditText                        search;
    /**
     * The same list object is given to historyAdapter, so later updates use clear and addAll
     * rather than assigning a new list.
     */
    List<String>                    historyList = new ArrayList<>();
    /**
     * Raw comma-separated history string as last read from preferences.
     */
    String                          historyText;
    /**
     * The one in-flight search request, if any.
     */
    Disposable                      searchDisposable;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchMailActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_mail;
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public void initViews() {
        search.setHint("搜索商城");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new AllMailsRecyclerViewAdapter(this, results);
        recyclerView.setAdapter(resultAdapter);

        // The history panel is shown only when a non-empty history string is stored.
        historyText = loadHistory();
        if (TextUtils.isEmpty(historyText)) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyList = parseHistory(historyText);
        }
        footerView = getLayoutInflater().inflate(R.layout.footer_view_clear_history, null, false);

        // Added before setAdapter, which ListView needs on older platform versions for the footer
        // to show.
        listView.addFooterView(footerView);

        historyAdapter = new SearchHistoryAdapter(this, historyList);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History rows take positions 0 to size-1 and the footer comes right after them.
                // With 3 entries, positions 0–2 pick a keyword and position 3 is the footer.
                if (position < historyList.size()) {
                    historyLayout.setVisibility(View.GONE);
                    // setText fires onTextChanged, which runs the search for the picked keyword.
                    search.setText(historyList.get(position));
                    // Puts the cursor after the last character of the keyword.
                    search.setSelection(historyList.get(position).length());
                } else {
                    // the footer ("clear history") was clicked
                    showClearHistoryDialog();
                }
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box brings back the history panel and hides results. If preferences now
                // hold nothing, historyList keeps its current contents.
                if (TextUtils.isEmpty(s)) {
                    historyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    historyText = loadHistory();
                    if (!TextUtils.isEmpty(historyText)) {
                        historyList.clear();
                        historyList.addAll(parseHistory(historyText));
                        historyAdapter.notifyDataSetChanged();
                    }
                }
                // Every non-empty change starts a request without delay. An older request still
                // running is disposed when the new one subscribes.
                if (s != null && s.length() > 0)
                    performSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a pending search so its callbacks don't touch views after the activity is gone.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    private void showClearHistoryDialog() {
        new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.content_confirm_clear_history))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears preferences first, then the shown list. The footer stays hidden
                        // until the activity is opened again.
                        clearHistory();
                        historyList.clear();
                        historyAdapter.notifyDataSetChanged();
                        footerView.setVisibility(View.GONE);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), null).show();
    }

    /**
     * Splits on commas. Because String.split drops trailing empty pieces, "a,b," gives [a, b]. A
     * string with no comma becomes a single entry. Callers in this class pass only non-empty
     * strings.
     */
    private List<String> parseHistory(String history) {
        List<String> result = new ArrayList<>();
        if (history.contains(",")) {
            String[] split = history.split(",");
            for (int i = 0; i < split.length; i++) {
                result.add(split[i]);
            }
        } else {
            result.add(history);
        }
        return result;
    }

    // History is stored as a single comma-separated string
    private void saveHistory(String keyword) {
        // The same preferences file and key are used by saveHistory, clearHistory and loadHistory.
        SharedPreferences sharedPreferences = getSharedPreferences("SEARCH_MAIL_HISTORY_TABLE", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("SEARCH_MAIL_HISTORY", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!TextUtils.isEmpty(history)) {
            // The check is on the stored entries, so only a keyword already stored as an entry
            // is not added again. The search runs as the user types, so a keyword that goes on
            // from the last entry takes its place: typing "bag" stores "bag", not "b,ba,bag".
            List<String> entries = parseHistory(history);
            if (!entries.contains(keyword)) {
                String last = entries.get(entries.size() - 1);
                // With history "shoe,bag" and keyword "bags", last is "bag" and kept is "shoe,",
                // so "shoe,bags" is stored. With keyword "hat", kept is "shoe,bag," and
                // "shoe,bag,hat" is stored.
                String kept = keyword.startsWith(last) ? history.substring(0, history.length() - last.length()) : history + ",";
                editor.putString("SEARCH_MAIL_HISTORY", kept + keyword);
            } else {
                // The keyword is already stored, so nothing is written.
                return;
            }
        } else {
            // The first entry is stored with no comma.
            editor.putString("SEARCH_MAIL_HISTORY", keyword);
        }
        editor.apply();
    }

    private void clearHistory() {
        SharedPreferences sharedPreferences = getSharedPreferences("SEARCH_MAIL_HISTORY_TABLE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Writes an empty string rather than removing the key. loadHistory returns "" in both
        // cases.
        editor.putString("SEARCH_MAIL_HISTORY", "");
        editor.apply();
    }

    /**
     * Returns "" when no history has been stored.
     */
    private String loadHistory() {
        SharedPreferences sharedPreferences = getSharedPreferences("SEARCH_MAIL_HISTORY_TABLE", Context.MODE_PRIVATE);
        return sharedPreferences.getString("SEARCH_MAIL_HISTORY", "");
    }

    @SuppressWarnings("unchecked")
    private void performSearch(final String keyword) {
        // The request runs on the IO scheduler, and results are delivered on the main thread so
        // the callbacks can touch views.
        Api.get().mallService().searchMails(keyword)
                .compose(new ResultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Cancels the previous search so an older response can't overwrite newer
                        // results.
                        if (searchDisposable != null) {
                            searchDisposable.dispose();
                        }
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        showResults((MailSearchBean) value);
                    }

                    public void showResults(MailSearchBean bean) {
                        // A null or empty result leaves the previous results on screen, and the
                        // keyword is not saved.
                        if (bean != null && bean.getResults() != null && bean.getResults().size() > 0) {
                            historyLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            results.clear();
                            results.addAll(bean.getResults());
                            resultAdapter.notifyDataSetChanged();
                            // A keyword enters history only after the server returns at least one
                            // match for it.
                            saveHistory(keyword);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, including from the transformer, only shows a short failure
                        // toast.
                        Toast.makeText(SearchMailActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
