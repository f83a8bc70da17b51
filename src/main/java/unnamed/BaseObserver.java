package unnamed;

import com.youdao.huihui.deals.common.model.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a server answer: the data of a "succ" answer goes to onResult; any other status or
 * a failed request goes to onError.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    public abstract void onResult(T value);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if ("succ".equals(response.getStatus())) {
            onResult(response.getData());
        } else {
            onError(new Exception(response.getMsg() == null ? "" : response.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    /** The server's message for a refused request; a generic one for a request that failed. */
    public static String messageOf(Throwable e) {
        if (e instanceof java.io.IOException || e instanceof retrofit2.HttpException || e.getMessage() == null || e.getMessage().isEmpty()) {
            return "网络错误，请稍后重试";
        }
        return e.getMessage();
    }
}
