/*
 * Collects a size remark and a free-text comment for each purchased item in a list. The
 * constructor builds one UserGoodsComment per goods entry at the same index, and that comments
 * list is the model. Text watchers, tag clicks and applyTags write to it, and getView redraws
 * every row from it, so typed input survives row recycling. Touch listeners record which input was
 * last touched, so getView can give it focus again after a rebind.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;
import com.youdao.huihui.deals.data.UserGoodsComment;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class GoodsCommentAdapter extends BaseAdapter {

	// tag of the last touched input, used to restore focus when rows are rebound
	private String selectedTag;
	private Context context;
	/**
	 * Indexed in step with comments; getCount and getView use its size, so it must not change
	 * length after construction.
	 */
	private List<ShoppingGoodsInfo> goods;
	/**
	 * Public so the caller can read the collected answers; entry i belongs to goods entry i.
	 */
	public List<UserGoodsComment> comments;


	public GoodsCommentAdapter(Context context, List<ShoppingGoodsInfo> goods) {
		this.context = context;
		this.goods = goods;
		this.comments = new ArrayList<>();
		for (int i = 0; i < goods.size(); i++) {
			UserGoodsComment info = new UserGoodsComment();
			// Concatenating with "" turns the id into the String that goodsId holds.
			info.goodsId = "" + this.goods.get(i).getGoodsId();
			info.extraInfo = StringUtils.stripTrailingComma(this.goods.get(i).getExtraInfo());
			this.comments.add(info);
		}
	}

	@Override
	public int getCount() {
		return this.goods.size();
	}

	@Override
	public Object getItem(int position) {
		return this.goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ShoppingGoodsInfo info = this.goods.get(position);
		CommentItemHolder holder;
		if (view == null) {
			// Inflated without a parent, so the layout params on the XML root are not applied.
			view = LayoutInflater.from(this.context).inflate(R.layout.list_item_to_comment, null);
			holder = new CommentItemHolder();
			holder.image = (ImageView) view.findViewById(R.id.iv_item_to_comment_goods_image);
			holder.title = (TextView) view.findViewById(R.id.tv_item_to_comment_goods_title);
			holder.detail = (TextView) view.findViewById(R.id.tv_item_to_comment_goods_detail);
			holder.shoesLayout = (LinearLayout) view.findViewById(R.id.ll_item_to_comment_goods_shoes);
			holder.largeTag = (TextView) view.findViewById(R.id.tv_item_to_comment_goods_shoes_large);
			holder.smallTag = (TextView) view.findViewById(R.id.tv_item_to_comment_goods_shoes_small);
			holder.normalTag = (TextView) view.findViewById(R.id.tv_item_to_comment_goods_shoes_normal);
			holder.sizeInput = (EditText) view.findViewById(R.id.et_item_to_comment_shoes_size);
			holder.sizeInput.setOnTouchListener(new View.OnTouchListener() {
				public final boolean onTouch(View view, MotionEvent event) {
					// Records the position-based tag that getView sets on the input, such as
					// "3evShoesSize". Returning false lets the EditText still handle the touch and
					// take focus.
					GoodsCommentAdapter.this.selectedTag = (String) view.getTag();
					return false;
				}
			});
			holder.commentInput = (EditText) view.findViewById(R.id.ev_item_to_comment_val);
			holder.commentInput.setOnTouchListener(new View.OnTouchListener() {
				public final boolean onTouch(View view, MotionEvent event) {
					GoodsCommentAdapter.this.selectedTag = (String) view.getTag();
					return false;
				}
			});
			// Each row view owns two watchers for its whole life, and only their target index
			// changes on reuse, so listeners never pile up on a recycled EditText.
			holder.sizeWatcher = new CommentTextWatcher();
			holder.commentWatcher = new CommentTextWatcher();
			holder.sizeInput.addTextChangedListener(holder.sizeWatcher);
			holder.commentInput.addTextChangedListener(holder.commentWatcher);
			// Retargeting must come before the setText calls below. setText fires the watchers,
			// and with an old index they would copy this row's text into the previous position's
			// comment.
			holder.bindPositions(position);
			view.setTag(holder);
		} else {
			holder = (CommentItemHolder) view.getTag();
			holder.bindPositions(position);
		}

		if (!TextUtils.isEmpty(info.getImageUrl())) {
			ImageLoader.getInstance().displayImage(info.getImageUrl(), holder.image);
		}
		holder.title.setText(info.getTitle());
		holder.detail.setText(StringUtils.stripTrailingComma(info.getExtraInfo()));

		// Only rows whose tag is exactly "TAG", as applyTags can set it, show the size selector;
		// tag must be non-null at this point.
		if (this.comments.get(position).tag.equals("TAG")) {
			holder.shoesLayout.setVisibility(View.VISIBLE);
			// New listeners are made on each bind, so a click writes to the current position and
			// not the one the view first showed.
			holder.largeTag.setOnClickListener(new TagClickListener(holder, position));
			holder.smallTag.setOnClickListener(new TagClickListener(holder, position));
			holder.normalTag.setOnClickListener(new TagClickListener(holder, position));

			UserGoodsComment comment = this.comments.get(position);
			if (comment != null && holder != null) {
				holder.largeTag.setBackgroundResource(R.drawable.item_comment_bg_unselect);
				holder.smallTag.setBackgroundResource(R.drawable.item_comment_bg_unselect);
				holder.normalTag.setBackgroundResource(R.drawable.item_comment_bg_unselect);
				holder.largeTag.setTextColor(-10066330);
				holder.smallTag.setTextColor(-10066330);
				holder.normalTag.setTextColor(-10066330);
				// A String switch dereferences tagName, so it must be non-null whenever the
				// selector is shown; applyTags sets it. A value matching none of the three cases
				// leaves all labels unselected.
				switch (comment.tagName) {
				case "尺码偏大":
					holder.largeTag.setBackgroundResource(R.drawable.item_to_comment_bg_select);
					holder.largeTag.setTextColor(-1);
					break;
				case "尺码偏小":
					holder.smallTag.setBackgroundResource(R.drawable.item_to_comment_bg_select);
					holder.smallTag.setTextColor(-1);
					break;
				case "尺码标准":
					holder.normalTag.setBackgroundResource(R.drawable.item_to_comment_bg_select);
					holder.normalTag.setTextColor(-1);
				}
			}
		} else {
			holder.shoesLayout.setVisibility(View.GONE);
		}
		// The tags embed the position so the focus check below can tell which row's input was last
		// touched; for example, touching row 2's comment field stores "2evVal".
		holder.sizeInput.setTag(position + "evShoesSize");
		holder.commentInput.setTag(position + "evVal");
		holder.commentInput.setText(this.comments.get(position).commentContent);
		holder.sizeInput.setText(this.comments.get(position).size);
		// Gives focus back to the touched input when its row is rebound, and clears focus on every
		// other row so a recycled view does not carry focus over from its previous position.
		if (this.selectedTag != null && this.selectedTag.equals(position + "evShoesSize")) {
			holder.sizeInput.requestFocus();
		} else if (this.selectedTag != null && this.selectedTag.equals(position + "evVal")) {
			holder.commentInput.requestFocus();
		} else {
			holder.sizeInput.clearFocus();
			holder.commentInput.clearFocus();
		}
		return view;
	}

	final class TagClickListener implements View.OnClickListener {

		private GoodsCommentAdapter.CommentItemHolder holder = null;
		private int position = -1;

		public TagClickListener(GoodsCommentAdapter.CommentItemHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public final void onClick(View view) {
			// Skips a listener that has no holder or position; the constructor as called here
			// always supplies both.
			if (this.holder != null && this.position != -1) {
				this.holder.largeTag.setBackgroundResource(R.drawable.item_comment_bg_unselect);
				this.holder.smallTag.setBackgroundResource(R.drawable.item_comment_bg_unselect);
				this.holder.normalTag.setBackgroundResource(R.drawable.item_comment_bg_unselect);
				this.holder.largeTag.setTextColor(-10066330);
				this.holder.smallTag.setTextColor(-10066330);
				this.holder.normalTag.setTextColor(-10066330);
				// All three labels are reset first so exactly one ends up selected. The model's
				// tagName and the visuals change together, without notifyDataSetChanged.
				switch (view.getId()) {
				case R.id.tv_item_to_comment_goods_shoes_large:
					comments.get(position).tagName = "尺码偏大";
					holder.largeTag.setBackgroundResource(R.drawable.item_to_comment_bg_select);
					holder.largeTag.setTextColor(-1);
					break;
				case R.id.tv_item_to_comment_goods_shoes_small:
					comments.get(position).tagName = "尺码偏小";
					holder.smallTag.setBackgroundResource(R.drawable.item_to_comment_bg_select);
					holder.smallTag.setTextColor(-1);
					break;
				case R.id.tv_item_to_comment_goods_shoes_normal:
					comments.get(position).tagName = "尺码标准";
					holder.normalTag.setBackgroundResource(R.drawable.item_to_comment_bg_select);
					holder.normalTag.setTextColor(-1);
				default:
					break;
				}
			}
		}
	}

	final class CommentTextWatcher implements TextWatcher {
		/**
		 * Point the watcher at one comment and one field. setTarget must run before the first text
		 * change, because afterTextChanged dereferences field.
		 */
		private int index;
		private String field;

		public final void setTarget(int index, String field) {
			this.index = index;
			this.field = field;
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public final void afterTextChanged(Editable s) {
			// Writes the whole current text into the size or commentContent of the comment at
			// index; any other field value is ignored.
			if (this.field.equals("size")) {
				GoodsCommentAdapter.this.comments.get(this.index).size = s.toString();
			} else if (this.field.equals("commentContent")) {
				GoodsCommentAdapter.this.comments.get(this.index).commentContent = s.toString();
			}
		}
	}

	public final void applyTags(List<String> tagList) {
		// Applies only when tagList has exactly one entry per comment. For example, three goods
		// with two tags leave everything unchanged and nothing is redrawn.
		if (tagList.size() != 0 && tagList.size() == this.comments.size()) {
			for (int i = 0; i < this.comments.size(); i++) {
				this.comments.get(i).tag = tagList.get(i);
				// Every row starts preselected on the value bound to the normal-size label.
				this.comments.get(i).tagName = "尺码标准";
			}
			this.notifyDataSetChanged();
		}
	}

	static final class CommentItemHolder {

		public ImageView image;
		public TextView title;
		public TextView detail;
		public LinearLayout shoesLayout;
		public TextView largeTag;
		public TextView smallTag;
		public TextView normalTag;
		public EditText sizeInput;
		public EditText commentInput;
		public CommentTextWatcher sizeWatcher;
		public CommentTextWatcher commentWatcher;

		/**
		 * Called when the holder is created and on every reuse, keeping both watchers aimed at the
		 * row's current position.
		 */
		public final void bindPositions(int position) {
			this.sizeWatcher.setTarget(position, "size");
			this.commentWatcher.setTarget(position, "commentContent");
		}
	}
}
