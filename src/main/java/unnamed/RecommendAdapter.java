/*
 * Shows recommended deals as fixed-width cells, each with a square image, a title and a price
 * line, and opens a deal's URL when its cell is tapped. The cell size is worked out from the
 * screen width on every bind. The deal URL is kept in the row's holder, so the click handler reads
 * whichever deal the cell currently shows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class RecommendAdapter extends BaseAdapter
{

	private List items;

	private Context context;

	public RecommendAdapter(Context act, List items)
	{
		this.context = act;
		this.items = items;
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{

		View result = convertView;
		RecommendHolder viewHolder = null;

		if (convertView == null)
		{
			viewHolder = new RecommendHolder();

			LayoutInflater inflater = LayoutInflater.from(context);
			result = inflater.inflate(R.layout.list_item_recommend, null);

			viewHolder.imageView = (ImageView) result.findViewById(R.id.recommend_img);
			viewHolder.nameView = (TextView) result.findViewById(R.id.recommend_item_name);
			viewHolder.saleView = (TextView) result.findViewById(R.id.recommend_item_sale);
			viewHolder.container = (LinearLayout) result.findViewById(R.id.list_recommend_layout);
			result.setTag(viewHolder);
		}
		else
		{
			viewHolder = (RecommendHolder) convertView.getTag();
		}

		convertView = result;
		// Each list element is cast to PricedDeal, so the list must hold only that type.
		PricedDeal info = (PricedDeal) items.get(position);

		int width = AndroidUtils.getScreenWidth(context);

		// Converts 56 dp of horizontal space to pixels, rounded to the nearest whole number. On a
		// 720-pixel-wide screen at density 2, this gives 112 pixels and leaves 608. Each cell and
		// its image are then 202 pixels wide, and the image is 202 pixels tall.
		int padding = (int) ((context.getResources().getDisplayMetrics().density * 56) + 0.5f);

		width = width - padding;

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
		layoutParams.width = width / 3;

		// The cell's own layout params are replaced so the list gives it the same one-third width.
		AbsListView.LayoutParams absLayoutParams = new AbsListView.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);

		convertView.setLayoutParams(absLayoutParams);

		layoutParams.height = layoutParams.width;
		viewHolder.imageView.setLayoutParams(layoutParams);

		viewHolder.dealId = info.url;
		String imageUrl = info.imageUrl;

		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.imageView);

		String nameText = info.title;
		viewHolder.nameView.setText(nameText);

		String priceText = info.subPrice;
		viewHolder.saleView.setText(priceText);

		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View v)
			{
				// The tag of the clicked view is its holder, and its dealId was updated on this
				// bind.
				RecommendHolder holder = (RecommendHolder) v.getTag();
				DealsApplication.openUrl(context, holder.dealId);
			}
		});

		return convertView;
	}

	static final class RecommendHolder
	{
		ImageView imageView;

		TextView nameView;

		TextView saleView;

		LinearLayout container;

		String dealId;
	}

}
