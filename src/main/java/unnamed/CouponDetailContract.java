/*
 * Pairs the deal-detail screen with its presenter. The presenter loads the detail by id and,
 * separately, the price history for the deal's original page URL, then reports back through the
 * view's callbacks.
 */
package unnamed;

import com.youdao.huihui.deals.index.model.CouponDetailBean;
import com.youdao.huihui.deals.index.model.PriceTrend;

import java.util.List;

/**
 * The deal-detail screen of the coupon pages and its presenter.
 */
public interface CouponDetailContract {
    interface DetailView {
        void showToast(String message);

        /**
         * A failed request; onDataEmpty is a successful answer that carried no detail.
         */
        void onLoadFailed();

        void onDataEmpty();

        void showDetail(CouponDetailBean couponDetailBean);

        void showPriceTrend(List<PriceTrend.PriceHistory> priceHistories);

        void showLoading();

        void hideLoading();
    }

    interface DetailPresenter {
        void loadDetail(long id);

        /**
         * Takes the deal's original page URL, not its id.
         */
        void loadPriceTrend(String originUrl);
    }
}
