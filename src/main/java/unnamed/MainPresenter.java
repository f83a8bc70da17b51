/*
 * loadData starts two independent requests: the header entries and deal page 1. loadMore adds
 * later pages. Every request's Disposable goes into one CompositeDisposable, which detach clears.
 * Answers run on the main thread. page moves forward only when a page returns rows.
 */
package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.index.model.AdditionListBean;
import com.youdao.huihui.deals.index.model.HuiListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the index: loadData the header entries and the first page of deals, loadMore the next
 * page. An empty first page shows the empty view, an empty later page ends the list. After
 * detach no answer reaches the view.
 */
public class MainPresenter implements MainContract.Presenter {
    private final MainContract.Ui view;
    private final CompositeDisposable requests = new CompositeDisposable();
    private int page;
    private boolean loading;

    public MainPresenter(Context context, MainContract.Ui view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        Api.get().mallService().indexAdditions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdditionListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The request is registered as soon as it starts, so detach can cancel it
                        // before it answers.
                        requests.add(d);
                    }

                    @Override
                    public void onResult(AdditionListBean value) {
                        // A null header answer is ignored, which leaves the header already shown
                        // unchanged.
                        if (value != null) {
                            view.setAdditionList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(messageOf(e));
                    }
                });
        // The deal page does not wait for the header, so the two answers may arrive in either
        // order.
        load(1);
    }

    @Override
    public void loadMore() {
        // The loading flag stops overlapping loadMore calls. loadData does not check it, so a
        // refresh can overlap a pending page.
        if (!loading) {
            load(page + 1);
        }
    }

    private void load(final int nextPage) {
        loading = true;
        Api.get().mallService().indexHuiList(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HuiListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onResult(HuiListBean value) {
                        // The flag and the refresh indicator are reset on every answer, whether it
                        // is empty or not.
                        loading = false;
                        view.stopRefresh();
                        if (value == null || value.getList() == null || value.getList().isEmpty()) {
                            // For example, an empty page 1 shows the empty view. With page 2
                            // shown, an empty page 3 stops load-more and page stays 2.
                            if (nextPage == 1) {
                                view.showEmpty();
                            } else {
                                view.stopLoadMore();
                            }
                            return;
                        }
                        page = nextPage;
                        view.hideEmpty();
                        view.appendHuiList(value, nextPage == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        view.stopRefresh();
                        view.showToast(messageOf(e));
                    }
                });
    }

    @Override
    public void detach() {
        // clear disposes all pending requests but keeps the composite usable, so requests made
        // after detach are tracked as usual.
        requests.clear();
    }
}
