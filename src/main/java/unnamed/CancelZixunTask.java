/*
 * Posts one id to the cancel endpoint and hands the parsed server status to the callback that the
 * constructor passes to NetworkTask.
 */
package unnamed;

import com.youdao.huihui.deals.data.ResponseStatus;

import java.util.HashMap;

/**
 * 取消收藏资讯
 *
 */
public final class CancelZixunTask extends NetworkTask<Object, ResponseStatus> {
    private String id;

    public CancelZixunTask(String id, TaskCallback<ResponseStatus> taskCallback) {
        super(taskCallback);
        this.id = id;
    }

    @Override
    protected final ResponseStatus doInBackground(Void... params) {
        // The id goes in the POST form body rather than in the URL.
        String url = AppConstants.baseUrl + "/collection/cancelZixun.json";
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", id);
        String response = HttpClientUtils.postRequest(url, paramMap);
        return ResponseParser.parseStatus(response);
    }
}
