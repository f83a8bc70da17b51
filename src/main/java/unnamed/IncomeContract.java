/*
 * Declares the two sides of the income screen. The presenter loads one of three record kinds, and
 * the View shows either a list, an empty view, or an end-of-list signal.
 */
package unnamed;

import com.youdao.huihui.deals.userinfo.model.IncomeBean;

import java.util.List;

/**
 * The income-detail screen (cash back, points, cash) and its presenter.
 */
public interface IncomeContract {
    interface View {
        void showMessage(String message);

        void showEmptyView();

        void showContentView();

        void showLoading();

        void hideLoading();

        void showList(List<IncomeBean.IncomeItem> items);

        void onNoMoreData();
    }

    interface Presenter {
        void start();

        /**
         * reset true reloads this kind from page 1. false asks for the page after the last one
         * shown.
         */
        void loadCashBack(boolean reset);

        void loadJifen(boolean reset);

        void loadCash(boolean reset);
    }
}
