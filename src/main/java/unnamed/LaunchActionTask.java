/*
 * Fetches the launch action from the "/app/launch" endpoint and returns it as a LaunchAction, or
 * null when the response cannot be read.
 */
package unnamed;

import com.youdao.huihui.deals.data.LaunchAction;

import org.json.JSONObject;

public final class LaunchActionTask extends NetworkTask {

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadLaunchAction();
    }


    public LaunchActionTask(NetworkTask.TaskCallback callback) {
        super(callback);
    }

    /**
     * Absent fields fall back to false, 0 or an empty string; only a null data object fails, since
     * calling optBoolean on null throws a NullPointerException that the catch turns into a null
     * result.
     */
    private static LaunchAction loadLaunchAction() {
        String url = AppConstants.baseUrl + "/app/launch";
        String responseText = HttpClientUtils.getRequestText(url);
        JSONObject jsonObject = ResponseParser.parseDataObject(responseText);
        LaunchAction launchAction = null;
        try {
            boolean isVisible = jsonObject.optBoolean("isVisible");
            boolean needLogin = jsonObject.optBoolean("needLogin");
            String imageUrl = jsonObject.optString("imageUrl");
            String targetUrl = jsonObject.optString("url");
            int id = jsonObject.optInt("id");
            launchAction = new LaunchAction(isVisible, needLogin, targetUrl, imageUrl, id);
        } catch (Exception e) {
            return launchAction;
        }

        return launchAction;
    }
}
