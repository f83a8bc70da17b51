/*
 * Each request runs on the io scheduler and answers on the main thread. On that thread, finish
 * clears the loading flag and both spinners before the result is examined. page moves forward only
 * when a page has rows, so after a failure or an empty page the next loadMore asks for the same
 * page again.
 */
package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.index.model.HuiHuoDongListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the featured activities a page at a time: loadData the first page, loadMore the next.
 * An empty page ends the list.
 */
public class HuiFeaturedPresenter implements HuiFeaturedContract.Presenter {
    private final HuiFeaturedContract.View view;
    /**
     * The last page shown. It stays 0 until a page arrives, so a loadMore before any success asks
     * for page 1.
     */
    private int page;
    private boolean loading;

    public HuiFeaturedPresenter(Context context, HuiFeaturedContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        load(1);
    }

    @Override
    public void loadMore() {
        // The loading flag stops overlapping loadMore calls. loadData has no such check, so a
        // refresh can run while a page request is pending.
        if (!loading) {
            load(page + 1);
        }
    }

    private void load(final int nextPage) {
        loading = true;
        view.showLoading();
        Api.get().mallService().featured(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HuiHuoDongListBean>() {
                    @Override
                    public void onResult(HuiHuoDongListBean value) {
                        finish();
                        // For example, with page 3 shown, loadMore asks for page 4. An empty
                        // answer leaves page at 3 and signals the end of the list.
                        if (value == null || value.getList() == null || value.getList().isEmpty()) {
                            view.showNoMoreData();
                            return;
                        }
                        page = nextPage;
                        view.renderList(value, nextPage == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finish();
                        view.showToast("网络错误，请稍后重试");
                    }
                });
    }

    private void finish() {
        loading = false;
        view.hideLoading();
        view.stopRefreshing();
    }
}
