/*
 * Lists the user's in-site messages from /account/letters.json, one page per request, using
 * MessageAdapter and MessageListLoader. Load-more is turned off once the activity is created.
 * Tapping a message marks it read in memory, redraws the list and opens SingleMessageActivity with
 * the message id. An activity result with request code 1 and RESULT_OK triggers a refresh.
 * handleEmptyResult treats an empty page, or a page whose last id matches the last message already
 * shown, as the end of the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.SingleMessageActivity;
import com.youdao.huihui.deals.data.HuiMessage;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.lang.reflect.Type;
import java.util.List;
import android.support.v4.content.Loader;

/**
 * 站内信
 */
public class MessageListFragment extends XListFragment<HuiMessage> {

    private CustomActionBar titleBar;

    @Override
    public ArrayAdapter getAdapter() {
        return (MessageAdapter) super.getAdapter();
    }

    @Override
    public void onLoadFinished(Loader dataLoader, Object huiMessages) {
        onDataLoaded((DataLoader) dataLoader, (List<HuiMessage>) huiMessages);
    }

    @Override
    public ArrayAdapter<HuiMessage> createAdapter() {
        return new MessageAdapter(getActivity());
    }

    @Override
    public int getFragmentId() {
        return R.layout.list_xview_message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        titleBar = (CustomActionBar) root.findViewById(R.id.guide_title);
        titleBar.setTitle("站内信");
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is set only after super.onActivityCreated has run.
        getListController().setLoadMoreEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK refreshes the list; any other code or result is
        // ignored.
        switch (requestCode) {
        case 1:
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
            break;
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Analytics.onEvent("letter_item_click");
        MessageAdapter adapter = (MessageAdapter) getAdapter();
        // The click id, cast to int, is used as the adapter position. A null item ends the click
        // there.
        HuiMessage item = adapter.getItem((int) id);
        if (null == item) return;
        // The message is marked read and the list redrawn before the detail screen opens, so the
        // row already shows as read when the user comes back.
        item.setRead();
        adapter.notifyDataSetChanged();
        // Launch message details.
        Intent intent = new Intent(adapter.getContext(), SingleMessageActivity.class);
        intent.putExtra("EXTRA_MESSAGE_ID", item.getId());
        adapter.getContext().startActivity(intent);
    }


    @Override
    public String getDataUrl() {
        // The server page is one ahead of requestCount, e.g. requestCount 0 requests page=1.
        int nextPage = requestCount + 1;
        return AppConstants.baseUrl + "/account/letters.json?page=" + nextPage;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public Type getDataType() {
        return null;
    }

    @Override
    public DataLoader<List<HuiMessage>> onCreateLoader(int id, Bundle args) {
        return new MessageListLoader(getActivity(), args);
    }

    /**
     * Returns true and stops load-more when the page is empty, or when its last id equals the last
     * local id, for example 42 and 42. A null list returns false. A non-empty page with an empty
     * adapter returns false at once, without stopping load-more.
     */
    @Override
    public boolean handleEmptyResult(DataLoader<List<HuiMessage>> loader, List<HuiMessage> list) {
        boolean reachTheEnd = false;
        if (null != list) {
            if (list.isEmpty()) {
                reachTheEnd = true;
            } else {
                int end = getAdapter().getCount() - 1;
                if (end < 0) return false;
                HuiMessage lastLocal = (HuiMessage) getAdapter().getItem(end);
                HuiMessage lastRemote = list.get(list.size() - 1);
                if (lastRemote.getId() == lastLocal.getId()) {
                    Logger.info("message list end: " + lastRemote.getId() + " " + lastLocal.getId());
                    reachTheEnd = true;
                }
            }
        }
        if (reachTheEnd) listController.stopLoadMore();
        return reachTheEnd;
    }

    @Override
    public void onDataLoaded(DataLoader<List<HuiMessage>> loader, List<HuiMessage> list) {
        super.onDataLoaded(loader, list);
        if (null != list) {
            // <<Swipe to load more's logic>> Markup a flag.
            if (list.size() < 8) {
                // For example, a page of 5 messages shows the no-more-data state, while a page of
                // 8 does not. A null list changes nothing.
                getListController().showNoMoreData();
            }
        }

    }

    @Override
    public void onLoadMore() {
        // The analytics event is sent after the base load-more call has run.
        super.onLoadMore();
        Analytics.onEvent("message_list_load_more");
    }
}
