/*
 * Issues a GET to one URL and yields its body text as HttpClientUtils returns it, without any JSON
 * handling.
 */
package unnamed;

public final class StringRequestTaskBeta extends NetworkTask {
    private String url;

    public StringRequestTaskBeta(final String url, TaskCallback<String> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return HttpClientUtils.getRequestText(this.url);
    }
}
