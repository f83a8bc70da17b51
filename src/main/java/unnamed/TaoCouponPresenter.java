/*
 * Runs the taobao-coupon search on the io scheduler and handles the answer on the main thread.
 * page holds the last page that returned items. A refresh asks for page 1 and any other call asks
 * for page + 1, and page only moves when that page comes back non-empty. An empty answer shows the
 * empty view on a refresh and no-more-data otherwise; an error shows a fixed network-error
 * message.
 */
package unnamed;

import android.app.Activity;

import com.youdao.huihui.deals.search.model.TaoItemBean;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the taobao-coupon search results page by page; a refresh starts again at page 1.
 */
public class TaoCouponPresenter implements TaoCouponContract.Presenter {
    private final TaoCouponContract.PageView view;
    /**
     * Starts at 0, so a first call without refresh also asks for page 1.
     */
    private int page;

    public TaoCouponPresenter(Activity activity, TaoCouponContract.PageView view) {
        this.view = view;
    }

    @Override
    public void loadItems(String keyword, int sort, int goodRate, int tmall, int freeShipping,
                          Integer minPrice, Integer maxPrice, final boolean refresh) {
        // Example: after pages 1 and 2 have loaded, page is 2 and a load-more asks for 3; if 3
        // comes back empty, page stays 2, so the next load-more asks for 3 again.
        final int nextPage = refresh ? 1 : page + 1;
        view.showLoading();
        Api.get().mallService().searchTaoCoupon(keyword, sort, goodRate, tmall, freeShipping, minPrice, maxPrice, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<TaoItemBean>>() {
                    @Override
                    public void onResult(List<TaoItemBean> value) {
                        view.hideLoading();
                        if (value == null || value.isEmpty()) {
                            if (refresh) {
                                view.showEmptyView();
                            } else {
                                view.onNoMoreData();
                            }
                            return;
                        }
                        // page is advanced only here, after a non-empty answer, so an empty or
                        // failed load is retried at the same page.
                        page = nextPage;
                        view.hideEmptyView();
                        view.showItems(value, refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError("网络错误，请稍后重试");
                    }
                });
    }
}
