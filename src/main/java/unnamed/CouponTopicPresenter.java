/*
 * Drives either the topic-item screen (Ui, through load) or the keyword deal list (View, through
 * loadDeals), depending on which constructor made the instance. Each method asks for page 1 on a
 * refresh and otherwise for the page after the last one that returned data. page advances only on
 * a non-empty answer, and an empty answer shows the empty view on a refresh and stops load-more
 * otherwise. Results arrive on the main thread.
 */
package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.search.model.DealsBean;
import com.youdao.huihui.deals.search.model.TaoItemBean;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a coupon topic's items a page at a time in the given sort order; a refresh starts at the
 * first page. An empty first page shows the empty view, an empty later page ends the list.
 */
public class CouponTopicPresenter implements CouponTopicContract.Presenter {
    /**
     * Set only by the Ui constructor; null when the instance was made for the deal list.
     */
    private final CouponTopicContract.Ui view;
    /**
     * Set only by the View constructor; null when the instance was made for topic items.
     */
    private final CouponTopicContract.View dealsView;
    /**
     * Number of the last page that returned data; both load and loadDeals read and advance it.
     */
    private int page;

    /**
     * An instance made here may only call load, because dealsView stays null.
     */
    public CouponTopicPresenter(Context context, CouponTopicContract.Ui view) {
        this.view = view;
        this.dealsView = null;
    }

    /**
     * An instance made here may only call loadDeals, because view stays null.
     */
    public CouponTopicPresenter(Context context, CouponTopicContract.View dealsView) {
        this.view = null;
        this.dealsView = dealsView;
    }

    /**
     * Loads the coupon-topic deals of a search keyword page by page; a refresh starts at page 1.
     */
    @Override
    public void loadDeals(String keyword, final boolean refresh) {
        // Worked case: after pages 1 and 2 arrived, page is 2, so a load-more asks for page 3 and
        // a refresh asks for page 1.
        final int nextPage = refresh ? 1 : page + 1;
        dealsView.showLoading();
        Api.get().mallService().searchCouponTopic(keyword, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<DealsBean>>() {
                    @Override
                    public void onResult(List<DealsBean> value) {
                        dealsView.hideLoading();
                        if (value == null || value.isEmpty()) {
                            if (refresh) {
                                dealsView.showEmptyView();
                            } else {
                                dealsView.stopLoadMore();
                            }
                            return;
                        }
                        // Only a non-empty page advances the counter, so a failed or empty
                        // load-more repeats the same page next time.
                        page = nextPage;
                        // The empty view is hidden before appending, in case an earlier refresh
                        // had shown it.
                        dealsView.hideEmptyView();
                        dealsView.appendDeals(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealsView.hideLoading();
                        // Failures always show the fixed network text and never the server's
                        // message.
                        dealsView.showToast("网络错误，请稍后重试");
                    }
                });
    }

    @Override
    public void load(String topicKey, int sortType, final boolean refresh) {
        // Same paging rule as loadDeals: a refresh asks for page 1, otherwise for page + 1.
        final int nextPage = refresh ? 1 : page + 1;
        view.onLoadStart();
        Api.get().mallService().couponTopic(topicKey, sortType, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<TaoItemBean>>() {
                    @Override
                    public void onResult(List<TaoItemBean> value) {
                        // onLoadFinish runs before the empty check and in onError, so the
                        // indicator stops on every outcome.
                        view.onLoadFinish();
                        if (value == null || value.isEmpty()) {
                            if (refresh) {
                                view.showEmpty();
                            } else {
                                view.stopLoadMore();
                            }
                            return;
                        }
                        page = nextPage;
                        view.hideEmpty();
                        // The refresh flag is passed on so the view can tell a first page from an
                        // appended one.
                        view.appendItems(value, refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadFinish();
                        view.showToast("网络错误，请稍后重试");
                    }
                });
    }
}
