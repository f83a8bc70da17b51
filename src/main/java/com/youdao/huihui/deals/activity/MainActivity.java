/*
 * Hosts the main screen: a five-page ViewPager of lists with a matching row of tab labels, a left
 * drawer for picking a product category, and action-bar buttons for search, cart and the personal
 * center. onCreate wires it all in order: drawer and header, the new-badge reminder, pager and tab
 * labels, the saved start tab, then a script update, login analytics, the Umeng update check and
 * any targetUrl extra. currentTab and selectedCategory are shared state; drawer picks and pager
 * settling both use them to make the visible PagedListFragment reload if expired and apply the
 * filter.
 */
package com.youdao.huihui.deals.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.AbroadFragment;
import unnamed.BaseGestureActivity;
import unnamed.DialogListener;
import unnamed.DrawerAdapter;
import unnamed.FragmentTabAdapter;
import unnamed.InlandListFragment;
import unnamed.JsParserUpdateTask;
import unnamed.Logger;
import unnamed.NetworkTask;
import unnamed.PagedListFragment;
import unnamed.PushManager;
import unnamed.QingdanFragment;
import unnamed.ReminderTask;
import unnamed.ShaidanFragment;
import unnamed.SharedPrefsHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UpdateListener;
import unnamed.UpdateManager;
import unnamed.ZixunFragment;

public class MainActivity extends BaseGestureActivity implements View.OnClickListener {

