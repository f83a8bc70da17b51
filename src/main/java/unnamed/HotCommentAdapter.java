/*
 * Binds a list of hot comments to the platform's two-line rows, one row per comment in list order.
 * The list is kept by reference, so getCount and getView always follow its current contents.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.index.model.CouponDetailBean;

import java.util.List;

/**
 * A deal's hot comments: the writer's nickname above the comment.
 */
public class HotCommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<CouponDetailBean.HotComment> comments;

    public HotCommentAdapter(Context context, List<CouponDetailBean.HotComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, so both of its texts must be overwritten below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CouponDetailBean.HotComment comment = comments.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(comment.getUser() == null ? "" : comment.getUser().getNickname());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(comment.getComment_content());
        return convertView;
    }
}
