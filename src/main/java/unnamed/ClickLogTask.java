/*
 * Records one click event: the constructor fills the form fields, and doInBackground posts them
 * once, logs the raw reply at error level and returns the parsed status.
 */
package unnamed;

import com.youdao.huihui.deals.data.ResponseStatus;

import java.util.HashMap;
import java.util.Map;

public final class ClickLogTask extends NetworkTask<Integer, ResponseStatus> {
    Map<String, String> params = new HashMap<String, String>();

    /**
     * Time is sent as its decimal string, and the uuid argument is sent under the key "category".
     */
    public ClickLogTask(long time, String uuid, String features, TaskCallback<ResponseStatus> tasCallback) {
        super(tasCallback);
        params.put("time", time+"");
        params.put("category", uuid);
        params.put("features", features);
    }

    @Override
    protected ResponseStatus doInBackground(Void... objects) {
        String url = AppConstants.baseUrl + "/app/abroad/click_log";
        String ret = HttpClientUtils.postRequest(url, params);
        Logger.error("jyu",ret);
        return ResponseParser.parseStatus(ret);
    }
}
