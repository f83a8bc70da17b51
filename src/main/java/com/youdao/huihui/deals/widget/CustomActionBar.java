package com.youdao.huihui.deals.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;

/**
 * The title bar that screens put in their layouts (id title or guide_title): a back button that
 * finishes the host screen unless another listener is set, the title, a right image button (with
 * a comment count over it), a right text button, and the section-list button of the guide screen.
 */
public class CustomActionBar extends RelativeLayout {
    private final TextView titleText;
    private final ImageView leftImg;
    private final ImageView rightImg;
    private final TextView rightTxt;
    private final TextView commentCount;
    public final ImageView sectionListImg;

    public CustomActionBar(Context context) {
        this(context, null);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.custom_action_bar, this, true);
        titleText = (TextView) findViewById(R.id.title_text);
        leftImg = (ImageView) findViewById(R.id.title_btn_back);
        rightImg = (ImageView) findViewById(R.id.title_btn_right);
        rightTxt = (TextView) findViewById(R.id.title_btn_right_txt);
        commentCount = (TextView) findViewById(R.id.title_comment_count);
        sectionListImg = (ImageView) findViewById(R.id.title_btn_section_list);
        if (getBackground() == null) {
            setBackgroundResource(R.color.custom_action_bar_bg);
        }
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImg.setOnClickListener(listener);
    }

    /**
     * The right button is the image, or the text where a screen shows text there instead.
     */
    public void setRightClickListener(OnClickListener listener) {
        rightImg.setOnClickListener(listener);
        rightTxt.setOnClickListener(listener);
    }

    public void setRightImg(int resId) {
        rightImg.setImageResource(resId);
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    public void showRightImg() {
        rightImg.setVisibility(VISIBLE);
    }

    public void showRightButton() {
        showRightImg();
    }

    public void setRightTxt(String text) {
        rightTxt.setText(text);
        rightTxt.setVisibility(VISIBLE);
    }

    public void setRightTxtClickListener(OnClickListener listener) {
        rightTxt.setOnClickListener(listener);
    }

    /**
     * Shows the count over the right image; a null or "0" count hides it.
     */
    public void setCommentCount(String count) {
        commentCount.setText(count);
        commentCount.setVisibility(count == null || count.equals("0") ? GONE : VISIBLE);
    }

    public void setSectionListImgListener(OnClickListener listener) {
        sectionListImg.setOnClickListener(listener);
    }

    public void hideSectionListImg() {
        sectionListImg.setVisibility(GONE);
    }
}
