/*
 * Base for parameterless AsyncTasks. Before running, it shows a toast and cancels itself when no
 * network is connected. After running, it hands the result to an optional callback on the UI
 * thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

public abstract class NetworkTask<Progress, Result> extends AsyncTask<Void, Progress, Result> {

    public interface TaskCallback<Result> {
        public void onResult(Result result);
    }

    private final TaskCallback<Result> callback;

    public NetworkTask(TaskCallback<Result> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (!AndroidUtils.isNetworkConnected(DealsApplication.getInstance())) {
            ToastUtils.showResource(R.string.network_not_connected);
            // Once the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
            // the callback never fires for an offline attempt.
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
