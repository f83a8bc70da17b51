/*
 * All three kinds share one request path that differs only by its type string. Requests run on the
 * io scheduler, and their answers are handled on the main thread. A single page counter moves
 * forward only when a page returns rows.
 */
package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.userinfo.model.IncomeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads income records of one kind a page at a time; reset starts at the first page. start loads
 * the first tab, cash back. An empty first page shows the empty view, an empty later page ends the
 * list.
 */
public class IncomePresenter implements IncomeContract.Presenter {
    private final IncomeContract.View view;
    /**
     * One counter is shared by all three kinds. A non-reset load right after switching kinds
     * therefore asks for the page after the last one shown for the previous kind.
     */
    private int page;

    public IncomePresenter(Context context, IncomeContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        loadCashBack(true);
    }

    @Override
    public void loadCashBack(boolean reset) {
        load("cashback", reset);
    }

    @Override
    public void loadJifen(boolean reset) {
        load("jifen", reset);
    }

    @Override
    public void loadCash(boolean reset) {
        load("cash", reset);
    }

    private void load(String type, final boolean reset) {
        // For example, after page 2 is shown, reset false asks for page 3 and reset true asks for
        // page 1.
        final int nextPage = reset ? 1 : page + 1;
        view.showLoading();
        Api.get().mallService().income(type, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IncomeBean>() {
                    @Override
                    public void onResult(IncomeBean value) {
                        view.hideLoading();
                        // A null answer, a missing list and an empty list are treated alike. Each
                        // leaves page unchanged, so a retry asks for the same page again.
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
                        // A failure also leaves page unchanged, and the loading view is hidden
                        // before the message is shown.
                        view.hideLoading();
                        view.showMessage("网络错误，请稍后重试");
                    }
                });
    }
}
