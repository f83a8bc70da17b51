/*
 * Parses the base loader's JSON array into HuiMessage summaries, one per element. Detail and css
 * are left null; MessageLoader is the loader that fills them for a single message. A missing array
 * or any exception while parsing returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiMessage;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表
 * 
 */
public final class MessageListLoader extends ApiLoader {

    public MessageListLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public final Object loadInBackground() {
        return parseMessages();
    }

    /**
     * 消息列表
     * 
     */
    private List<HuiMessage> parseMessages() {
        JSONArray array = getJsonArray();
        if (array == null) {
            return null;
        }

        List<HuiMessage> netMessages = new LinkedList<HuiMessage>();
        try {
            JSONObject jsonObject;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.getJSONObject(i);

                long id = jsonObject.optLong("id");
                String title = jsonObject.optString("title");
                String sender = jsonObject.optString("sender");
                String status = jsonObject.optString("status");
                String recvTime = jsonObject.optString("recv_time");

                // A message is unread only when status is exactly "NEW" (case-sensitive). An
                // absent status becomes "", so it counts as read.
                boolean isUnread = status.equals("NEW");
                // The "recv_time" text is converted to a long timestamp, and only that number is
                // stored.
                long timeStamp = DateUtils.parseEnglishDate(recvTime);
                // The last two arguments are null because list entries carry no detail body or
                // css.
                HuiMessage huiMessage = new HuiMessage(id, timeStamp, isUnread, sender, title, null, null);
                netMessages.add(huiMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return netMessages;
    }
}
