/*
 * Loads the user info, saves it on success and reports the outcome as a code from 1 to 4; code 4
 * logs the user out after the task finishes. The failure message lives in a static field, so all
 * instances share it, and each run resets it first.
 */
package unnamed;

import android.content.Intent;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.data.ResponseStatus;

import org.json.JSONObject;
import android.support.v4.content.LocalBroadcastManager;

public final class UserInfoTask extends NetworkTask<Integer, Integer> {
    private static String errorMessage = "";

    public UserInfoTask(TaskCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        //初始化
        errorMessage = "";

        String json = HttpClientUtils.getRequestText(AppConstants.baseUrl + "/u/info.json");
        // The codes are: 2 for saved, 1 for success with no data object, 3 for failure with an
        // empty message, and 4 for failure with a message.
        ResponseStatus status = ResponseParser.parseStatus(json);
        if (status.isSucceed()) {
            JSONObject jsonData = ResponseParser.parseDataObject(json);
            if (jsonData == null) {
                return 1;
            }

            // Saving is delegated to ThirdPartyLoginTask.saveUserInfo.
            ThirdPartyLoginTask.saveUserInfo(jsonData);
            return 2;
        } else if (StringUtils.isEmpty(status.getMessage())) {
            return 3;
        } else {
            errorMessage = status.getMessage();
            return 4;
        }
    }

    @Override
    protected final void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        StringUtils.isEmpty(errorMessage);
        //登录信息过期，注销
        if (integer == 4) {
            DealsApplication.getConfigManager().logOut();
            LocalBroadcastManager.getInstance(DealsApplication.getInstance()).sendBroadcast(new Intent("ACTION_LOG_IN_STATE_CHANGED"));
        }
    }
}
