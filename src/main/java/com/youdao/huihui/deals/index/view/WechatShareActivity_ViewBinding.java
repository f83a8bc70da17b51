/*
 * Finds the three views that WechatShareActivity marks with BindView and assigns them to its
 * fields, then nulls those fields again on unbind.
 */
package com.youdao.huihui.deals.index.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class WechatShareActivity_ViewBinding implements Unbinder {
    private WechatShareActivity target;

    public WechatShareActivity_ViewBinding(WechatShareActivity target, View source) {
        this.target = target;
        target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.layout_wechat_share, "field 'wechatLayout'", LinearLayout.class);
        target.friend = Utils.findRequiredViewAsType(source, R.id.layout_friends_share, "field 'friend'", LinearLayout.class);
        // A lookup fails here if the cancel view is missing or is not a TextView.
        target.cancel = Utils.findRequiredViewAsType(source, R.id.text_view_wechat_cancel, "field 'cancel'", TextView.class);
    }

    @Override
    public void unbind() {
        WechatShareActivity target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wechatLayout = null;
        target.friend = null;
        target.cancel = null;
    }
}
