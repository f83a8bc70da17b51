/*
 * Performs a GET on a caller-built URL and returns the body unparsed, so the URL alone decides
 * which cart operation happens.
 */
package unnamed;

/**
 * 更新、获取购物车网络请求
 */
public final class UpdateCartTask extends NetworkTask<Object, String> {
    private String url;

    public UpdateCartTask(String url, TaskCallback<String> taskCallback) {
        super(taskCallback);
        this.url = url;
    }

    @Override
    protected final String doInBackground(Void... params) {
        String json = HttpClientUtils.getRequestText(url);
        Logger.debug("UpdateShoppingChartListTask json = " + json);
        return json;
    }
}
