/*
 * Declares the index screen's two sides. The presenter fills the header entries and the paged deal
 * list through Ui, and detach stops pending answers.
 */
package unnamed;

import com.youdao.huihui.deals.index.model.AdditionListBean;
import com.youdao.huihui.deals.index.model.HuiListBean;

/**
 * The index list (header entries and the deal list) and its presenter.
 */
public interface MainContract {
    interface Ui {
        void showToast(String msg);

        void showEmpty();

        void hideEmpty();

        void setAdditionList(AdditionListBean additionList);

        void stopRefresh();

        /**
         * isRefresh is true exactly when the list holds page 1.
         */
        void appendHuiList(HuiListBean huiListBean, boolean isRefresh);

        void stopLoadMore();
    }

    interface Presenter {
        void loadData();

        void loadMore();

        void detach();
    }
}
