/*
 * Serves two screens from one page counter. load pages through cash-back orders of type 1, 2 or 3.
 * start fires the five requests of the index's cash-back page at once, and request runs them with
 * a PageObserver that shows messageOf on failure. Both paged flows compute the next page from the
 * shared page field and advance it only when a non-empty page arrives. Mixing both flows on one
 * instance would therefore continue one list from the other's page.
 */
package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.common.model.BaseResponse;
import com.youdao.huihui.deals.index.model.ActivitySitesBean;
import com.youdao.huihui.deals.index.model.CashBackActivitiesBean;
import com.youdao.huihui.deals.index.model.CategoriesBean;
import com.youdao.huihui.deals.index.model.HotMailBean;
import com.youdao.huihui.deals.index.model.IndexAdsBean;
import com.youdao.huihui.deals.userinfo.model.CashBackBean;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads cash-back orders of one kind (1 all, 2 new, 3 settled) a page at a time; reset starts at
 * the first page. An empty first page shows the empty view, an empty later page ends the list.
 * For the index's cash-back page it loads the hot merchants, the ad, the filters and the
 * activities (filtered by category and market, a page at a time), and asks the server for the
 * link an activity opens.
 */
public class CashBackPresenter implements CashBackContract.Presenter {
    private final CashBackContract.View view;
    /**
     * The last page that returned data; both load and loadCashBackActivities read and advance it.
     */
    private int page;

    public CashBackPresenter(Context context, CashBackContract.View view) {
        this.view = view;
    }

    @Override
    public void loadAll(boolean reset) {
        load(1, reset);
    }

    @Override
    public void loadNew(boolean reset) {
        load(2, reset);
    }

    @Override
    public void loadSuccess(boolean reset) {
        load(3, reset);
    }

    private void load(int type, final boolean reset) {
        // Worked case: with page 2 and reset false the request asks for page 3, while reset true
        // always asks for page 1.
        final int nextPage = reset ? 1 : page + 1;
        view.showLoading();
        Api.get().mallService().cashBackOrders(type, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CashBackBean>() {
                    @Override
                    public void onResult(CashBackBean value) {
                        view.hideLoading();
                        if (value == null || value.getList() == null || value.getList().isEmpty()) {
                            if (reset) {
                                view.showEmptyView();
                            } else {
                                view.onNoMoreData();
                            }
                            return;
                        }
                        // page moves only here, so an empty or failed page leaves it unchanged,
                        // and the next load-more asks for the same page again.
                        page = nextPage;
                        view.showContentView();
                        view.showList(value.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Unlike the cash-back page's requests, a failure here shows the fixed
                        // network text even when the server sent a message.
                        view.showMessage("网络错误，请稍后重试");
                    }
                });
    }

    @Override
    public void start() {
        // The five requests run in parallel, so their answers can reach the view in any order.
        loadHotMails();
        loadIndexAds();
        loadCategories();
        loadActivitySites();
        // The first activities page is loaded with no category and no market filter.
        loadCashBackActivities(true, null, null);
    }

    @Override
    public void loadHotMails() {
        request(Api.get().mallService().hotMalls(), new PageObserver<HotMailBean>() {
            @Override
            public void onResult(HotMailBean value) {
                // A missing list is shown as an empty list, so the view is still told there are no
                // hot merchants.
                view.showHotMails(value == null || value.getList() == null
                        ? new ArrayList<HotMailBean.HotMailItem>() : value.getList());
            }
        });
    }

    @Override
    public void loadIndexAds() {
        request(Api.get().mallService().cashBackAds(), new PageObserver<IndexAdsBean>() {
            @Override
            public void onResult(IndexAdsBean value) {
                // Only the first ad is shown; with no ads the view is not called at all.
                if (value != null && value.getList() != null && !value.getList().isEmpty()) {
                    view.showIndexAd(value.getList().get(0));
                }
            }
        });
    }

    @Override
    public void loadCategories() {
        request(Api.get().mallService().cashBackCategories(), new PageObserver<CategoriesBean>() {
            @Override
            public void onResult(CategoriesBean value) {
                // A missing list leaves the categories untouched, unlike hot merchants, which are
                // cleared.
                if (value != null && value.getList() != null) {
                    view.showCategories(value.getList());
                }
            }
        });
    }

    @Override
    public void loadActivitySites() {
        request(Api.get().mallService().cashBackSites(), new PageObserver<ActivitySitesBean>() {
            @Override
            public void onResult(ActivitySitesBean value) {
                if (value != null && value.getList() != null) {
                    view.showActivitySites(value.getList());
                }
            }
        });
    }

    @Override
    public void loadCashBackActivities(final boolean firstPage, String category, String market) {
        // Like load, this computes nextPage from the shared page field and advances it only on a
        // non-empty page.
        final int nextPage = firstPage ? 1 : page + 1;
        request(Api.get().mallService().cashBackActivities(category, market, nextPage),
                new PageObserver<CashBackActivitiesBean>() {
                    @Override
                    public void onResult(CashBackActivitiesBean value) {
                        // Called before the empty check and in onError, so the refresh or
                        // load-more indicator stops on every outcome.
                        view.onLoadFinished();
                        if (value == null || value.getList() == null || value.getList().isEmpty()) {
                            if (firstPage) {
                                view.showEmpty();
                            } else {
                                view.hideLoadingMore();
                            }
                            return;
                        }
                        page = nextPage;
                        view.showCashBackActivities(value.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadFinished();
                        view.showMessage(messageOf(e));
                    }
                });
    }

    @Override
    public void requestActivityUrl(String url) {
        // The server turns the activity's url into the link to open, and the value is handed to
        // openUrl as it arrives, including null.
        request(Api.get().mallService().cashBackActivityUrl(url), new PageObserver<String>() {
            @Override
            public void onResult(String value) {
                view.openUrl(value);
            }
        });
    }

    /** Runs a request of the cash-back page. */
    private <T> void request(Observable<BaseResponse<T>> call, BaseObserver<T> observer) {
        // The call is subscribed on the io scheduler and its answer observed on the main thread,
        // so the view is only touched on the main thread.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** A failed request of the cash-back page shows its message. */
    private abstract class PageObserver<T> extends BaseObserver<T> {
        /**
         * An inner, non-static class so it can reach the presenter's view; subclasses override
         * only onResult unless they need extra failure handling.
         */
        @Override
        public void onError(Throwable e) {
            view.showMessage(messageOf(e));
        }
    }
}
