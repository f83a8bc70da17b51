package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of the screens that name their layout: onCreate sets the layout of {@link #getLayoutId()},
 * binds the views (butterknife) and calls {@link #initViews()}. A screen that sets its own layout
 * returns 0.
 */
public class BaseActivity extends AppCompatActivity {
    private final PublishSubject<Object> destroyed = PublishSubject.create();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
            initViews();
        }
    }

    public int getLayoutId() {
        return 0;
    }

    public void initViews() {
    }

    /**
     * Ends a request's stream when this screen is destroyed, so no result reaches a dead screen.
     */
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(destroyed);
            }
        };
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(Boolean.TRUE);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
