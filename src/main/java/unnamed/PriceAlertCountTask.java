/*
 * Fetches price-alert counts and reduces them to a display text carried in a ResponseStatus. A
 * missing data object or a missing field lands in the catch block, which returns a failed status
 * with the not-subscribed text.
 */
package unnamed;

import com.youdao.huihui.deals.data.ResponseStatus;

import org.json.JSONObject;

public final class PriceAlertCountTask extends
        NetworkTask<Void, ResponseStatus> {

    private static ResponseStatus fetchAlertStatus() {
        String result = HttpClientUtils.getRequestText(AppConstants.baseUrl
                + "/price_alert/count.json");
        JSONObject data = ResponseParser.parseDataObject(result);

        try {
            int alertNum = data.getInt("alert_num");
            int subNum = data.getInt("sub_num");
            // With alert_num 3 and sub_num 5 the message is "3/5". With a sub_num of 0 it is the
            // not-subscribed text, whatever alert_num is.
            String message = subNum == 0 ? "未订阅" : alertNum + "/" + subNum;
            return new ResponseStatus(true, message);
        } catch (Exception e) {
            return new ResponseStatus(false, "未订阅");
        }
    }

    public PriceAlertCountTask(TaskCallback<ResponseStatus> callback) {
        super(callback);
    }

    @Override
    protected ResponseStatus doInBackground(Void... argObjects) {
        return fetchAlertStatus();
    }
}
