/*
 * Declares one presenter for two list screens. Ui is the topic-item screen driven by load, and
 * View is the keyword deal-search screen driven by loadDeals. Both page their results and use
 * stopLoadMore to end a list.
 */
package unnamed;

import com.youdao.huihui.deals.search.model.DealsBean;
import com.youdao.huihui.deals.search.model.TaoItemBean;

import java.util.List;

/**
 * A coupon topic's item list and its presenter.
 */
public interface CouponTopicContract {
    interface Ui {
        void onLoadStart();

        void onLoadFinish();

        void showToast(String msg);

        void showEmpty();

        void hideEmpty();

        /**
         * isRefresh carries load's refresh flag, so the view can tell a first page from an
         * appended one.
         */
        void appendItems(List<TaoItemBean> items, boolean isRefresh);

        void stopLoadMore();
    }

    interface View {
        void showToast(String message);

        void showEmptyView();

        void hideEmptyView();

        void appendDeals(List<DealsBean> deals);

        void stopLoadMore();

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        /**
         * sortType is passed on to the server unchanged.
         */
        void load(String topicKey, int sortType, boolean refresh);

        void loadDeals(String keyword, boolean refresh);
    }
}
