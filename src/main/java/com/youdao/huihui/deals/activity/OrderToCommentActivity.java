/*
 * Lets the user write comments on the goods of one order and submit them. onCreate reads the goods
 * list and order id from the intent extras, binds the goods to a GoodsCommentAdapter and starts a
 * CommentTagTask, with this activity as its callback. onResult turns each returned tag into a
 * "TAG" or "SIMPLE" cell kind for the adapter and hides the progress view. Publishing checks the
 * adapter's comments and sends them with the order id through SubmitCommentsTask. On success it
 * posts a "refresh" StringHolder on EventBus and finishes.
 */
package com.youdao.huihui.deals.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;
import com.youdao.huihui.deals.data.UserGoodsComment;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseGestureActivity;
import unnamed.CommentTagTask;
import unnamed.GoodsCommentAdapter;
import unnamed.StringHolder;
import unnamed.StringUtils;
import unnamed.SubmitCommentsTask;
import unnamed.ToastUtils;
import de.greenrobot.event.EventBus;
import unnamed.NetworkTask;

public class OrderToCommentActivity extends BaseGestureActivity
        implements View.OnClickListener, NetworkTask.TaskCallback<List<CommentTagTask.CommentTag>> {
    private ListView commentList;
    private List<ShoppingGoodsInfo> goodsList = null;
    private View progressView;
    private GoodsCommentAdapter adapter = null;
    /**
     * Text form of the "orderId" long extra, sent with both the tag request and the submission;
     * Bundle.getLong yields 0 when the extra is absent, giving "0".
     */
    String orderId;

    /**
     * Used only inside onClick, where it is called at once with the adapter's comments rather than
     * from a background task.
     */
    public interface CommentCallback {
        void onCommentsReady(List<UserGoodsComment> comments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_comment);
        CustomActionBar childView = (CustomActionBar) findViewById(R.id.title);
        childView.setTitle("我要评价");

        findViewById(R.id.tv_activity_to_comment_publish).setOnClickListener(this);
        progressView = findViewById(R.id.progress_container);
        commentList = (ListView) findViewById(R.id.lv_activity_to_comment);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras holding a serializable goods list under
        // "goodsInfoList".
        goodsList = (List<ShoppingGoodsInfo>) bundle.getSerializable("goodsInfoList");
        orderId = "" + bundle.getLong("orderId");
        adapter = new GoodsCommentAdapter(this, goodsList);
        commentList.setAdapter(adapter);
        fetchCommentInfo();
    }

    private void fetchCommentInfo() {
        // With no goods list the method returns before any request, so the progress view is never
        // shown.
        if (goodsList == null || goodsList.get(0) == null) {
            return;
        }
        // Comma-separated list of goods ids
        String goodsIdList = "";
        for (ShoppingGoodsInfo goodsInfo : goodsList) {
            goodsIdList += goodsInfo.getGoodsId() + ",";
        }
        Map<String, String> params = new HashMap<>();
        params.put("goodsIdList", goodsIdList.substring(0, goodsIdList.length() - 1));
        params.put("orderId", orderId);
        new CommentTagTask(params, this).execute();
        // Shown after the task starts and hidden in onResult.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_to_comment_publish:
                CommentCallback callback = new CommentCallback() {
                    @Override
                    public void onCommentsReady(List<UserGoodsComment> comments) {
                        if (comments != null) {
                            for (UserGoodsComment comment : comments) {
                                // The first comment that fails a check shows a toast and stops the
                                // whole submission. "TAG" comments also need a size, and every
                                // comment needs text. A null list skips the checks and is still
                                // submitted.
                                if (comment.tag.equals("TAG") && StringUtils.isEmpty(comment.size)) {
                                    ToastUtils.showMessage("请填写该商品主人的常穿尺码");
                                    return;
                                }
                                if (StringUtils.isEmpty(comment.commentContent)) {
                                    ToastUtils.showMessage("请您评价一下已购买的商品吧");
                                    return;
                                }
                            }
                        }
                        // Captured so the submit callback can finish this activity after the
                        // request returns.
                        final OrderToCommentActivity activity = OrderToCommentActivity.this;
                        new SubmitCommentsTask(activity.orderId, comments, new NetworkTask.TaskCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean result) {
                                if (result) {
                                    ToastUtils.showMessage("评价成功");
                                    EventBus.getDefault().post(new StringHolder("refresh"));
                                    activity.finish();
                                } else {
                                    ToastUtils.showMessage("评价失败");
                                }
                            }
                        }).execute();
                    }
                };
                callback.onCommentsReady(adapter.comments);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(List<CommentTagTask.CommentTag> tags) {
        // With no tags the adapter keeps the cells it was built with, and only the progress view
        // is hidden.
        if (tags == null || tags.size() == 0) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            return;
        }
        // Goods with a selected tag and tag titles get the tag cell, others the simple one
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            final CommentTagTask.CommentTag tag = tags.get(i);
            // A tag with an empty buttonSelected or no button titles gives "SIMPLE"; otherwise
            // "TAG". The list keeps the order of the returned tags.
            if (TextUtils.isEmpty(tag.buttonSelected) || tag.buttonTitles.size() == 0) {
                list.add("SIMPLE");
            } else {
                list.add("TAG");
            }
        }
        adapter.applyTags(list);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
