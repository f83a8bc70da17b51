/*
 * Declares the two sides of the featured-activities screen. The screen drives the presenter
 * through loadData and loadMore, and the presenter reports back only through the View callbacks.
 */
package unnamed;

import com.youdao.huihui.deals.index.model.HuiHuoDongListBean;

/**
 * The featured-activities screen and its presenter.
 */
public interface HuiFeaturedContract {
    interface View {
        void showToast(String msg);

        void showLoading();

        void hideLoading();

        void stopRefreshing();

        /**
         * isPullDownRefresh is true exactly when the page is the first one.
         */
        void renderList(HuiHuoDongListBean huiHuoDongListBean, boolean isPullDownRefresh);

        void showNoMoreData();
    }

    interface Presenter {
        void loadData();

        void loadMore();
    }
}
