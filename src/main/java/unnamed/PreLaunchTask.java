/*
 * Fetches pre-launch settings and saves them in the "pref_global" preferences for later reading;
 * the task result only reports whether they were saved.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 预加载
 */
public final class PreLaunchTask extends NetworkTask {

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadPreLaunch();
    }


    public PreLaunchTask(NetworkTask.TaskCallback callback) {
        super(callback);
    }

    private static Boolean loadPreLaunch() {
        Boolean result = false;
        String url = AppConstants.baseUrl + "/app/prelaunch";
        String responseText = HttpClientUtils.getRequestText(url);
        // A null data object throws on the first optBoolean, before any preference is written, so
        // stored values stay unchanged and false is returned; absent fields are written as false,
        // 0 or an empty string.
        JSONObject jsonObject = ResponseParser.parseDataObject(responseText);
        try {
            boolean isVisible = jsonObject.optBoolean("isVisible");
            int time = jsonObject.optInt("time");
            String targetUrl = jsonObject.optString("url");
            String imageUrl = jsonObject.optString("imageUrl");
            SharedPrefsHelper.putBoolean("pref_global", "key_pre_launch_is_visible", isVisible);
            SharedPrefsHelper.putInt("pref_global", "key_pre_launch_time", time);
            SharedPrefsHelper.putString("pref_global", "key_pre_launch_target_url", targetUrl);
            SharedPrefsHelper.putString("pref_global", "key_pre_launch_image_url", imageUrl);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
