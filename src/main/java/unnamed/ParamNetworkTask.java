/*
 * Applies the same offline check and callback delivery as NetworkTask, but the AsyncTask input
 * type is left as a type parameter. The parameter named String is a type variable that shadows
 * java.lang.String inside this class, so execute accepts whatever type a subclass binds it to.
 */
package unnamed;

import android.os.AsyncTask;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

public abstract class ParamNetworkTask<String, Progress, Result> extends AsyncTask<String, Progress, Result> {

    public interface ParamTaskCallback<Result> {
        public void onResult(Result result);
    }

    private final ParamTaskCallback<Result> callback;

    public ParamNetworkTask(ParamTaskCallback<Result> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (!AndroidUtils.isNetworkConnected(DealsApplication.getInstance())) {
            ToastUtils.showResource(R.string.network_not_connected);
            this.cancel(true);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
