/*
 * Finds each view that ShoppingAssistantActivity marks with BindView in the source view and
 * assigns it to the matching field. unbind nulls all fifteen fields again. The layout must contain
 * every id listed here, because the required lookups throw when a view is missing or, for the
 * typed ones, has the wrong class.
 */
package com.youdao.huihui.deals.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

public class ShoppingAssistantActivity_ViewBinding implements Unbinder {
    private ShoppingAssistantActivity target;

    public ShoppingAssistantActivity_ViewBinding(ShoppingAssistantActivity target, View source) {
        this.target = target;
        // The search row and the three tabs are typed as LinearLayout, so the layout must declare
        // them with that class or a subclass of it.
        target.search = Utils.findRequiredViewAsType(source, R.id.layout_shopping_search, "field 'search'", LinearLayout.class);
        target.tab0 = Utils.findRequiredViewAsType(source, R.id.layout_shopping_0, "field 'tab0'", LinearLayout.class);
        target.tab1 = Utils.findRequiredViewAsType(source, R.id.layout_shopping_1, "field 'tab1'", LinearLayout.class);
        target.tab2 = Utils.findRequiredViewAsType(source, R.id.layout_shopping_2, "field 'tab2'", LinearLayout.class);
        // The three underline fields are plain View, so they are found without a type check and
        // any view class is accepted.
        target.tabLine0 = Utils.findRequiredView(source, R.id.view_shopping_0, "field 'tabLine0'");
        target.tabLine1 = Utils.findRequiredView(source, R.id.view_shopping_1, "field 'tabLine1'");
        target.tabLine2 = Utils.findRequiredView(source, R.id.view_shopping_2, "field 'tabLine2'");
        target.imageView0 = Utils.findRequiredViewAsType(source, R.id.image_view_shopping_0, "field 'imageView0'", ImageView.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image_view_shopping_1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image_view_shopping_2, "field 'imageView2'", ImageView.class);
        target.textView0 = Utils.findRequiredViewAsType(source, R.id.text_view_shopping_0, "field 'textView0'", TextView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_view_shopping_1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_view_shopping_2, "field 'textView2'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_shopping, "field 'scrollView'", ScrollView.class);
        // The title view must be a CustomActionBar, since initViews calls setTitle on it.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'actionBar'", CustomActionBar.class);
    }

    @Override
    public void unbind() {
        ShoppingAssistantActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped first, so a second call hits the check above.
        this.target = null;

        target.search = null;
        target.tab0 = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tabLine0 = null;
        target.tabLine1 = null;
        target.tabLine2 = null;
        target.imageView0 = null;
        target.imageView1 = null;
        target.imageView2 = null;
        target.textView0 = null;
        target.textView1 = null;
        target.textView2 = null;
        target.scrollView = null;
        target.actionBar = null;
    }
}
