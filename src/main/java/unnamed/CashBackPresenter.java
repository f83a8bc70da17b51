package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.userinfo.model.CashBackBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads cash-back orders of one kind (1 all, 2 new, 3 settled) a page at a time; reset starts at
 * the first page. An empty first page shows the empty view, an empty later page ends the list.
 */
public class CashBackPresenter implements CashBackContract.Presenter {
    private final CashBackContract.View view;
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
                        page = nextPage;
                        view.showContentView();
                        view.showList(value.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showMessage("网络错误，请稍后重试");
                    }
                });
    }
}
