/*
 * Posts a caller-built form to a caller-given URL and returns the raw response text unparsed,
 * which leaves its interpretation to the callback.
 */
package unnamed;

import java.util.Map;

public final class PostFormTask extends NetworkTask<Object, String> {
    private String url;
    private Map<String, String> paramMap;
    public PostFormTask(String url, Map<String, String> paramMap, NetworkTask.TaskCallback<String> taskCallback) {
        super(taskCallback);
        this.url = url;
        this.paramMap = paramMap;
    }

    @Override
    protected final String doInBackground(Void... params) {
        String response;
        Logger.debug("PostReceiveAddress url = " + url);
        // Logs every parameter at debug level, values included.
        Logger.debug("PostReceiveAddress paramMap = " + paramMap.toString());
        response = HttpClientUtils.postRequest(url, paramMap);
        return response;
    }
}
