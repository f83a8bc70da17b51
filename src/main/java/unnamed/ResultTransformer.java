package unnamed;

import com.youdao.huihui.deals.common.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Unwraps the server's answer: the data of a "succ" answer goes on; any other status ends the
 * stream with an error carrying the server's message.
 */
public class ResultTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {
    @Override
    public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
        return upstream.map(new Function<BaseResponse<T>, T>() {
            @Override
            public T apply(BaseResponse<T> response) throws Exception {
                if (!"succ".equals(response.getStatus())) {
                    throw new Exception(response.getMsg() == null ? "" : response.getMsg());
                }
                return response.getData();
            }
        });
    }
}
