/*
 * Binds ListEntry items to one of two row layouts, chosen by each entry's huiZixun.available flag.
 * getItemViewType and getViewTypeCount make the ListView keep a separate recycling pool per
 * layout, so getView can cast a reused row's holder to the type its branch expects. Every bound
 * row carries its entry under the TAG_HUI_DEAL tag key, so code holding the row can read the entry
 * back.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Adapter with two row layouts, picked per entry by huiZixun.available. Items are read back as
 * ListEntry.
 */
public final class DealAdapter2 extends ArrayAdapter {

	/**
	 * Kept for AndroidUtils.getScreenWidth when the active layout's image height is computed.
	 */
	private Context context;

	/**
	 * Routes through getItemAt, so callers get a ListEntry, or null for a rejected position,
	 * instead of the raw stored object.
	 */
	@Override
	public final Object getItem(int position) {
		return this.getItemAt(position);
	}

	public DealAdapter2(Context context) {
		super(context, 0);
		this.context = context;
	}

	@Override
	public final int getItemViewType(int position) {
		// Available entries get type 1, the compact layout; all others get type 0. Any value
		// returned here must stay below getViewTypeCount().
		return this.getItemAt(position).huiZixun.available ? 1 : 0;
	}

	@Override
	public final int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType can return, or the ListView
		// fails on a type out of range.
		return 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View result;
		View itemView;
		switch (this.getItemViewType(position)) {
		case 0: {
			ListEntry entry = this.getItemAt(position);
			itemView = convertView;
			// This branch stores its holder under the TAG_HOLDER key, not as the plain tag, and
			// reuse reads it back from that same key.
			if (convertView == null) {
				itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_active, parent, false);
				ActiveViewHolder holder = new ActiveViewHolder();
				if (itemView != null) {
					holder.title = (TextView) itemView.findViewById(R.id.item_active_title);
					holder.subtitle = (TextView) itemView.findViewById(R.id.item_active_subtitle);
					holder.image = (ImageView) itemView.findViewById(R.id.item_active_img);
					itemView.setTag(R.id.TAG_HOLDER, holder);
				}
			}

			if (itemView != null) {
				itemView.setTag(R.id.TAG_HUI_DEAL, entry);
				ActiveViewHolder activeHolder = (ActiveViewHolder) itemView.getTag(R.id.TAG_HOLDER);
				ViewGroup.LayoutParams layoutParams = activeHolder.image.getLayoutParams();
				// image height follows the screen width and the item's image ratio
				layoutParams.height = (int) (AndroidUtils.getScreenWidth(context) / entry.huiZixun.price);
				// Worked example: a 1080 px screen width with a price of 1.5 gives 720 px; the
				// cast truncates any fraction.
				activeHolder.image.setLayoutParams(layoutParams);
				String content = entry.huiZixun.title + " " + entry.huiZixun.subTitle;
				activeHolder.title.setText(content);
				activeHolder.subtitle.setText(entry.huiZixun.summary);
				ImageLoader.getInstance().displayImage(entry.huiZixun.imageUrl, activeHolder.image);
			}
			result = itemView;
			break;
		}
		case 1: {
			ListEntry newsEntry = this.getItemAt(position);
			BaseItem zixun = newsEntry.huiZixun;
			// Type 1 rows keep their holder as the view's plain tag, so creating and reading the
			// holder in this branch must use that same slot.
			if (convertView == null) {
				itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_zixun_small, parent,
						false);
				NewsViewHolder newHolder = new NewsViewHolder();
				newHolder.guideLayout = (RelativeLayout) itemView.findViewById(R.id.guide_layout);
				newHolder.cover = (ImageView) itemView.findViewById(R.id.deal_ic_cover);
				newHolder.title = (TextView) itemView.findViewById(R.id.news_guide_title);
				newHolder.intro = (TextView) itemView.findViewById(R.id.news_guide_intro);
				itemView.setTag(newHolder);
			} else {
				itemView = convertView;
			}

			itemView.setTag(R.id.TAG_HUI_DEAL, newsEntry);
			NewsViewHolder newsHolder = (NewsViewHolder) itemView.getTag();
			ImageLoader.getInstance().displayImage(zixun.imageUrl, newsHolder.cover, AppConstants.defaultDisplayOptions);
			newsHolder.title.setText(zixun.title);
			newsHolder.intro.setText(zixun.summary);
			result = itemView;
			break;
		}
		default: {
			// Not reached while getItemViewType returns only 0 or 1; the recycled view is passed
			// back unchanged.
			result = convertView;
			break;
		}
		}

		return result;
	}

	@Override
	public final int getCount() {
		return super.getCount();
	}

	public final ListEntry getItemAt(int position) {
		// Negative positions and positions above getCount() give null. Any other position is cast
		// to ListEntry, so storing another type in this adapter throws ClassCastException here.
		return position >= 0 && position <= this.getCount() ? (ListEntry) super.getItem(position) : null;
	}

	final class ActiveViewHolder {
		ImageView image;
		TextView title;
		TextView subtitle;
	}

	final class NewsViewHolder {
		RelativeLayout guideLayout;
		ImageView cover;
		TextView title;
		TextView intro;
	}
}
