/*
 * Fetches a caller-given URL with GET and reduces the reply to true or false from its parsed
 * status.
 */
package unnamed;

public final class SetDefaultAddressTask extends NetworkTask<Object, Boolean> {
    private String url;

    public SetDefaultAddressTask(String url, TaskCallback<Boolean> taskCallback) {
        super(taskCallback);
        this.url = url;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        String jsonResult = HttpClientUtils.getRequestText(url);
        Logger.debug("SetDefaultAddressTask: url = " + url);
        Logger.debug("SetDefaultAddressTask: result = " + jsonResult);
        // Everything in the reply except the succeed flag is dropped.
        return ResponseParser.parseStatus(jsonResult).isSucceed() ? true : false;
    }
}
