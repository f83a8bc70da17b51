/*
 * Fetches the raw text at a single URL through HttpClientUtils.getRequestText and returns that
 * String as is, unparsed.
 */
package unnamed;

public final class StringRequestTaskGamma extends NetworkTask {
    private String url;

    public StringRequestTaskGamma(final String url, TaskCallback<String> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return HttpClientUtils.getRequestText(this.url);
    }
}
