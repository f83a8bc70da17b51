/*
 * Fetches the user's letter, alert, cart and order counts from "/app/u/count.json" into a
 * PersonalCount.
 */
package unnamed;

import com.youdao.huihui.deals.data.PersonalCount;

import org.json.JSONObject;

public final class PersonalCountTask extends NetworkTask {

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadPersonalCount();
    }


    public PersonalCountTask(NetworkTask.TaskCallback callback) {
        super(callback);
    }

    private static PersonalCount loadPersonalCount() {
        String url = AppConstants.baseUrl + "/app/u/count.json";
        String responseText = HttpClientUtils.getRequestText(url);
        JSONObject jsonObject = ResponseParser.parseDataObject(responseText);

        // Stays null when the data object is null or when any of the four keys is missing or not a
        // number; the result is all four counts or nothing.
        PersonalCount personalCount = null;
        try {
            int letterCount = jsonObject.getInt("letter_count");         //getInt不能获得就报异常
            int alertCount = jsonObject.getInt("alert_count");
            int cartCount = jsonObject.getInt("cart_count");
            int orderCount = jsonObject.getInt("order_count");
            personalCount = new PersonalCount(letterCount, alertCount, cartCount, orderCount);
        } catch (Exception e) {
            return personalCount;
        }

        return personalCount;
    }
}
