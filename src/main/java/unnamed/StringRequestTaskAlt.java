/*
 * Returns the unparsed response text of a GET on the URL passed to the constructor, via
 * HttpClientUtils.getRequestText.
 */
package unnamed;

public final class StringRequestTaskAlt extends NetworkTask {
    private String url;

    public StringRequestTaskAlt(final String url, TaskCallback<String> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return HttpClientUtils.getRequestText(this.url);
    }
}
