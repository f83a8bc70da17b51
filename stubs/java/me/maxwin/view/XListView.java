/*
 * Stand-in for the pull-to-refresh ListView me.maxwin.view.XListView (an open-source widget that
 * no registry serves), written from its callers (MyXListView, XListViewController, XListFragment,
 * CollectionListFragment) under the short names they use: pulling the header down past its
 * height asks the listener to refresh (a.a()); pulling the footer up, tapping it or a scroll that
 * comes to rest on it asks for the next page (a.b()). Fields: b loading more, c the footer, d more
 * pages to come, e loading more enabled.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    /** Drag distance over list movement: a 90 px move changes the header by 50 px. */
    private static final float OFFSET_RATIO = 1.8f;
    /** A footer pulled up further than this loads more on release. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLL_DURATION = 400;

    /** Loading more is under way. */
    public boolean b;
    /** The footer. */
    public XListViewFooter c;
    /** More pages may come. */
    public boolean d = true;
    /** Loading more is enabled. */
    public boolean e;

    private float lastY = -1;
    private Scroller scroller;
    /** What the scroller moves: 0 the header, 1 the footer. */
    private int scrollTarget;
    private OnScrollListener userScrollListener;
    private a listener;
    private XListViewHeader header;
    private int headerHeight;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean footerAdded;
    private int totalItemCount;
    private long refreshTimestamp;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list listens to its own scrolling and hands each event on to the user's listener.
        super.setOnScrollListener(this);
        header = new XListViewHeader(context);
        headerHeight = header.getContentHeight();
        addHeaderView(header);
        c = new XListViewFooter(context);
        c.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter is wrapped, and stays last.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(c);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setXListViewListener(a l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        header.content.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        e = enable;
        if (!enable) {
            c.hide();
            c.setOnClickListener(null);
        } else {
            b = false;
            d = true;
            c.show();
            c.setState(0);
            // Tapping the footer loads more too.
            c.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void setRefreshTimestamp(long timestamp) {
        refreshTimestamp = timestamp;
        if (timestamp != 0) {
            header.setTime(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp)));
        }
    }

    public long getRefreshTimestamp() {
        return refreshTimestamp;
    }

    public void setHeaderState(int state) {
        header.setState(state);
    }

    /** Loading more has ended: the footer shows its normal state again. */
    public void a() {
        if (b) {
            b = false;
            c.setState(d ? 0 : 4);
        }
    }

    /** The refresh has ended: the header goes away. */
    public void b() {
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    /** Loading has finished: no load is under way and the footer is back in place. */
    public void c() {
        b = false;
        c.setState(d ? 0 : 4);
        resetFooterHeight();
    }

    private void startLoadMore() {
        if (b || !e || !d) {
            return;
        }
        b = true;
        c.setState(2);
        if (listener != null) {
            listener.b();
        }
    }

    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (refreshEnabled && !refreshing) {
            header.setState(header.getVisibleHeight() > headerHeight ? 1 : 0);
        }
        // Keeps the list at its top while the header is pulled.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        // While refreshing, a header no taller than its content stays as it is.
        if (height == 0 || (refreshing && height <= headerHeight)) {
            return;
        }
        int finalHeight = refreshing ? headerHeight : 0;
        scrollTarget = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = c.getBottomMargin() + (int) delta;
        if (e && d && !b) {
            c.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
        }
        c.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = c.getBottomMargin();
        if (bottomMargin > 0) {
            scrollTarget = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (c.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (refreshEnabled && !refreshing && header.getVisibleHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(2);
                        if (listener != null) {
                            listener.a();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (c.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                c.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll that comes to rest on the footer of a list that holds rows asks for the next
        // page, once: the layouts that follow a load don't ask again.
        int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (scrollState == SCROLL_STATE_IDLE && rows > 0 && !refreshing
                && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** Listener for a refresh (a()) and for the next page (b()). */
    public interface a {
        void a();

        void b();
    }

    /** Scroll listener that the list hands its scroll events on to. */
    public interface b extends OnScrollListener {
    }
}
