/*
 * A multi-column list with a pull-to-refresh header and a load-more footer. onTouchEvent turns
 * finger movement into header height or footer bottom margin. On release it either starts a
 * refresh through the listener or starts a load, then animates the header or footer back with a
 * Scroller that computeScroll applies each frame. onScroll also starts a load on its own when the
 * last item comes into view, and it treats a rise in total item count as the end of a load. The
 * view registers itself as the base class's scroll listener and forwards each event to the user's
 * listener. Callers end a refresh with stopRefresh.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.huewu.pla.lib.internal.PLA_ListView;
import com.youdao.huihui.deals.R;

import unnamed.DateUtils;

public class XMultiListView extends MultiColumnListView implements PLA_AbsListView.OnScrollListener {

	/**
	 * -1 means no previous touch position; the next touch event replaces it.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * The user's listener is kept here because the base class's scroll listener slot holds this
	 * view.
	 */
	private PLA_AbsListView.OnScrollListener userScrollListener;


    /**
     * Copied from the latest onScroll call; onTouchEvent compares it with the last visible
     * position to tell whether the bottom item is showing.
     */
    private int totalItemCount;
	

	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private XMultiListViewListener listener;

	private XListViewHeader headerView;
	private RelativeLayout headerContent;
    XListViewFooter footerView;
	private TextView headerTime;
	/**
	 * Measured once after the first layout, so it is 0 before that point.
	 */
	private int headerHeight;
    private long refreshTimestamp;
    private boolean loadingMore;

	private boolean refreshing = false;
	private boolean footerAdded = false;
    private boolean autoLoadTriggered = false;
    private int previousTotal = 0;
    private boolean loadPending = false;
	/**
	 * Finger travel is divided by this factor, so a 90px drag moves the header or footer by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

    private static final int SIZE_AUTO_LOAD_THRESHOLD = 0; // auto-load when no more than this many items remain below the visible ones
    /**
     * Footer bottom margin in pixels beyond which a release starts a load; while dragging, it also
     * chooses footer state 1 over state 0.
     */
    private static final int TOTAL_AUTOLOAD_THRESHOLD = 50;

    private boolean footerEnabled = true;

	public XMultiListView(Context context) {
		super(context);
		initView(context);
	}

	public XMultiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XMultiListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);

		// init header view
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        addHeaderView(headerView);

        footerView = new XListViewFooter(context);

		// init header height
		ViewTreeObserver observer = headerView.getViewTreeObserver();
		if (observer != null) {
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					// The header content height becomes the pull distance needed for
					// release-to-refresh. The listener removes itself so the height is measured
					// only once.
					headerHeight = headerContent.getHeight();
					ViewTreeObserver observer = getViewTreeObserver();
					if (observer != null) {
						observer.removeGlobalOnLayoutListener(this);
					}
				}
			});
		}
	}

	/**
	 * The footer is added to the fixed footer list only on the first call, so repeated setAdapter
	 * calls do not add it again. The data observer is notified so an attached adapter picks up the
	 * change.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            // register the footer as a selectable fixed view without data
            PLA_ListView.FixedViewInfo info = new PLA_ListView.FixedViewInfo();
            info.view = footerView;
            info.data = null;
            info.isSelectable = true;
            mFooterViewInfos.add(info);
            if (mDataSetObserver != null) {
                mDataSetObserver.onChanged();
            }
        }
		super.setAdapter(adapter);
	}

	/**
	 * Stores the listener for forwarding instead of replacing this view in the base class's scroll
	 * listener slot.
	 */
	@Override
	public void setOnScrollListener(PLA_AbsListView.OnScrollListener l) {
		userScrollListener = l;
	}

	/**
	 * Only the header content is hidden. Pulling still grows the header, but a release no longer
	 * starts a refresh.
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(INVISIBLE);
		} else {
			headerContent.setVisibility(VISIBLE);
		}
	}

	/**
	 * Enabling clears any pending load and resets the footer to state 0, so a tap on the footer
	 * can start a load.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
        footerEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
            loadingMore = false;
			footerView.show();
            footerView.setState(0);
			// both "pull up" and "click" will invoke load more.
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

    public void setRefreshTimestamp(long timestamp) {
        this.refreshTimestamp = timestamp;
    }

    public long getRefreshTimestamp() {
        return refreshTimestamp;
    }

	/**
	 * loadingMore stays true until onScroll sees the item count grow or setPullLoadEnable(true)
	 * resets it.
	 */
	private void startLoadMore() {
		loadingMore = true;
		footerView.setState(2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event after a reset seeds lastY, so its delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger moved down.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top of the list, a 36px downward move grows the header by 20px. Once the
			// header shows, upward moves shrink it.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				if (pullRefreshEnabled && !refreshing) {
					if (headerView.getVisibleHeight() > headerHeight) {
						headerView.setState(1);
					} else {
						headerView.setState(0);
					}
				}
				// Pins the list to its first row while the header grows.
				setSelection(0); // scroll to top each time
			}
			// bottom item
			else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// An upward move has a negative delta and enlarges the margin: a delta of -90 with
				// a margin of 10 gives 60, which is above 50, so the footer enters state 1.
				int bottomHeight = (int) (-deltaY / OFFSET_RADIO) + footerView.getBottomMargin();
                if (pullLoadEnabled && !loadingMore) {
                    if (bottomHeight > TOTAL_AUTOLOAD_THRESHOLD) {
                        footerView.setState(1);
                    } else {
                        footerView.setState(0);
                    }
                }
                footerView.setBottomMargin(bottomHeight);
			}
			break;
		// Any other action, such as a release or cancel, ends the gesture.
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (pullRefreshEnabled
						&& headerView.getVisibleHeight() > headerHeight) {
					// A refresh starts only when the header is released taller than its measured
					// content.
					refreshing = true;
					headerView.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				int height = headerView.getVisibleHeight();
				// When not refreshing, the header collapses to 0. When refreshing, it shrinks to
				// headerHeight, for example 150 to 100. A refreshing header at or below
				// headerHeight stays where it is.
				if (height != 0 && (!refreshing || height > headerHeight)) {
					int finalHeight = 0; // default: scroll back to dismiss
					// header.
					if (refreshing && height > headerHeight) {
						finalHeight = headerHeight;
					}
					startScrollDismissing(height, finalHeight);
				}
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
                if (pullLoadEnabled && footerView.getBottomMargin() > TOTAL_AUTOLOAD_THRESHOLD) {
                    startLoadMore();
                    loadPending = false;
                } else if (loadPending && !loadingMore) {
                    loadPending = true;
                    pullLoadEnabled = false;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footerView.setState(3);
                        }
                    }, 200);
                    footerView.setOnClickListener(null);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footerView.setState(3);
                        }
                    }, 200);
                }
				// Any footer margin left over is animated back to 0.
				int bottomMargin = footerView.getBottomMargin();
				if (bottomMargin > 0) {
					startScrollLoading(bottomMargin);
				}
			}
			break;
		}
		// The event is always passed on, so normal list scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current Y to whichever view scrollTarget names.
		// postInvalidate requests the next frame until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			// first check if scrolling for header or footer
			if (scrollTarget == 0) {
				// it's for header
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	private void updateHeaderHeight(float delta) {
		headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
	}

	/**
	 * 0 means the header and 1 means the footer. Each start method sets it, so a new animation
	 * retargets computeScroll.
	 */
	private int scrollTarget;
	private void startScrollDismissing(int start, int finalHeight) {
		scrollTarget = 0;
		// Animates over 400ms from start to finalHeight.
		scroller.startScroll(0, start, 0, finalHeight - start, 400);
		invalidate();
	}

    private void startScrollLoading(int start) {
        scrollTarget = 1;
        // Animates the footer margin from start to 0 over 400ms.
        scroller.startScroll(0, start, 0, -start, 400);
        invalidate();
    }

	public void setXListViewListener(XMultiListView.XMultiListViewListener l) {
		listener = l;
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        // The relative refresh time text is refreshed on every scroll state change once a nonzero
        // timestamp is set.
        if (refreshTimestamp != 0) {
            String timeString = DateUtils.formatRelativeTime(refreshTimestamp);
            headerTime.setText(timeString);
        }

		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        // Automatic loading is checked only while loading is enabled, no refresh is running and
        // the first item is not at the top.
        if (pullLoadEnabled && !refreshing
                && firstVisibleItem != 0) {
            // On the first qualifying call there is no earlier count, so the load is treated as
            // already triggered.
            if (previousTotal == 0) {
                previousTotal = totalItemCount;
                autoLoadTriggered = true;
            } else if (autoLoadTriggered || loadingMore) {
                // loading has been triggered but not loaded yet
                if (totalItemCount > previousTotal) {
                    // loading has finished
                    autoLoadTriggered = false;
                    if (loadingMore) {
                        loadingMore = false;
                        footerView.setState(0);
                    }
                }
            } else if (totalItemCount - visibleItemCount <= firstVisibleItem + SIZE_AUTO_LOAD_THRESHOLD) {
                autoLoadTriggered = true;
                startLoadMore();
            }
        }
        previousTotal = totalItemCount;

        this.totalItemCount = totalItemCount;
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	/** Ends the refresh that the listener was told of, and scrolls the header away. */
	public void stopRefresh() {
		// Does nothing unless a refresh is running; otherwise the header collapses from its
		// current height to 0.
		if (refreshing) {
			refreshing = false;
			startScrollDismissing(headerView.getVisibleHeight(), 0);
		}
	}

	/**
	 * onRefresh is called from onTouchEvent when the header is released past headerHeight.
	 */
	public interface XMultiListViewListener {
		void onRefresh();
	}
}
