/*
 * Sends a GET to the given URL and returns true when the status from ResponseParser.parseStatus
 * reports success, false otherwise.
 */
package unnamed;

/**
 * 判断当前的请求是否成功
 */
public final class RequestSuccessCheckTask extends NetworkTask {
    private String url;

    public RequestSuccessCheckTask(final String url, final TaskCallback<Boolean> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // The boolean is boxed to Boolean on return.
        return ResponseParser.parseStatus(HttpClientUtils.getRequestText(this.url)).isSucceed() ? true : false;
    }
}
