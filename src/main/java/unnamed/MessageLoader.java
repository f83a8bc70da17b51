/*
 * Builds a single HuiMessage from the base loader's JSON object, including its detail body and
 * css. It returns null when no object is available. Only opt* getters read the fields, so absent
 * keys yield defaults ("" or 0) rather than a JSONException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiMessage;

import org.json.JSONObject;

/**
 * 消息
 * 
 */
public final class MessageLoader extends ApiLoader {

    public MessageLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public final Object loadInBackground() {
        JSONObject data = getJsonObject();
        if (data == null) {
            return null;
        }

        long id = data.optLong("id");
        String title = data.optString("title");
        String sender = data.optString("sender");
        String status = data.optString("status");
        String recvTime = data.optString("recv_time");
        String detail = data.optString("detail");
        String css = data.optString("css");

        // The same rule as the list loader applies: only an exact "NEW" status marks the message
        // unread.
        boolean isUnread = status.equals("NEW");
        long timeStamp = DateUtils.parseEnglishDate(recvTime);
        HuiMessage huiMessage = new HuiMessage(id, timeStamp, isUnread, sender, title, detail, css);

        return huiMessage;
    }

}
