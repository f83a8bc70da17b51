/*
 * Fills a list_item_review row for each Review with the nickname, the formatted create time, the
 * bought options and the comment text, reusing recycled rows. One constructor starts from an empty
 * list for later adds; the other uses the caller's list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Buyers' reviews of an overseas item: nickname, time, the options bought and the text.
 */
public class ReviewAdapter extends ArrayAdapter<Review> {

    public ReviewAdapter(Context context) {
        // A fresh ArrayList keeps the adapter growable, so add and addAll work later.
        this(context, new ArrayList<Review>());
    }

    public ReviewAdapter(Context context, List<Review> reviews) {
        super(context, 0, reviews);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to reuse.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_review, parent, false);
        }
        // All four texts are set on each call, so a reused row never shows the previous review.
        Review review = getItem(position);
        ((TextView) convertView.findViewById(R.id.review_nickname)).setText(review.nickName);
        ((TextView) convertView.findViewById(R.id.review_time)).setText(DateUtils.formatDate(review.createTime));
        ((TextView) convertView.findViewById(R.id.review_options)).setText(review.detailOptions);
        ((TextView) convertView.findViewById(R.id.review_content)).setText(review.comment);
        return convertView;
    }
}
