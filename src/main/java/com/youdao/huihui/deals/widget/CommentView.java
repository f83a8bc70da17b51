package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiComment;

import java.util.List;

/**
 * The hot-comments block at the foot of a detail page: the hot comments and a button to all
 * comments with their count, or a line saying there are none yet. Either way the button opens the
 * comment list through the listener of {@link #setShowCommentListener}.
 */
public class CommentView extends LinearLayout {
    private final LinearLayout commentList;
    private final TextView emptyText;
    private final TextView showAllButton;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.comment_view, this, true);
        commentList = (LinearLayout) findViewById(R.id.comment_view_list);
        emptyText = (TextView) findViewById(R.id.comment_view_empty);
        showAllButton = (TextView) findViewById(R.id.comment_view_show_all);
    }

    public void setShowCommentListener(OnClickListener listener) {
        showAllButton.setOnClickListener(listener);
        emptyText.setOnClickListener(listener);
    }

    public void showNoComments() {
        commentList.removeAllViews();
        commentList.setVisibility(GONE);
        showAllButton.setVisibility(GONE);
        emptyText.setVisibility(VISIBLE);
    }

    /**
     * Shows the given comments and the total count on the button to all comments.
     */
    public void showHotComments(List<HuiComment> comments, int totalCount) {
        commentList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (comments != null) {
            for (HuiComment comment : comments) {
                View row = inflater.inflate(R.layout.comment_view_item, commentList, false);
                ((TextView) row.findViewById(R.id.comment_view_item_user)).setText(comment.getUserNickName());
                ((TextView) row.findViewById(R.id.comment_view_item_content)).setText(comment.getCommentContent());
                ((TextView) row.findViewById(R.id.comment_view_item_supports)).setText(comment.getSupportsCountString());
                commentList.addView(row);
            }
        }
        emptyText.setVisibility(GONE);
        commentList.setVisibility(VISIBLE);
        showAllButton.setText(getResources().getString(R.string.comment_view_show_all, totalCount));
        showAllButton.setVisibility(VISIBLE);
    }
}
