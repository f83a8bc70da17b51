/*
 * Three-tab bar: the tab views come from the inflated layout, clicks map view ids to indices, and
 * setCurrentTab moves the selected state from the previous tab to the new one. When a ViewPager is
 * attached, clicks set the pager's item instead. In that case setCurrentTab also requires that the
 * adapter's fragment at the chosen index implements TabListener.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youdao.huihui.deals.R;

public class TabBar extends FrameLayout implements View.OnClickListener {

    /**
     * Empty marker interface that setCurrentTab requires of the pager fragments.
     */
    public interface TabListener {
    }

    private int tabCount = 3;
    private int currentTab = 0;
    private ViewGroup[] tabViews;
    private FragmentStatePagerAdapter pagerAdapter;
    private ViewPager viewPager;

    public TabBar(Context context) {
        super(context);
        initViews(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tab_bar, this);

        tabViews = new ViewGroup[tabCount];

        tabViews[0] = (ViewGroup) findViewById(R.id.button_tab1);
        tabViews[1] = (ViewGroup) findViewById(R.id.button_tab2);
        tabViews[2] = (ViewGroup) findViewById(R.id.button_tab3);

        for (int i = 0; i < tabCount; i++) {
            tabViews[i].setOnClickListener(this);
        }
        // On startup the index is 0, so tab 0 is deselected and then selected again.
        setCurrentTab(currentTab);
    }

    public void setCurrentTab(int currentTab) {
        if (null != viewPager) {
            // Throws a RuntimeException when the fragment at this index does not implement
            // TabListener.
            Object tab = pagerAdapter.getItem(currentTab);
            if (!(tab instanceof TabListener)) {
                throw new RuntimeException("ViewPager中的Fragment未继承TabBar的TabListener接口！");
            }
        }
        // Deselects using the old index before this.currentTab is overwritten; an index outside 0
        // to 2 throws ArrayIndexOutOfBoundsException.
        tabViews[this.currentTab].setSelected(false);
        tabViews[currentTab].setSelected(true);

        this.currentTab = currentTab;
    }

    @Override
    public void onClick(View view) {
        // A view id that matches none of the cases falls back to tab 0.
        int clickTab = 0;
        switch (view.getId()) {
            case R.id.button_tab1:
                clickTab = 0;
                break;
            case R.id.button_tab2:
                clickTab = 1;
                break;
            case R.id.button_tab3:
                clickTab = 2;
                break;
        }

        // With a pager attached, the bar only sets the pager's item; without one, it updates its
        // own selection directly.
        if (null != viewPager) {
            viewPager.setCurrentItem(clickTab);
        } else {
            setCurrentTab(clickTab);
        }
    }
}
