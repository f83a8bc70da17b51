/*
 * Binds news-guide items to rows that show a cover image, a title and a summary, and relies on the
 * base adapter for the item list and the row holder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class NewsGuideAdapter extends BaseListAdapter<HuiZixun>
{

	public NewsGuideAdapter(Context activity, List<HuiZixun> infos)
	{
		super(activity, infos);
	}

	@Override
	public final View getView(int position, View convertView, BaseListAdapter<HuiZixun>.ViewHolder holder)
	{
		// The cover comes from the item's imageUrl, and the two text views come from its title and
		// summary fields.
		BaseItem resultInfo = items.get(position);
		ImageView iconView = (ImageView) holder.findViewById(R.id.deal_ic_cover);
		TextView title = (TextView) holder.findViewById(R.id.news_guide_title);
		TextView intro = (TextView) holder.findViewById(R.id.news_guide_intro);

		ImageLoader.getInstance().displayImage(resultInfo.imageUrl, iconView);
		title.setText(resultInfo.title);
		intro.setText(resultInfo.summary);

		return convertView;
	}

}
