/*
 * Shows a list of keyword strings, with a text label and a close icon on each row, and passes
 * removal requests back to the hosting activity. Each row's close icon carries its row position as
 * a tag. A click passes that position to the activity's confirmRemoveKeyword, so the activity
 * decides whether and how the item is removed.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.CustomPushKeywordActivity;

public final class CustomKeywordAdapter extends ArrayAdapter<String>
{

	private final Activity activity;

	public CustomKeywordAdapter(Activity activity)
	{
		super(activity, 0);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{

		View result = convertView;

		if (convertView == null)
		{
			result = LayoutInflater.from(getContext()).inflate(R.layout.list_item_keyword, parent, false);

			KeywordHolder viewHolder = initOrGetViewHolder(result);

			if (result != null)
			{
				result.setTag(viewHolder);
			}
		}

		if (convertView == null && result != null)
		{
			convertView = result;
		}

		if (convertView != null)
		{
			KeywordHolder holder = (KeywordHolder) convertView.getTag();
			String keyword = getItem(position);

			holder.keywordText.setText(keyword);
			// The position is stored on the icon and read back when it is clicked, so a recycled
			// row reports the position it was last bound to.
			holder.closeIcon.setTag(position);

			// The activity given to the constructor must be a CustomPushKeywordActivity, because
			// this listener casts it on every click.
			holder.closeIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public final void onClick(View v)
				{
					int position = (Integer) v.getTag();

					((CustomPushKeywordActivity) activity).confirmRemoveKeyword(position);
				}
			});
		}

		return convertView;
	}

	final class KeywordHolder
	{
		TextView keywordText;

		ImageView closeIcon;
	}

	private KeywordHolder initOrGetViewHolder(View view)
	{
		KeywordHolder viewHolder = new KeywordHolder();

		if (view != null)
		{
			viewHolder.keywordText = (TextView) view.findViewById(R.id.item_keyword_text);

			viewHolder.closeIcon = (ImageView) view.findViewById(R.id.item_keyword_close);

		}

		return viewHolder;
	}

}
