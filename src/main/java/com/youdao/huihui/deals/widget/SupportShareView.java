/*
 * Two-button bar that inflates its own layout, exposes click hooks for its support and share
 * buttons, and can lock the support button once it has been used.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.youdao.huihui.deals.R;

public class SupportShareView extends LinearLayout {
    public Button supportButton;

    private Button shareButton;

    public SupportShareView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds the buttons; an instance made with the
     * one-argument constructor has null buttons.
     */
    public SupportShareView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.support_share_layout, this, true);

        supportButton = (Button) findViewById(R.id.btn_support);
        shareButton = (Button) findViewById(R.id.btn_share);
    }

    public void setSupportBtListener(View.OnClickListener listener) {
        supportButton.setOnClickListener(listener);
    }

    /**
     * Marks the support button as selected and disables it so it cannot be clicked again.
     */
    public final void markSupported() {
        supportButton.setSelected(true);
        supportButton.setEnabled(false);
    }

    public void setShareBtListener(View.OnClickListener listener) {
        shareButton.setOnClickListener(listener);
    }
}