    /**
     * Drawer category labels; index i lines up with categoryKeys, categoryChecked, categoryIcons
     * and categoryIconsBig, and with drawer row i+1 because of the header.
     */
    public static String[] categoryNames = new String[]{"全部分类", "日用百货", "食品生鲜",
            "服饰鞋包", "美妆个护", "运动健康", "数码家电", "母婴玩具"};
    /**
     * Analytics values sent when a drawer category is picked, indexed by selectedCategory.
     */
    public static String[] categoryKeys = new String[]{"all", "daily", "food",
            "dresses", "cosmetics", "sport", "digital", "baby"};
    /**
     * Initial checked state handed to DrawerAdapter; only the first entry, the all-categories row,
     * starts checked.
     */
    public static boolean[] categoryChecked = new boolean[]{true, false, false, false, false,
            false, false, false};
    /**
     * Small selector icons; the one at selectedCategory replaces the menu button image after a
     * pick.
     */
    public int[] categoryIcons = new int[]{R.drawable.selector_ic_index_sxqb,
            R.drawable.selector_ic_index_sxrybh, R.drawable.selector_ic_index_sxspsx,
            R.drawable.selector_ic_index_sxfsxb, R.drawable.selector_ic_index_sxmzgh,
            R.drawable.selector_ic_index_sxydjk, R.drawable.selector_ic_index_sxsmjd,
            R.drawable.selector_ic_index_sxmywj};
    public int[] categoryIconsBig = new int[]{R.drawable.ic_index_sxqb_big,
            R.drawable.ic_index_sxrybh_big, R.drawable.ic_index_sxspsx_big,
            R.drawable.ic_index_sxfsxb_big, R.drawable.ic_index_sxmzgh_big,
            R.drawable.ic_index_sxydjk_big, R.drawable.ic_index_sxsmjd_big,
            R.drawable.ic_index_sxmywj_big};
    private final int defaultIndex = 0;
    ImageView menuButton;
    private ListView drawerList;
    private View drawerHeader;
    DrawerAdapter drawerAdapter;
    ImageView newIcon;
    /**
     * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
     * press always takes the hint branch.
     */
    private long lastBackPressTime;
    public ViewPager viewPager;
    DrawerLayout drawerLayout = null;
    /**
     * Pager pages in tab order; an index here is also the pager position, the tabViews index and a
     * currentTab value.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Index of the page whose tab label is highlighted; loaded from preferences at startup and
     * updated in onPageSelected.
     */
    int currentTab;
    /**
     * Category index into the category arrays, 0 meaning all; applied as the filter of whichever
     * list becomes visible.
     */
    int selectedCategory = 0;
    /**
     * Set once the personal center is opened; onResume then hides the new badge.
     */
    private boolean personClicked = false;
    /**
     * Labels for the tab text views; its length sizes tabViews and drives the lookup loop, so it
     * has to match the tab_N views in the layout.
     */
    private String[] tabTitles = new String[]{"晒物", "资讯", "海淘", "国内", "清单"};
    /**
     * Page titles given to FragmentTabAdapter, one per entry in fragments.
     */
    private String[] pagerTitles = new String[]{"晒物", "资讯", "海淘", "国内", "清单"};
    TextView[] tabViews = new TextView[tabTitles.length];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_drawer);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuButton = (ImageView) findViewById(R.id.btn_menu);
        menuButton.setOnClickListener(this);
        drawerAdapter = new DrawerAdapter(this, categoryIcons, categoryIconsBig, categoryNames,
                categoryChecked);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // The header is added before setAdapter and takes list position 0, shifting every category
        // row down by one.
        drawerHeader = View.inflate(this, R.layout.list_item_drawer_header, null);
        drawerList.addHeaderView(drawerHeader);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position 0 is the header view
                if (position != 0) {
                    // Removes the header offset: position 3 gives category 2, so the key food and
                    // the third icon are used.
                    selectedCategory = position - 1;
                    Analytics.onEventWithParam("classify", "click_classify", categoryKeys[selectedCategory]);
                    // 隐藏DrawerLayout
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    // 选中某个分类
                    menuButton.setImageResource(categoryIcons[selectedCategory]);
                    // Marks only the picked category as checked in the adapter's static array,
                    // then redraws the rows.
                    for (int i = 0; i < DrawerAdapter.categoryChecked.length; i++) {
                        if (i == selectedCategory) {
                            DrawerAdapter.categoryChecked[i] = true;
                        } else {
                            DrawerAdapter.categoryChecked[i] = false;
                        }
                    }
                    drawerAdapter.notifyDataSetChanged();
                    // Applies the new filter to the current tab's list at once; other pages pick
                    // it up when the pager settles on them.
                    PagedListFragment fragment = (PagedListFragment) fragments.get(currentTab);
                    if (fragment.isVisible()) {
                        fragment.reloadIfExpired();
                        fragment.setFilterIndex(selectedCategory);
                    }
                }
            }
        });

        findViewById(R.id.btn_person).setOnClickListener(this);
        findViewById(R.id.btn_cart).setOnClickListener(this);
        newIcon = (ImageView) findViewById(R.id.icon_new);
        ReminderTask reminderTask = new ReminderTask(new NetworkTask.TaskCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // True shows the new badge; false or a null result hides it.
                if (result != null && result) {
                    newIcon.setVisibility(View.VISIBLE);
                } else {
                    newIcon.setVisibility(View.GONE);
                }
            }
        });
        reminderTask.execute();
        findViewById(R.id.btn_search).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // This order fixes the tab mapping used throughout: 0 shaidan, 1 zixun, 2 abroad, 3
        // inland, 4 qingdan, matching the analytics names in the page listener.
        fragments.add(new ShaidanFragment());
        fragments.add(new ZixunFragment());
        fragments.add(new AbroadFragment());
        fragments.add(new InlandListFragment());
        fragments.add(new QingdanFragment());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments,
                pagerTitles);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one attached while off screen.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Highlights the new tab before unhighlighting the old one; currentTab still holds
                // the previous index until the assignment below.
                tabViews[index].setSelected(true);
                tabViews[index].setTextColor(getResources().getColor(R.color.text_red));
                tabViews[currentTab].setSelected(false);
                tabViews[currentTab].setTextColor(getResources().getColor(R.color.text_light_dark));
                currentTab = index;
                // Only the abroad and inland tabs are stored as the start tab; selecting any other
                // tab leaves the stored value unchanged.
                if (index == 2 || index == 3) {
                    SharedPrefsHelper.getDefaultPreferences().edit()
                            .putInt("pref_key_tab_id", index).apply();
                }
                switch (index) {
                    case 0:
                        Analytics.onEventWithParam("shaidan_tab", "1", "pv");
                        break;
                    case 1:
                        Analytics.onEventWithParam("zixun_tab", "1", "pv");
                        break;
                    case 2:
                        Analytics.onEventWithParam("abroad_tab", "1", "pv");
                        break;
                    case 3:
                        Analytics.onEventWithParam("inland_tab", "1", "pv");
                        break;
                    case 4:
                        Analytics.onEventWithParam("qingdan_tab", "1", "pv");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe or setCurrentItem settles, the visible list reloads if stale and
                // takes the current category, so a drawer choice follows the user across tabs.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    PagedListFragment fragment = (PagedListFragment) fragments.get(currentTab);
                    if (fragment.isVisible()) {
                        fragment.reloadIfExpired();
                        fragment.setFilterIndex(selectedCategory);
                    }
                }
            }
        });
        // Label views are resolved by name, tab_0 to tab_4, and are filled before setCurrentItem
        // below because the page listener indexes tabViews.
        for (int i = 0; i < tabTitles.length; i++) {
            tabViews[i] = (TextView) findViewById(
                    getResources().getIdentifier("tab_" + i, "id", getPackageName()));
            tabViews[i].setText(tabTitles[i]);
            tabViews[i].setOnClickListener(this);
        }
        // Starts on the last stored abroad or inland tab, or tab 2 when nothing is stored, and
        // highlights that label directly.
        currentTab = SharedPrefsHelper.getDefaultPreferences()
                .getInt("pref_key_tab_id", 2);
        viewPager.setCurrentItem(currentTab);
        tabViews[currentTab].setSelected(true);
        tabViews[currentTab].setTextColor(getResources().getColor(R.color.text_red));

        // 拉取js
        new JsParserUpdateTask(jsLogListener).execute();
        Analytics.onEvent("pv_main_activity");
        // The login type under TYPE_LOG_IN picks the analytics event; 0 or any value other than 1
        // to 3 sends none.
        if (DealsApplication.getConfigManager().loggedIn) {
            switch (DealsApplication.getConfigManager().getPrefs().getInt("TYPE_LOG_IN", 0)) {
                case 1:
                    Analytics.onEvent("logged_in_as_netease");
                    break;
                case 2:
                    Analytics.onEvent("logged_in_as_weibo");
                    break;
                case 3:
                    Analytics.onEvent("logged_in_as_qq");
                    break;
            }
        }
        UpdateManager manager = UpdateManager.getInstance();
        // Update checks run on any network and without Umeng's own popup; UpdateListener receives
        // the manager and this activity to handle results.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateListener(manager, MainActivity.this));
        UmengUpdateAgent.update(DealsApplication.getInstance());
        UmengUpdateAgent.setDialogListener(new DialogListener(manager));
        // A non-empty targetUrl extra is opened only after the main screen is fully set up.
        String uri = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            uri = extras.getString("targetUrl");
        }
        if (!StringUtils.isEmpty(uri)) {
            DealsApplication.openUrl(this, uri);
        }
    }

    /**
     * Only logs whether the script update succeeded; nothing else reads the result.
     */
    private NetworkTask.TaskCallback<Boolean> jsLogListener = new NetworkTask.TaskCallback<Boolean>() {
        @Override
        public void onResult(Boolean success) {
            Logger.verbose("js:" + success);
        }
    };

    @Override
    public void onClick(View v) {
        // Tapping tab 2 or 3 can trigger a refresh via refreshFragmentAt before switching; tabs 0,
        // 1 and 4 only switch pages.
        switch (v.getId()) {
            case R.id.btn_search:
                Analytics.onEventWithParam("click_action_bar", "1", "search");
                DealsApplication.openQuery(this, null);
                break;
            case R.id.tab_0:
                Analytics.onEventWithParam("click_main_tab", "1", "shaidan");
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_1:
                Analytics.onEventWithParam("click_main_tab", "1", "zixun");
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_2:
                Analytics.onEventWithParam("click_main_tab", "1", "abroad");
                refreshFragmentAt(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab_3:
                refreshFragmentAt(3);
                Analytics.onEventWithParam("click_main_tab", "1", "inland");
                viewPager.setCurrentItem(3);
                break;
            case R.id.tab_4:
                viewPager.setCurrentItem(4);
                Analytics.onEventWithParam("click_main_tab", "1", "qingdan");
                break;
            case R.id.btn_menu:
                Analytics.onEventWithParam("click_action_bar", "1", "classify");
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.btn_cart: {
                Analytics.onEvent("click_shopping_cart_button");
                // Logged-out users go to login with request code 0, and onActivityResult opens the
                // cart after a successful login.
                if (DealsApplication.getConfigManager().loggedIn) {
                    startActivity(new Intent(MainActivity.this, ShoppingCartActivity.class));
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ToastUtils.showMessage("登录后即可使用购物车功能");
                    startActivityForResult(intent, 0);
                }
            }
            break;
            case R.id.btn_person:
                Analytics.onEventWithParam("click_action_bar", "1", "mine");
                DealsApplication.openPersonalCenter(this);
                // 隐藏 new
                personClicked = true;
                break;
        }
    }

    /**
     * The third shortcut of the other version's index header (IndexRecyclerViewAdapter) calls this
     * on the screen hosting it; this main screen has no page for it, so it does nothing.
     */
    public void handleShortcutClick() {
    }

    /**
     * Calls onRefresh2 only when the tapped tab is already the current, visible page and its list
     * reports no more pages; tapping a different tab does nothing here.
     */
    private void refreshFragmentAt(int index) {
        PagedListFragment fragment = (PagedListFragment) fragments.get(index);
        if (fragment.isVisible() && index == currentTab && !fragment.getHasMore()) {
            fragment.onRefresh2();
        }
    }

    @Override
    public void onBackPressed() {
        Analytics.onEvent("system_click_back");
        // Two presses within 2000 ms exit: presses at 10000 and 11500 ms exit, while 10000 and
        // 12500 ms show the hint again and restart the window.
        long current = System.currentTimeMillis();
        if (current - lastBackPressTime > 2000) {
            ToastUtils.showMessage(this, "再按一次退出");
            lastBackPressTime = current;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PushManager.onResume(this);
        // 隐藏 new
        if (personClicked) {
            newIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PushManager.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used only by the cart button's login, so a successful login leads
        // straight to the cart.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                startActivity(new Intent(MainActivity.this, ShoppingCartActivity.class));
            }
        }
    }
}
