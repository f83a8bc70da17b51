/*
 * Shows the paged comments for one content item named by the arguments extra_content_type and
 * extra_content_id. Users can post a comment, reply to a tapped comment, or delete their own
 * comment. Tapping a row stores it in selectedView and opens either the self popup (delete) or the
 * other popup (reply); those actions set replyMode or start a DeleteCommentTask. The send button
 * checks the input, saves it in replyContent, and either posts at once or, when logged out, opens
 * the login screen; onActivityResult posts after a successful login. Both task callbacks refresh
 * the list on success, and onPause cancels both tasks.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.LoginActivity;
import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.data.UserInfo;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.lang.reflect.Type;
import java.util.List;
import android.support.v4.content.Loader;

public final class CommentListFragment extends XListFragment implements View.OnClickListener {

    /**
     * In this mode submitComment sends reply id 0, making a top-level comment.
     */
    private final static int REPLY_MODE_COMMENT = 0;

    /**
     * In this mode submitComment sends the selected row's comment id as the reply target.
     */
    private final static int REPLY_MODE_CONVERSION = 1;

    private EditText inputView;

    private CustomActionBar actionBar;

    private View commentContainer;

    private View emptyView3;

    private PopupWindow selfPopup;

    private PopupWindow otherPopup;

    private View selectedView;

    private String contentId;

    private String contentType;

    private int commentCount;

    private int replyMode = REPLY_MODE_COMMENT;

    // 提交评论
    private String replyContent;

    /**
     * Kept so that onPause can cancel a post still in flight; deleteTask is kept for the same
     * reason.
     */
    private AsyncTask<Void, Integer, ResponseStatus> postTask;

    private AsyncTask<Void, Integer, ResponseStatus> deleteTask;

    /**
     * On success it clears the input, restores the default hint and refreshes so the new comment
     * appears. A "needLogin" message logs out locally and opens login. Otherwise it shows the
     * server's message, or a generic failure message if that is empty.
     */
    private NetworkTask.TaskCallback<ResponseStatus> postCallback = new NetworkTask.TaskCallback<ResponseStatus>() {
        @Override
        public void onResult(ResponseStatus result) {
            AndroidUtils.hideKeyboard(inputView);
            if (result.isSucceed()) {
                ToastUtils.showMessage("提交评论成功！");
                inputView.setHint(getResources().getString(R.string.hint_input_comment));
                inputView.setText("");
                onRefresh();
            } else if ("needLogin".equals(result.getMessage())) {
                DealsApplication.getConfigManager().logOut();
                showLoginPrompt();
            } else if (!StringUtils.isEmpty(result.getMessage())) {
                ToastUtils.showMessage(result.getMessage());
            } else {
                ToastUtils.showStatusMessage(result, "评论失败！");
            }
        }
    };

    /**
     * A successful delete refreshes the list so the removed comment disappears. A failure shows
     * the status with a fallback message.
     */
    private NetworkTask.TaskCallback<ResponseStatus> deleteCallback = new NetworkTask.TaskCallback<ResponseStatus>() {
        @Override
        public void onResult(ResponseStatus result) {
            if (result.isSucceed()) {
                ToastUtils.showMessage("删除评论成功！");
                onRefresh();
            } else {
                ToastUtils.showStatusMessage(result, "删除评论失败！");
            }
        }
    };

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        onDataLoaded((DataLoader) loader, (List) data);
    }

    @Override
    public final int getFragmentId() {
        return R.layout.list_xview_comment;
    }

    @Override
    public final int getListViewId() {
        return R.id.list_comment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before super.onCreateView. commentCount defaults to 0 when absent
        // and later bounds paging in handleEmptyResult.
        contentType = getArguments().getString("extra_content_type");
        contentId = getArguments().getString("extra_content_id");
        commentCount = getArguments().getInt("extra_comment_number", 0);

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        commentContainer = rootView.findViewById(R.id.comment_container);
        actionBar = (CustomActionBar) rootView.findViewById(R.id.guide_title);
        actionBar.setTitle("所有评论");

        inputView = (EditText) commentContainer.findViewById(R.id.input_reply);
        // Losing focus puts the input back into plain comment mode; gaining focus shows the reply
        // hint for the current mode.
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 还原 input hint
                    resetReplyInput();
                } else {
                    Analytics.onEvent("comment_click_input");
                    showReplyHint();
                }
            }
        });
        ((ImageButton) rootView.findViewById(R.id.btn_send_reply)).setOnClickListener(this);

        // 创建自己回复的弹出窗口
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Each popup is inflated without a parent, so its size comes only from the WRAP_CONTENT
        // values given to PopupWindow. Its action button routes to this fragment's onClick.
        View popupView = layoutInflater.inflate(R.layout.popup_comment_self, null);
        if (popupView != null) {
            popupView.findViewById(R.id.action_delete_comment).setOnClickListener(this);
        }
        // 创建回复别人的弹出窗口
        View otherPopupView = layoutInflater.inflate(R.layout.popup_comment_other, null);
        if (otherPopupView != null) {
            otherPopupView.findViewById(R.id.action_reply_comment).setOnClickListener(this);
        }

        selfPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AndroidUtils.styleTransparentPopup(selfPopup);
        otherPopup = new PopupWindow(otherPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AndroidUtils.styleTransparentPopup(otherPopup);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Analytics.onEventWithParam("comments", "1", "pv");
    }

    /**
     * Closes whichever popup is open; both must be closed before a popup action continues.
     */
    private void dismissPopups() {
        if (selfPopup != null && selfPopup.isShowing()) {
            selfPopup.dismiss();
        }
        if (otherPopup != null && otherPopup.isShowing()) {
            otherPopup.dismiss();
        }
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();

        Analytics.onEventWithParam("load_update", "1", "comments");
    }

    @Override
    public final void onLoadMore() {
        super.onLoadMore();

        Analytics.onEventWithParam("load_more", "1", "comments");
    }

    @Override
    public final DataLoader<List<HuiComment>> onCreateLoader(int id, Bundle args) {
        return new CommentsLoader(getActivity(), args);
    }

    @Override
    public final void onDataLoaded(DataLoader loader, List data) {
        super.onDataLoaded(loader, data);

        // Fewer than 8 comments in a page ends paging.
        if ((data != null && data.size() < 8)) {
            getListController().showNoMoreData();
        }
    }

    @Override
    public final boolean handleEmptyResult(DataLoader loader, List data) {
        // Stops paging in mode 1 once the next page number would exceed the page count, assuming
        // 20 comments per page. With commentCount 45, (44)/20+1 = 3, so paging stops when
        // requestCount reaches 3. With commentCount 0, (-1)/20 truncates to 0, giving 1 page.
        if (loader.mode == 1 && requestCount + 1 > (commentCount - 1) / 20 + 1) {
            getListController().showNoMoreData();
            return true;
        }
        return false;
    }

    @Override
    public final ArrayAdapter<HuiComment> createAdapter() {
        return new CommentAdapter(getActivity());
    }

    @Override
    public final void onItemClick(View view, int position, long id) {
        // Resetting first drops any earlier reply target before a new row is selected.
        resetReplyInput();
        selectedView = view;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The screen height is negated so that anchorY becomes an offset from the screen centre,
        // which is what Gravity.CENTER expects. Example: a 1920 screen, row top at 1200 and row
        // height 200 give -960+1200+100 = 340, which centres the popup on the row's middle.
        int screenHeight = -AndroidUtils.getScreenHeight(getActivity());
        int anchorY = screenHeight / 2 + location[1] + view.getHeight() / 2;
        boolean isSelf = false;

        if (selectedView != null) {
            HuiComment comment = (HuiComment) selectedView.getTag();
            if (comment != null) {
                // A comment counts as the user's own only when a user is loaded and the comment's
                // userId equals that user's uid.
                UserInfo user = DealsApplication.getConfigManager().userInfo;
                // 评论的userId与当前用户的uid相同，判定为自己的评论。
                if (user != null && comment.getUserId() == user.getUid()) {
                    isSelf = true;
                }
            }
        }

        if (isSelf) {
            Analytics.onEvent("comment_click_show_popup_self");
            if (selfPopup != null) {
                selfPopup.showAtLocation(view, Gravity.CENTER, 0, anchorY);
            }
        } else {
            Analytics.onEvent("comment_click_show_popup_other");
            if (otherPopup != null) {
                otherPopup.showAtLocation(view, Gravity.CENTER, 0, anchorY);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_reply:
                Analytics.onEvent("publish_comment");
                Editable inputText = inputView.getText();
                // Text made only of blanks is rejected as well as null text.
                if (inputText == null) {
                    ToastUtils.showMessage("未输入任何内容！");
                    break;
                } else {
                    if (StringUtils.isBlank(inputText.toString())) {
                        ToastUtils.showMessage("输入不能全为空！");
                        break;
                    }
                    // The text is saved before the login check so that onActivityResult can post
                    // it after login.
                    replyContent = inputText.toString();
                    boolean loggedIn = DealsApplication.getConfigManager().loggedIn;
                    if (loggedIn) {
                        submitComment();
                    } else {
                        showLoginPrompt();
                    }
                }
                break;
            case R.id.action_reply_comment:
                Analytics.onEvent("comment_click_popup_reply");
                dismissPopups();

                // Reply mode lasts until resetReplyInput runs, which happens on focus loss or on
                // the next row tap.
                replyMode = REPLY_MODE_CONVERSION;
                showReplyHint();
                break;
            case R.id.action_delete_comment:
                Analytics.onEvent("comment_click_popup_delete");
                dismissPopups();

                // An id of 0 means no row is selected or the row has no comment tag, so no delete
                // is started.
                long id = getSelectedCommentId();
                if (id != 0) {
                    deleteTask = new DeleteCommentTask(id, deleteCallback).execute();
                }
                break;
        }
    }

    /**
     * Request code 1 is the one onActivityResult matches to post the saved comment.
     */
    private void showLoginPrompt() {
        ToastUtils.showMessage("登录后即可使用评论功能");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, 1);
    }

    private void showReplyHint() {
        // Removes the reply icon while typing. In reply mode the hint becomes "回复 <nickname>:";
        // the nickname is empty when the row has no comment tag.
        inputView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (replyMode == REPLY_MODE_CONVERSION) {
            HuiComment huiComment = null;
            StringBuilder inputHint = new StringBuilder("回复 ");
            if (selectedView != null) {
                huiComment = (HuiComment) selectedView.getTag();
                String by = huiComment == null ? "" : huiComment.getUserNickName();
                inputHint.append(by);
            }
            inputHint.append(":");

            inputView.setHint(inputHint.toString());
        }

        AndroidUtils.showKeyboard(inputView);
        AndroidUtils.setAdjustResizeMode(getActivity());
    }

    /**
     * Restores the reply icon and default hint, clears focus, hides the keyboard and returns to
     * top-level comment mode.
     */
    private void resetReplyInput() {
        Resources resources = getResources();
        inputView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reply_grey, 0, 0, 0);
        inputView.setHint(resources.getString(R.string.hint_input_comment));

        AndroidUtils.clearEditFocus(inputView);
        AndroidUtils.setKeyboardAlwaysHidden(getActivity());
        replyMode = REPLY_MODE_COMMENT;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only a successful login posts the comment saved earlier; any other result leaves
                // it unsent.
                if (resultCode == Activity.RESULT_OK) {
                    submitComment();
                }
                break;
        }
    }

    /**
     * Called from the send button and after login, so it checks the saved text again, then checks
     * the network, before starting a PostCommentTask.
     */
    private void submitComment() {
        if (StringUtils.isEmpty(replyContent)) {
            ToastUtils.showMessage("未输入任何内容！");
            return;
        }

        boolean hasNetwork = AndroidUtils.isNetworkConnected(getActivity());
        if (!hasNetwork) {
            ToastUtils.showResource(R.string.network_not_connected);
            return;
        }

        // A top-level comment sends 0; a reply sends the selected comment's id, which is also 0 if
        // no comment is selected.
        long replyId = replyMode == REPLY_MODE_COMMENT ? 0 : getSelectedCommentId();
        postTask = new PostCommentTask(replyContent, contentType, contentId, replyId, postCallback).execute();
    }

    private long getSelectedCommentId() {
        if (selectedView == null) {
            return 0;
        }
        HuiComment comment = (HuiComment) selectedView.getTag();
        return comment == null ? 0 : comment.getId();
    }

    @Override
    public final String getDataUrl() {
        // Pages are 1-based: requestCount 0 requests page=1.
        return AppConstants.baseUrl + "/" + contentType + "/" + contentId + "/comments.json?page=" + (requestCount + 1);
    }

    @Override
    public final String getCacheKey() {
        return null;
    }

    @Override
    public final Type getDataType() {
        return null;
    }

    @Override
    public final void onPause() {
        // Cancelled before super.onPause so that neither callback acts on a fragment that is
        // leaving the screen.
        AndroidUtils.cancelTask(postTask);
        AndroidUtils.cancelTask(deleteTask);
        super.onPause();
    }

    @Override
    public final void initViews(View rootView) {
        super.initViews(rootView);
        
        emptyView3 = rootView.findViewById(R.id.empty_list_text);
        ((TextView) emptyView3).setText(R.string.empty_comment_list_hint);
        // Clearing the listener makes the empty-list text inert when tapped.
        emptyView3.setOnClickListener(null);
        getListController().setEmptyView(emptyView3);
    }

}
