/*
 * Fetches one item's detail with a GET and passes the response data object to
 * DealsJsonParser.parseHaitaoItemDetail. Returns null if there is no data object or parsing
 * throws.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 获取海淘详细页面的数据Task
 */
public final class ItemDetailTask extends NetworkTask {
    private final String url;

    public ItemDetailTask(final String url, final TaskCallback<DetailedDeal> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return fetchItemDetail();
    }

    private DetailedDeal fetchItemDetail() {
        final String json = HttpClientUtils.getRequestText(url);
        JSONObject responseObject = ResponseParser.parseDataObject(json);
        if (responseObject == null) {
            return null;
        }
        // Any exception from the parser is printed and turned into null.
        try {
            return DealsJsonParser.parseHaitaoItemDetail(responseObject);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
