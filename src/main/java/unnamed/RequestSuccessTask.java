/*
 * Reports whether a GET to the stored URL succeeded, judged by isSucceed on the status that
 * ResponseParser.parseStatus returns.
 */
package unnamed;

/**
 * Description: 检验请求是否成功
 */
public final class RequestSuccessTask extends NetworkTask {
    private String url;

    public RequestSuccessTask(final String url, final TaskCallback<Boolean> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // The ternary yields a boolean that is boxed on return.
        return ResponseParser.parseStatus(HttpClientUtils.getRequestText(this.url)).isSucceed() ? true : false;
    }
}
