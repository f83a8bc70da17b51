/*
 * A clickable settings row that inflates a layout holding a title, a subtitle, a check box, a
 * right-hand text and a right-hand image. It hides all five, then shows only those given as XML
 * attributes or set later through the setters. Each setter fills its view and makes it visible, so
 * a part appears the first time it is set, and no method here hides it again. The click wrapper
 * and setChecked work on the check box, which a row click toggles only while the box is visible.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;

import unnamed.AndroidUtils;

public class DealPreference extends FrameLayout {

    public DealPreference(Context context) {
        this(context, null);
    }

    public DealPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DealPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout comes from getLayoutRes, which a subclass may override. It runs inside this
        // constructor, before the subclass's own fields are initialised, so an override must
        // return its value without reading those fields.
        inflater.inflate(getLayoutRes(), this, true);
        setClickable(true);

        titleView = (TextView) findViewById(R.id.preference_title);
        subtitleView = (TextView) findViewById(R.id.preference_subtitle);
        checkBox = (CheckBox) findViewById(R.id.preference_checkable);
        textRightView = (TextView) findViewById(R.id.preference_right_text);
        imageView = (ImageView) findViewById(R.id.preference_right_image);

        // Everything starts hidden so that a row shows only the parts its XML or code supplies;
        // the attribute loop below shows them again.
        titleView.setVisibility(GONE);
        subtitleView.setVisibility(GONE);
        checkBox.setVisibility(GONE);
        textRightView.setVisibility(GONE);
        imageView.setVisibility(GONE);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DealPreference, defStyle, 0);
        if (attributes != null) {
            // indices into R.styleable.DealPreference: title, subtitle, checkable, right text, right image
            for (int i = 0, N = attributes.getIndexCount(); i < N; ++i) {
                // getIndexCount covers only the attributes actually set on this element, so an
                // absent attribute leaves its view GONE instead of showing an empty one.
                switch (attributes.getIndex(i)) {
                    case 0: {
                        String title = attributes.getString(0);
                        titleView.setVisibility(VISIBLE);
                        titleView.setText(title);
                    }
                    break;

                    case 1: {
                        String subtitle = attributes.getString(1);
                        subtitleView.setVisibility(VISIBLE);
                        subtitleView.setText(subtitle);
                    }
                    break;

                    case 2: {
                        // Only a true value shows the check box; false leaves it GONE, as set
                        // above.
                        boolean showCheckable = attributes.getBoolean(2, true);
                        if (showCheckable) {
                            checkBox.setVisibility(VISIBLE);
                        }
                    }
                    break;

                    case 3: {
                        String textRight = attributes.getString(3);
                        textRightView.setVisibility(VISIBLE);
                        textRightView.setText(textRight);
                    }
                    break;

                    case 4: {
                        Drawable imageSrc = attributes.getDrawable(4);
                        imageView.setVisibility(VISIBLE);
                        imageView.setImageDrawable(imageSrc);
                    }
                    break;

                }
            }
            attributes.recycle();
        }



    }

    /**
     * Layout resource inflated by the constructor. It must contain views with the five
     * preference_* ids used there, because the findViewById results are used without null checks.
     */
    protected int getLayoutRes() {
        return R.layout.preference_item;
    }

    private TextView titleView;

    private TextView subtitleView;

    /**
     * Public, so callers can reach the check box directly; changing its visibility through this
     * field also changes whether row clicks toggle it.
     */
    public CheckBox checkBox;

    private TextView textRightView;

    private ImageView imageView;

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
        titleView.setVisibility(VISIBLE);
    }

    public void setSubTitle(String title) {
        subtitleView.setText(title);
        subtitleView.setVisibility(VISIBLE);
    }

    public void setSubTitle(int resId) {
        subtitleView.setText(resId);
        subtitleView.setVisibility(VISIBLE);
    }

    public void setTextRight(String text) {
        textRightView.setText(text);
        textRightView.setVisibility(VISIBLE);
    }

    public void setTextRight(int resId) {
        textRightView.setText(resId);
        textRightView.setVisibility(VISIBLE);
    }

    /**
     * Returns the image view for the caller to fill, and makes it visible as a side effect even if
     * no image has been set yet.
     */
    public ImageView getmImageView() {
        imageView.setVisibility(VISIBLE);
        return imageView;
    }

    public void setImageSrc(Drawable imageSrc) {
        imageView.setVisibility(VISIBLE);
        imageView.setImageDrawable(imageSrc);
    }

    public void setImageSrc(int resId) {
        setImageSrc(getResources().getDrawable(resId));
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.getVisibility() == VISIBLE) {
                    checkBox.toggle();
                }
                listener.onClick(v);
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        subtitleView.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    /**
     * Setting a checked state also reveals the check box, and from then on row clicks toggle it.
     */
    public void setChecked(boolean checked) {
        if (checkBox.getVisibility() != VISIBLE) {
            checkBox.setVisibility(VISIBLE);
        }
        checkBox.setChecked(checked);
    }
    /**
     * Applies AndroidUtils.setTextTheme to the title and the right-hand text only, passing the
     * login flag through unchanged.
     */
    public void setTextStateByLogIn(boolean isLogIn){
        AndroidUtils.setTextTheme(titleView,isLogIn);
        AndroidUtils.setTextTheme(textRightView,isLogIn);

    }

}
