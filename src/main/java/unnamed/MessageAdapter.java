/*
 * Renders each HuiMessage as a row with sender, relative receive time and title, and shows unread
 * messages in the normal title colour and read ones in the read colour. The ViewHolder is created
 * once per inflated row and kept under the keyed tag R.id.TAG_HOLDER; every call rewrites all
 * three texts and the title colour.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiMessage;

/**
 * 消息中心
 *
 */
public class MessageAdapter extends ArrayAdapter<HuiMessage> {
    
    /**
     * The list starts empty; rows are built by getView from list_item_message, not from the layout
     * id 0 given here.
     */
    public MessageAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final HuiMessage item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_message, parent, false);
            holder = new ViewHolder();
            if (convertView != null) {
                holder.senderView = (TextView) convertView.findViewById(R.id.msg_sender);
                holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
                holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
                // The holder is stored under a keyed tag, which leaves the row's plain tag free.
                convertView.setTag(R.id.TAG_HOLDER, holder);
            }

        }

        if (convertView != null) {
            holder = (ViewHolder)convertView.getTag(R.id.TAG_HOLDER);
            // A Java assert is checked only when assertions are enabled in the running VM.
            assert (holder != null);
            holder.titleView.setText(item.getTitle());
            
            // The receive time is shown relative to now through DateUtils.formatRelativeTime.
            String time = DateUtils.formatRelativeTime(item.getReceiveTime());
            holder.timeView.setText(time);
            holder.senderView.setText(item.getSender());

            // 已读，未读发送变化
            TextView titleView = holder.titleView;
            // Both branches set a colour, because a recycled row may still have another message's
            // read state.
            boolean unread = item.isUnread();
            if (titleView != null) {
                if (unread) {
                    titleView.setTextColor(getContext().getResources().getColor(R.color.text_item_title));
                } else {
                    titleView.setTextColor(getContext().getResources().getColor(R.color.text_read));
                }
            }
        }

        return convertView;
    }

    /**
     * Caches one row's three text views so getView looks them up only once per inflated row.
     */
    final class ViewHolder {
        TextView senderView;
        TextView timeView;
        TextView titleView;
    }
}
