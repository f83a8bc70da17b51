/*
 * Shows a shopping-assistant intro screen with a search entry and three tabs. initViews routes
 * clicks on the search row and on each tab to onClick, which dispatches on the view id. A tab
 * click scrolls to the top and swaps the intro images, the visible underline and the label
 * colours. The selected tab is kept only in the views themselves. Each tab case sets all three
 * underlines and label colours explicitly, so the result doesn't depend on which tab was shown
 * before.
 */
package com.youdao.huihui.deals.index.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.search.view.SearchActivity;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.BaseActivity;

public class ShoppingAssistantActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_shopping_search)
    LinearLayout        search;
    @BindView(R.id.layout_shopping_0)
    LinearLayout        tab0;
    @BindView(R.id.layout_shopping_1)
    LinearLayout        tab1;
    @BindView(R.id.layout_shopping_2)
    LinearLayout        tab2;
    @BindView(R.id.view_shopping_0)
    View                tabLine0;
    @BindView(R.id.view_shopping_1)
    View                tabLine1;
    @BindView(R.id.view_shopping_2)
    View                tabLine2;
    @BindView(R.id.image_view_shopping_0)
    ImageView           imageView0;
    @BindView(R.id.image_view_shopping_1)
    ImageView           imageView1;
    @BindView(R.id.image_view_shopping_2)
    ImageView           imageView2;
    @BindView(R.id.text_view_shopping_0)
    TextView            textView0;
    @BindView(R.id.text_view_shopping_1)
    TextView            textView1;
    @BindView(R.id.text_view_shopping_2)
    TextView            textView2;
    @BindView(R.id.scroll_view_shopping)
    ScrollView          scrollView;
    @BindView(R.id.title)
    CustomActionBar     actionBar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShoppingAssistantActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_assistant;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initViews() {
        actionBar.setTitle(getString(R.string.text_shopping_assistant));

        search.setOnClickListener(this);
        tab0.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_shopping_search:
                // Opens the general search screen with an empty query.
                SearchActivity.start(this, "");
                break;
            case R.id.layout_shopping_0:
                // Returns to the top so the new tab's images start from their beginning.
                scrollView.scrollTo(0,0);
                tabLine0.setVisibility(View.VISIBLE);
                tabLine1.setVisibility(View.GONE);
                tabLine2.setVisibility(View.GONE);
                // Only tab 0 has a third image, so it makes imageView2 visible again after tab 1
                // or 2 has hidden it.
                imageView2.setVisibility(View.VISIBLE);
                imageView0.setImageResource(R.drawable.os_intro_0_0);
                imageView1.setImageResource(R.drawable.os_intro_0_1);
                imageView2.setImageResource(R.drawable.os_intro_0_2);
                textView0.setTextColor(getResources().getColor(R.color.red));
                textView1.setTextColor(getResources().getColor(R.color.text_shopping_tab));
                textView2.setTextColor(getResources().getColor(R.color.text_shopping_tab));
                break;
            case R.id.layout_shopping_1:
                scrollView.scrollTo(0,0);
                tabLine0.setVisibility(View.GONE);
                tabLine1.setVisibility(View.VISIBLE);
                tabLine2.setVisibility(View.GONE);
                imageView0.setImageResource(R.drawable.os_intro_1_0);
                imageView1.setImageResource(R.drawable.os_intro_1_1);
                // Tab 1 has two intro images, so the third view is hidden and keeps its old image
                // until tab 0 sets it again.
                imageView2.setVisibility(View.GONE);
                textView1.setTextColor(getResources().getColor(R.color.red));
                textView0.setTextColor(getResources().getColor(R.color.text_shopping_tab));
                textView2.setTextColor(getResources().getColor(R.color.text_shopping_tab));
                break;
            case R.id.layout_shopping_2:
                scrollView.scrollTo(0,0);
                tabLine0.setVisibility(View.GONE);
                tabLine1.setVisibility(View.GONE);
                tabLine2.setVisibility(View.VISIBLE);
                imageView0.setImageResource(R.drawable.os_intro_2_0);
                imageView1.setImageResource(R.drawable.os_intro_2_1);
                // Tab 2 also uses only two images.
                imageView2.setVisibility(View.GONE);
                textView2.setTextColor(getResources().getColor(R.color.red));
                textView1.setTextColor(getResources().getColor(R.color.text_shopping_tab));
                textView0.setTextColor(getResources().getColor(R.color.text_shopping_tab));
                break;
            default:
                break;
        }
    }
}
