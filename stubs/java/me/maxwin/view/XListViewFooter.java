/*
 * Stand-in for the pull-to-refresh list's footer (me.maxwin.view; an open-source widget that no
 * registry serves), built in code: a hint and a progress wheel, lifted by a bottom margin while
 * pulled up. States: 0 more, 1 release to load, 2 loading, 3 and 4 no more data.
 */
package me.maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds its views in code, a progress wheel beside a hint in a padded row, where the open-source
 * footer inflates them from a layout resource; the bottom margin here lifts the row while the
 * footer is pulled up.
 */
public class XListViewFooter extends LinearLayout {
    private final LinearLayout content;
    private final TextView hint;
    private final ProgressBar progress;

    public XListViewFooter(Context context) {
        super(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context);
        content.addView(progress, new LayoutParams(3 * pad, 3 * pad));
        hint = new TextView(context);
        hint.setTextColor(Color.DKGRAY);
        hint.setPadding(pad, 0, 0, 0);
        content.addView(hint);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(0);
    }

    public void setState(int state) {
        progress.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        switch (state) {
            case 1:
                hint.setText("松开载入更多");
                break;
            case 2:
                hint.setText("正在加载...");
                break;
            case 3:
            case 4:
                hint.setText("没有更多了");
                break;
            default:
                hint.setText("查看更多");
                break;
        }
    }

    public void setBottomMargin(int margin) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.bottomMargin = Math.max(margin, 0);
        content.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        content.setLayoutParams(lp);
        content.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
        content.setVisibility(View.VISIBLE);
    }
}
