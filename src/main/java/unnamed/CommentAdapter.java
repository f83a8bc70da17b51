/*
 * Renders each HuiComment as a row with avatar, nickname, relative publish time, content and
 * support count. No holder is kept: the five child views are found with findViewById on every
 * call, recycled row or not, and the comment itself is stored as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiComment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 评论
 * */
public class CommentAdapter extends ArrayAdapter<HuiComment> {
    /**
     * The list starts empty; getView builds rows from list_item_comment rather than from the
     * layout id 0 given here.
     */
    public CommentAdapter(Context context) {
        super(context, 0);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A new row is inflated only when none is offered for reuse; either way the lookups and
      // fills below run on it.
      if (convertView == null) {
          convertView = LayoutInflater
                  .from(getContext())
                  .inflate(R.layout.list_item_comment, parent, false);
      }
      
      HuiComment comment = getItem(position);
      
      ImageView userIconView = (ImageView) convertView.findViewById(R.id.comment_user_icon);

      TextView userNickNameView = (TextView) convertView.findViewById(R.id.comment_user_nickname);
      TextView pubTimeView = (TextView) convertView.findViewById(R.id.comment_pub_time);
      TextView commentContentView = (TextView) convertView.findViewById(R.id.comment_content);
      TextView supportsCountView = (TextView) convertView.findViewById(R.id.comment_supports_count);
      
      userNickNameView.setText(comment.getUserNickName());
      // The publish time is shown relative to now through DateUtils.formatRelativeTime.
      pubTimeView.setText(DateUtils.formatRelativeTime(comment.getPubTime()));
      commentContentView.setText(comment.getCommentContent());
      supportsCountView.setText(comment.getSupportsCountString());
      
      // 加载头像 
      ImageLoader imageLoader = ImageLoader.getInstance();
      // Passing the current comment's photo URL each time replaces the avatar a recycled row
      // showed before.
      imageLoader.displayImage(comment.getUserPhoto(), userIconView);
      // The tag is reset on each bind, so it always holds the comment of the position just drawn.
      convertView.setTag(comment);
      return convertView;
    }
}
