package unnamed;

import com.youdao.huihui.deals.userinfo.model.CashBackBean;

import java.util.List;

/**
 * The cash-back orders screen (all, new, settled) and its presenter.
 */
public interface CashBackContract {
    interface View {
        void showMessage(String message);

        void showEmptyView();

        void showContentView();

        void showLoading();

        void hideLoading();

        void showList(List<CashBackBean.CashBackInfo> info);

        void onNoMoreData();
    }

    interface Presenter {
        void loadAll(boolean reset);

        void loadNew(boolean reset);

        void loadSuccess(boolean reset);
    }
}
