/*
 * Loads a deal's detail, with a loading indicator around the request, and separately loads its
 * price history. Both calls subscribe on the io scheduler and report on the main thread through
 * BaseObserver, which routes a non-"succ" status to onError. The two requests are independent, and
 * the view decides when to ask for the trend.
 */
package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.index.model.CouponDetailBean;
import com.youdao.huihui.deals.index.model.PriceTrend;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a deal's detail from the app's deal endpoint and its price history from the price-info
 * endpoint.
 */
public class CouponDetailPresenter implements CouponDetailContract.DetailPresenter {
    private final CouponDetailContract.DetailView view;

    /**
     * The context is not kept.
     */
    public CouponDetailPresenter(Context context, CouponDetailContract.DetailView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(long id) {
        view.showLoading();
        Api.get().mallService().couponDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CouponDetailBean>() {
                    @Override
                    public void onResult(CouponDetailBean value) {
                        // hideLoading comes first on both the success and the failure path, so the
                        // indicator never stays up.
                        view.hideLoading();
                        // A "succ" answer without data counts as empty rather than as failed.
                        if (value == null) {
                            view.onDataEmpty();
                        } else {
                            view.showDetail(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onLoadFailed();
                    }
                });
    }

    @Override
    public void loadPriceTrend(String originUrl) {
        // No loading indicator and no onError override: a failed trend request leaves the chart
        // untouched and shows no message.
        Api.get().mallService().priceTrend(originUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PriceTrend>() {
                    @Override
                    public void onResult(PriceTrend value) {
                        // The history is shown only when present; otherwise the view is not
                        // called.
                        if (value != null && value.getPrice_history() != null) {
                            view.showPriceTrend(value.getPrice_history());
                        }
                    }
                });
    }
}
