/*
 * Performs a GET on the stored URL and returns the response text exactly as HttpClientUtils gives
 * it, with no parsing.
 */
package unnamed;

public final class StringRequestTask extends NetworkTask {
    private String url;

    public StringRequestTask(final String url, TaskCallback<String> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return HttpClientUtils.getRequestText(this.url);
    }
}
