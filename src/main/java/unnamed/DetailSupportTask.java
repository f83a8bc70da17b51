/*
 * Sends a support request for one detail page on an AsyncTask worker thread; the result is always
 * null, so the server reply is only logged.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.youdao.huihui.deals.data.HuiDetailPage;

/**
 * 详情页点赞
 */
public final class DetailSupportTask extends AsyncTask<Object, Object, Object> {

    private final HuiDetailPage detailPage;
    private final Context context;

    public DetailSupportTask(Context context, HuiDetailPage detailPage) {
        this.context = context;
        this.detailPage = detailPage;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Falls back to the Android id when getDeviceId2 gives an empty value, so the token comes
        // from one of the two.
        String deviceId = AndroidUtils.getDeviceId2(context);
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = AndroidUtils.getAndroidId(context);
        }
        // The path is the content type, then the content id, then support.json; for example, type
        // t and id 9 give "/t/9/support.json?token=" plus the device id.
        String url = AppConstants.baseUrl + "/" + detailPage.getContentType() + "/" + detailPage.getContentId() + "/support.json?token=" + deviceId;

        Logger.verbose(context, "request support: " + url);
        String response = HttpClientUtils.getRequest(url);

        if (!StringUtils.isEmpty(response)) {
            Logger.verbose(context, "response: " + response);
        }
        return null;
    }
}
