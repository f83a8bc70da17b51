/*
 * Stand-in for the pull-to-refresh list's header (me.maxwin.view; an open-source widget that no
 * registry serves), built in code: a hint, the last refresh time and a progress wheel, shown at a
 * height that follows the finger. States: 0 pull to refresh, 1 release to refresh, 2 refreshing.
 */
package me.maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class XListViewHeader extends LinearLayout {
    private final LinearLayout container;
    final LinearLayout content;
    private final TextView hint;
    private final TextView time;
    private final ProgressBar progress;
    private int state = -1;

    public XListViewHeader(Context context) {
        super(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        container = new LinearLayout(context);
        container.setGravity(Gravity.BOTTOM);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context);
        content.addView(progress, new LayoutParams(3 * pad, 3 * pad));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(pad, 0, 0, 0);
        hint = new TextView(context);
        hint.setTextColor(Color.DKGRAY);
        time = new TextView(context);
        time.setTextColor(Color.GRAY);
        time.setTextSize(12);
        texts.addView(hint);
        texts.addView(time);
        content.addView(texts);
        // The ids let a list find the content and the time (XMultiListView does).
        RelativeLayout frame = new RelativeLayout(context);
        frame.setId(com.youdao.huihui.deals.R.id.xlistview_header_content);
        time.setId(com.youdao.huihui.deals.R.id.xlistview_header_time);
        frame.addView(content, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(0);
    }

    /** Full height of the hint and time, the pull distance past which a refresh starts. */
    int getContentHeight() {
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight();
    }

    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        progress.setVisibility(newState == 2 ? View.VISIBLE : View.GONE);
        switch (newState) {
            case 1:
                hint.setText("松开刷新数据");
                break;
            case 2:
                hint.setText("正在加载...");
                break;
            default:
                hint.setText("下拉刷新");
                break;
        }
    }

    void setTime(CharSequence text) {
        time.setText(text);
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = Math.max(height, 0);
        container.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }
}
