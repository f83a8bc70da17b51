/*
 * Loads the filter terms and the whole-network goods on the io scheduler and delivers the results
 * to the view on the main thread. Goods paging is kept here in page, the last page that returned
 * goods. A refresh asks for page 1 and any other call for page + 1, and page moves only on a
 * non-empty answer. Failures of either load show the same network-error message, but only goods
 * loads show or hide the loading indicator.
 */
package unnamed;

import android.app.Activity;

import com.youdao.huihui.deals.search.model.FilterTermBean;
import com.youdao.huihui.deals.search.model.GlobalItemGoods;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the whole-network filter terms and search results; a refresh starts again at page 1.
 */
public class WholeNetworkPresenter implements WholeNetworkContract.Presenter {
    private final WholeNetworkContract.PageView view;
    private int page;

    public WholeNetworkPresenter(Activity activity, WholeNetworkContract.PageView view) {
        this.view = view;
    }

    @Override
    public void loadFilterTerms() {
        Api.get().mallService().searchFilterTerms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<FilterTermBean>>() {
                    @Override
                    public void onResult(List<FilterTermBean> value) {
                        // A null term list is dropped without telling the view; an empty one is
                        // still passed on.
                        if (value != null) {
                            view.showFilterTerms(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError("网络错误，请稍后重试");
                    }
                });
    }

    @Override
    public void loadGoods(String keyword, String brandIds, String categoryIds, int minPrice, int maxPrice,
                          int unused, final boolean refresh) {
        // Example: after a refresh has loaded page 1, a load-more asks for 2; if page 2 comes back
        // empty, the view shows no-more-data and page stays at 1.
        final int nextPage = refresh ? 1 : page + 1;
        view.showLoading();
        Api.get().mallService().searchWholeNetwork(keyword, brandIds, categoryIds, minPrice, maxPrice, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<GlobalItemGoods>>() {
                    @Override
                    public void onResult(List<GlobalItemGoods> value) {
                        view.hideLoading();
                        if (value == null || value.isEmpty()) {
                            if (refresh) {
                                view.showEmptyView();
                            } else {
                                view.onNoMoreData();
                            }
                            return;
                        }
                        page = nextPage;
                        view.hideEmptyView();
                        // Unlike the coupon search, showGoods gets no refresh flag, so the view is
                        // not told whether these goods start a new result.
                        view.showGoods(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError("网络错误，请稍后重试");
                    }
                });
    }
}
