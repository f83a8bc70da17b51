package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A settings row whose checkbox always shows; a tap toggles it (see DealPreference).
 */
public class CheckablePreference extends DealPreference {

    public CheckablePreference(Context context) {
        this(context, null);
    }

    public CheckablePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckablePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        checkBox.setVisibility(VISIBLE);
    }
}
