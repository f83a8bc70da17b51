/*
 * Pairs the view and presenter of a paged taobao-coupon search: the presenter takes the filters
 * and a refresh flag, and it answers through the view's item, empty, no-more-data, error and
 * loading calls.
 */
package unnamed;

import com.youdao.huihui.deals.search.model.TaoItemBean;

import java.util.List;

public interface TaoCouponContract {
    interface PageView {
        void showItems(List<TaoItemBean> items, boolean refresh);

        void onNoMoreData();

        void showError(String error);

        void showEmptyView();

        void hideEmptyView();

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        void loadItems(String keyword, int sort, int goodRate, int tmall, int freeShipping,
                       Integer minPrice, Integer maxPrice, boolean refresh);
    }
}
