/*
 * Bottom popup for picking a deal's SKU. A key list shows each option with its current choice, and
 * tapping one slides in that key's value list. Picking a value writes selectedValues, returns to
 * the key list and re-matches selectedSku by exact equality with a SKU's option map, which
 * refreshes image, price and summary text. checkedStates is shared with OptionValueAdapter and
 * holds per-key out-of-stock flags, recomputed from the other chosen values whenever a key opens.
 * selectedIndex ties a value tap to the key that opened the list. Quantity runs from 1 to
 * maxQuantity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.GoodsOptions;
import com.youdao.huihui.deals.widget.ListViewForScrollViewClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ParamSelectPopup2 extends PopupWindow {

	/*
	 * 选项值列表的高度，
	 * 大于0时才设置到布局上
	 * 
	 * */
	public int popupHeight = 0;
		
	 /*popup视图*/
	private View contentView;
	
	/*清除popup用的*/
	private LinearLayout paramLayout;
	
	/*盛选择详细内容的布局*/
	private LinearLayout selectDetailLayout;
	
	/*盛选择尺寸或者颜色的布局 */
	private LinearLayout sizeOrColorLayout;
	
	/*这是上部分显示的图片*/
	private ImageView productImage;
	
	/*"已选择"或者是"请选择"显示的文本框*/
	private TextView chooseText;
	
	/*显示选择的是 "尺寸"还是"颜色"的key*/
	private TextView keyNameText;
	
	/*显示自营的文本框*/
	private TextView merchantText;
	
	/*确定的按钮*/
	private Button goButton;
	
	/*显示选项的具体值的adapter*/
	private OptionValueAdapter valueAdapter;
	
	private OptionKeyAdapter keyAdapter;
	
	private ListView optionList;
	
	private Context context;
	
	/*显示价格的文本框*/
	private TextView priceText;
	
	private TextView percentText;
	
	private List<GoodsOptions> options;
	
	private DetailedDeal goodsInfo;
	
	private Sku defaultSku;
	
	/*選中sku的具體值包含是是尺寸之類的值和選擇的顔色*/
	public TreeMap<String, String> selectedValues;
	
	public Sku selectedSku;
	
	/* 主界面显示的文字 */
	public String selectedText;
	
	/* 数量 */
	public int quantity;
	/*当-1的时候就没有选项组被选中了*/
	private int selectedIndex;

	/*数量减*/
	public ImageView minusButton;
	
	/*数量加*/
	public ImageView addButton;
	
	/*显示购买数量的文本*/
	public TextView numberText;
	
	/*最大购买数量为5*/
	private int maxQuantity = 5;
	
	/**
	 * Per option key, one flag per value in the order of its values. True means no SKU matching
	 * the other chosen values has that value, which greys it out.
	 */
	private Map<String,List<Boolean>> checkedStates;
	
	/**
	 * When goodsInfo.skus is non-null it must be non-empty, since its first SKU becomes
	 * defaultSku. goButton gets the caller's listener, which can read selectedSku, selectedValues
	 * and quantity.
	 */
	public ParamSelectPopup2(final Activity context,View.OnClickListener listener,DetailedDeal goodsInfo) {
		super(context);
		
		selectedValues = new TreeMap<String, String>();
		selectedText = "请选择";
		selectedIndex = -1;
		quantity = 1;
		
		this.context = context;
		this.goodsInfo = goodsInfo;
		
		checkedStates = new HashMap<>();
		// A null options list is treated as empty, so checkedStates stays empty.
		for(GoodsOptions go : this.goodsInfo.options != null ? this.goodsInfo.options : new ArrayList<GoodsOptions>()){
    		List<Boolean> checkedList = new ArrayList<>();
    		for(int j=0;j<go.getValues().size();j++){
    			checkedList.add(false);
    		}
    		checkedStates.put(go.getKey(), checkedList);
    	}
		
		/*上面初始化變量*/
		

		/*------------初始化弹出框容器的布局---------*/
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.new_module_goods_select_param, null);
		setContentView(contentView);
		/* 设置弹出窗体的宽 */
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		/* 设置弹出窗体的高 */
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		/* 设置弹出窗体可点击 */
		setFocusable(true);
		 /*设置弹出窗体动画*/
		setAnimationStyle(R.style.PopupAnimation);
		/* 实例化一个ColorDrawable颜色为半透明 */
		
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		/* 设置弹出窗体的背景 */
		setBackgroundDrawable(dw);
		/* contentView添加OnTouchListener监听判断获取触屏位置如果在选择框上方则销毁弹出框 */
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
				int paramTop = contentView.findViewById(R.id.param_layout).getTop();
				int y = (int) event.getY();
				// Only ACTION_UP is checked, so a press that starts on the panel and ends above it
				// also dismisses.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < paramTop) {
						//点在上方的透明区域
						dismiss();
					}
				}
				return true; //消费所有触摸事件
			}
		});
		 /*这是选择参数列表的listview 左边listview用的是ListViewForScrollViewClick也就是可滑动不可点的listview*/
		ListViewForScrollViewClick listView = (ListViewForScrollViewClick) contentView
				.findViewById(R.id.goods_detail_param_list);
		
		paramLayout = (LinearLayout) contentView.findViewById(R.id.param_layout);
		
		selectDetailLayout = (LinearLayout) contentView.findViewById(R.id.select_detail);
		sizeOrColorLayout = (LinearLayout) contentView.findViewById(R.id.select_size_or_color);
		productImage = (ImageView) contentView.findViewById(R.id.select_param_pop_img);
		chooseText = (TextView) contentView.findViewById(R.id.select_param_pop_choose_tv);
		
		keyNameText = (TextView) contentView.findViewById(R.id.select_key_name);
		merchantText = (TextView) contentView.findViewById(R.id.select_merchant_tv);

		goButton = (Button) contentView.findViewById(R.id.select_param_go);
		goButton.setOnClickListener(listener);
		
		optionList = (ListView) contentView.findViewById(R.id.select_list);
		
		priceText = (TextView) contentView.findViewById(R.id.select_param_pop_price);
		priceText.setText(goodsInfo.price);
		
		percentText = (TextView) contentView.findViewById(R.id.order_succeed_percent);
		percentText.setText(goodsInfo.orderSucceedPercent);

		minusButton = (ImageView) contentView.findViewById(R.id.minus_goods_number);
		addButton = (ImageView) contentView.findViewById(R.id.add_goods_number);
		numberText = (TextView) contentView.findViewById(R.id.goods_number_modify);

		minusButton.setOnClickListener(new DecreaseListener());
		addButton.setOnClickListener(new IncreaseListener());
		
		// Quantity starts at 1, the lower bound, so decreasing stays disabled until it rises.
		minusButton.setEnabled(false);	
		
		
		// Without SKUs only price, percent and quantity are set; no adapters are attached and
		// selectedSku stays null.
		if (goodsInfo.skus != null) {
			/*
			 * 下面是初始化视图的值
			 */
			//初始化商品品牌 这里amazon 和 6pm有自己名字的处理 
			options = goodsInfo.options;
			
			// Three known merchant domains get fixed labels; any other domain shows the merchant's
			// own name.
			switch (goodsInfo.merchant.domain) {
			case "amazon.com":
				merchantText.setText("美亚自营");
				break;
			case "amazon.co.jp":
				merchantText.setText("日亚自营");
				break;
			case "6pm.com":
				merchantText.setText("6pm官网");
				break;
			default:
				merchantText.setText(goodsInfo.merchant.name);
				break;	
			}
			//给每个sku设置图片：有"default"图片则都用它，否则按颜色名找对应的图片
			initDefaultSelection();
			
			// Read after initDefaultSelection, so the image URL assigned there is the one
			// displayed.
			defaultSku = goodsInfo.skus.get(0);
			ImageLoader.getInstance().displayImage(defaultSku.imageUrl, productImage);
			
			options = goodsInfo.options;
			
			if (options == null || options.size() == 0) {
				
				selectedSku = defaultSku;
				
			} else {
				
				// With nothing chosen yet, this shows the list of every option name, because
				// selectedSku is still null.
				updateSelectionText();
				
				keyAdapter = new OptionKeyAdapter(context, options);
				listView.setAdapter(keyAdapter);
				
				// Starts on the first option with key null. A key row tap later repoints values,
				// key and checked before the list is shown.
				valueAdapter = new OptionValueAdapter(this.context,options.get(0));
				optionList.setAdapter(valueAdapter);
				
				optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						
						// selectedIndex is set by the key tap that opened this list and reset to
						// -1 by restoreParamLayout below, so each value tap follows a key tap.
						GoodsOptions opt = options.get(selectedIndex);
						
						// Tapping an out-of-stock value starts over: every earlier choice and
						// every stock flag is cleared, and this value is then stored alone.
						if (checkedStates.get(opt.getKey()).get(position)) {
							
							selectedValues.clear();
							
							for(Map.Entry<String, List<Boolean>> option : checkedStates.entrySet()){
								List<Boolean> states = option.getValue();
								
								for(int i=0;i<states.size();i++){
									states.set(i, false);
								}
							}
						
						}
						
						selectedValues.put(opt.getKey(), opt.getValues().get(position));
						
						// Return to the key list first, which redraws the key rows, then re-match
						// the SKU, which refreshes image, price and text.
						restoreParamLayout();
						
						updateSelectedSku();
						
					}
					
				});
				
				// A single SKU is selected outright by copying its option map into a TreeMap, so
				// the equality match in updateSelectedSku succeeds.
				if (goodsInfo.skus.size() == 1) {
					selectedValues = new TreeMap<String, String>(defaultSku.optionValues);
					
					updateSelectedSku();
				}
			}
			
		}
	}
	
	final class DecreaseListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads the count back from numberText and steps down only above 1. For example, 2
			// becomes 1 and minus is then disabled.
			quantity = Integer.parseInt(numberText.getText().toString());
			if(quantity > 1){
				--quantity;
				numberText.setText(String.valueOf(quantity));
				addButton.setEnabled(true);
				minusButton.setEnabled(true);
			}
			if(quantity <= 1){
				minusButton.setEnabled(false);
			}
		}
		
	}
	
	/**
	 * Mirror of DecreaseListener: steps up while below maxQuantity, so from 4 the count reaches 5
	 * and add is disabled.
	 */
	final class IncreaseListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			quantity = Integer.parseInt(numberText.getText().toString());
			if (quantity < maxQuantity) {
				++quantity;
				numberText.setText(String.valueOf(quantity));
				addButton.setEnabled(true);
				minusButton.setEnabled(true);
			}
			if(quantity >= maxQuantity){
				addButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Key list rows. Each row shows the option's display name from optionsName and the value
	 * chosen for it, if any.
	 */
	final class OptionKeyAdapter extends BaseAdapter {

		private Context context;

		private List<String> keys = new ArrayList<String>();

		public OptionKeyAdapter(Context context, List<GoodsOptions> opts) {
			this.context = context;
			
			for (GoodsOptions opt : opts) {
				keys.add(opt.getKey());
			}
		}

		@Override
		public int getCount() {
			return keys.size();
		}

		@Override
		public Object getItem(int i) {
			return keys.get(i);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup viewGroup) {
			OptionViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item_param_select_new, null);
				holder = new OptionViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.color_tv);
				holder.choiceText = (TextView) convertView
						.findViewById(R.id.color_choice);
				// Tapping a row's choice box opens the value list for that row's key.
				holder.choiceText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (position >= 0 && position < options.size()) {

							//更新index,用于后面判断指定key下是否有选择
							selectedIndex = position;
							//获取如 "尺寸" "颜色" 之类的key的中文名字
							String key = options.get(position).getKey();
							String keyName = "请选择"+goodsInfo.optionsName.get(key);
							keyNameText.setText(keyName);

							// checked becomes the same list object stored in checkedStates, so
							// updateOptionStates below writes stock flags straight into the shared
							// map.
							valueAdapter.values = options.get(position).getValues();
							valueAdapter.key = options.get(position).getKey();
							valueAdapter.checked = checkedStates.get(valueAdapter.key);
							
							//标记当前key下哪些值缺货不可选
							updateOptionStates(valueAdapter.checked,
									valueAdapter.values);
							
							valueAdapter.notifyDataSetChanged();

							ViewGroup.LayoutParams layoutParams = sizeOrColorLayout
									.getLayoutParams();
							// popupHeight is applied only when positive; otherwise the layout
							// keeps its own height.
							if (popupHeight > 0) {
								Logger.error("show", String.valueOf(popupHeight));
								layoutParams.height = popupHeight;
							}
							sizeOrColorLayout.setLayoutParams(layoutParams);

							
							sizeOrColorLayout.setVisibility(View.VISIBLE);
							sizeOrColorLayout.setAnimation(AnimationUtils
									.loadAnimation(context,
											R.anim.paramselectlist_in));

							paramLayout.setVisibility(View.INVISIBLE);
							paramLayout.setAnimation(AnimationUtils.loadAnimation(
									context, R.anim.paramselectmenu_out));

						}
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (OptionViewHolder) convertView.getTag();
			}

			String key = keys.get(position);
			String keyName = goodsInfo.optionsName.get(key);
			holder.nameText.setText(keyName);

			String k = keys.get(position);
			// A chosen value shows in a red box; no choice, or an empty one, shows an empty gray
			// box.
			if (!StringUtils.isEmpty(selectedValues.get(k))) {
				holder.choiceText.setText(selectedValues.get(k));
				holder.choiceText.setBackgroundResource(R.drawable.rect_red);
			} else {
				holder.choiceText.setText("");
				holder.choiceText.setBackgroundResource(R.drawable.rect_gray);
			}
			return convertView;
		}

		final class OptionViewHolder {
			public TextView nameText;
			public TextView choiceText;
		}
	}
	
	
	/**
	 * 根据已选择的参数找出还可能匹配的sku，标记paramList中缺货的值
	 * @param checked		checkedStates中对应key的List-Boolean，缺货的值置为true
	 * @param paramList		该key下所有的值
	 */
	private void updateOptionStates(List<Boolean> checked, List<String> paramList) {
		// Rebuilds checked to paramList's size, all false. It then narrows the SKU list once per
		// chosen value of any other key, matching by value alone whatever key holds it. A value is
		// flagged true only when no remaining SKU contains it. Example: with color Red chosen,
		// sizes S and M, and SKUs {Red,S} and {Blue,M}, only {Red,S} remains, so S stays false and
		// M becomes true. If no SKU remains, the inner loop never runs and all flags stay false.
		if(checked == null || paramList == null){
			return;
		}
		
		checked.clear();
		for (int i = 0; i < paramList.size(); ++i) {
			checked.add(false);
		}
		
		List<Sku> skuList = new ArrayList<Sku>(goodsInfo.skus);
		List<Sku> tempSkuList = new ArrayList<Sku>();
		for(Map.Entry<String, String> entry : selectedValues.entrySet()){
			// The key being opened is skipped, so its own current choice does not rule out its
			// other values.
			if(entry.getKey().equals(valueAdapter.key)){
				continue;
			}
			for(Sku sku : skuList){
				if(sku.optionValues.containsValue(entry.getValue())){
					tempSkuList.add(sku);
				}
			}
			skuList.clear();
			skuList.addAll(tempSkuList);
			tempSkuList.clear();
		}
		
		for (int i = 0; i < paramList.size(); ++i) {
			String value = paramList.get(i);

			for (Sku sku : skuList) {
				if (sku.optionValues.containsValue(value)) {
					checked.set(i, false);
					break;
				}
				// Set for each non-matching SKU until a matching one resets it to false and
				// breaks.
				checked.set(i, true);
			}
		}
	}
	
	/**
	 * 键=值
	 */
	final class OptionValueAdapter extends BaseAdapter {

		/**
		 * Set by the key row tap. While it is null, getView marks no value as selected.
		 */
		String key;

		List<String> values;

		// 选项下的选项是否可用，是否有货
		List<Boolean> checked;

		Context context;
		
		int position;

		/**
		 * This checked list belongs only to the adapter until the first key tap replaces it with
		 * the list from checkedStates.
		 */
		public OptionValueAdapter(Context context,GoodsOptions options) {
			this.values = options.getValues();
			
			//初始化选项下所有值的勾选状态，一开始都为false
			this.checked = new ArrayList<Boolean>();
			for(int i=0;i<values.size();i++){
				checked.add(false);
			}
			this.context = context;
			this.position = 0;
		}

		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public Object getItem(int i) {
			return values.get(i);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		
		/**
		 * values是当前key下的值，如L,XL,WHITE,BLACK
		 * key是图片相关的key时显示对应的图片
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ValueViewHolder holder;

			if (convertView == null) {
				holder = new ValueViewHolder();
				holder.position = position;
				
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_color, null);

				holder.nameText = (TextView) convertView
						.findViewById(R.id.color_name);
				holder.checkImage = (ImageView) convertView
						.findViewById(R.id.check_color);
				
				holder.priceText = (TextView) convertView
						.findViewById(R.id.item_color_price);
				holder.productImage = (ImageView) convertView
						.findViewById(R.id.params_item_img);
				holder.checkImage.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						return false;
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ValueViewHolder) convertView.getTag();
			}
			// Refreshed on every bind, since rows are recycled across positions.
			holder.position = position;
			holder.nameText.setText(values.get(position));
			
			//当前值就是key下已选中的值时标为选中
			if (key != null && !StringUtils.isEmpty(selectedValues.get(key)) && values.get(position).equals(selectedValues.get(key))) {
				holder.checkImage.setSelected(true);
			}else{
				holder.checkImage.setSelected(false);
			}
			
			//找出包含所有已选值和当前值的sku
			Sku tmpSku = null;
			
			// Gathers the chosen values plus this row's value. The first SKU whose option values
			// contain all of them is the match, compared by value only.
			Set<String> allSelectedValues = new HashSet<String>();
			for(String value : selectedValues.keySet()){
				allSelectedValues.add(selectedValues.get(value));
			}
			allSelectedValues.add(values.get(position));
			
			for(Sku sku : goodsInfo.skus){
				boolean isSku = false;
				
				for(String value : allSelectedValues){
					if(sku.optionValues.containsValue(value)){
						isSku = true;
					}else{
						isSku = false;
						break;
					}
				}
				
				if(isSku){
					tmpSku = sku;
					Logger.error("@@@", sku);
					break;
				}
			}
			
			if(tmpSku == null){
				Logger.error("@@@", "未找到sku");
			}
			
			// A row image appears only when the current key is listed in imageRelatedOptions.
			boolean isImageKey = false;
			for(String imageKey : goodsInfo.imageRelatedOptions){
				if(imageKey.equals(key)){
					Logger.error("@@@", key + "是image相关的key");
					isImageKey = true;
					break;
				}
			}
			
			if(isImageKey){
				String tag = values.get(position);
				Map<String,List<String>> achorTitle1 = goodsInfo.imagesMap;
				
				Set<String> keySet = achorTitle1.keySet();
				Iterator<String> it = keySet.iterator();
				String url = null;
				while(it.hasNext()){
					String imageKey = it.next();
					// An imagesMap key matches when it contains the value as a substring, and its
					// first URL is used. For example, value Red matches the key "Red L".
					if(imageKey.contains(tag)){
						url = achorTitle1.get(imageKey).get(0);
						break;
					}
				}
				if(url == null){
					holder.productImage.setVisibility(View.GONE);
				}else{
					holder.productImage.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(url, holder.productImage);
				}
			}else{
				holder.productImage.setVisibility(View.GONE);
			}
			
			/**skuPrice是找到的sku的价格*/
			String skuPrice = null;
			// A price appears once at most one option is left unchosen, e.g. after two choices out
			// of three options. It shows the matched SKU's price, or the out-of-stock label when
			// nothing matched and the value is flagged.
			if(selectedValues.keySet().size() >= options.size()-1 && tmpSku != null){		
				Logger.error("@@@", "确定了商品");
				holder.priceText.setVisibility(View.VISIBLE);
				skuPrice = tmpSku.price;
				holder.priceText.setText(skuPrice);
			}else if(selectedValues.keySet().size() >= options.size()-1 && tmpSku == null){
				holder.priceText.setVisibility(View.VISIBLE);
				if(checked.get(position)){
					holder.priceText.setText("缺货");
				}
			}else{
				holder.priceText.setVisibility(View.GONE);
			}
			
			// Flagged values get grey name text and a grey out-of-stock price label, overriding
			// the price text set above.
			if(checked.get(position)){
				String text = "<font color=\"#999999\">" + holder.nameText.getText() + "</font>";
				holder.nameText.setText(Html.fromHtml(text));
				holder.priceText.setText(Html.fromHtml("<font color=\"#999999\">(缺货)</font>"));
			}
			
			return convertView;
		}

		final class ValueViewHolder {
			public TextView nameText;
			public TextView priceText;
			public ImageView checkImage;
			public ImageView productImage;
			
			public int position;
		}
	}

	
	/**
	 * Gives SKUs an imageUrl before the first display. With a default entry, every SKU shares its
	 * first URL. Otherwise each SKU's image-related values are joined with spaces to form the
	 * lookup key, e.g. Red and Slim give "Red Slim". SKUs with no matching entry keep their
	 * existing imageUrl.
	 */
	private void initDefaultSelection(){
		
		if(goodsInfo.imagesMap.get("default") != null){
			String imageUrl = goodsInfo.imagesMap.get("default").get(0);
			for(Sku sku : goodsInfo.skus){
				sku.imageUrl = imageUrl;
			}
		}else{
			for(Sku sku : goodsInfo.skus){				
				
				//颜色的名字
				String colorName = "";
				
				for(String tag : goodsInfo.imageRelatedOptions){
					colorName += (String)sku.optionValues.get(tag) +" ";
				}
				
				colorName = colorName.trim();
				
				Logger.error("dev", "colorName = " + colorName);
				
				if(goodsInfo.imagesMap.get(colorName) != null){
					sku.imageUrl = goodsInfo.imagesMap.get(colorName).get(0);
				}
				
			}
		}
		
	}
	
	
	/**
	 * 这个是恢复参数列表,就是把值和选项点击进去的框架都隐藏起来
	 */
	private void restoreParamLayout(){
		sizeOrColorLayout.setVisibility(View.INVISIBLE);
		sizeOrColorLayout.setAnimation(AnimationUtils.loadAnimation(context,
				R.anim.paramselectlist_out));

		paramLayout.setVisibility(View.VISIBLE);
		paramLayout.setAnimation(AnimationUtils.loadAnimation(context,
				R.anim.paramselectmenu_in));
		
		selectedIndex = -1;
		
		// keyAdapter is null when the goods have no options; otherwise the key rows redraw with
		// the new choice.
		if (keyAdapter != null) {
			keyAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 根据上面的键值对查看是否在Skus中有一样的，有就设定当前的selectSku为这个
	 */
	public void updateSelectedSku(){
		if(selectedValues != null){
			selectedSku = null;
			for(Sku sku : goodsInfo.skus){
				// Map equality compares entries only, so the TreeMap matches a SKU map of any type
				// holding the same pairs. A later match overwrites an earlier one, and no match
				// leaves selectedSku null.
				if(selectedValues.equals(sku.optionValues)){
					selectedSku = sku;
					Logger.error("@@@", "选中了sku:"+selectedSku.optionValues.toString());
				}
			}
			
			// Shows the matched SKU's image, or defaultSku's image when nothing matched.
			if(!StringUtils.isEmpty(getCurrentImageUrl())){
				
				ImageLoader.getInstance().displayImage(getCurrentImageUrl(), productImage);
				Logger.error("@@@", getCurrentImageUrl());
			}
			
			updateSelectionText();
			
			// The price is replaced only on a match, so an incomplete choice keeps the last price
			// shown.
			if(selectedSku != null){
				priceText.setText(selectedSku.price);
			}
			
		}
	}
	
	private String getCurrentImageUrl(){
		if(selectedSku != null){
			return selectedSku.imageUrl;
		}
		
		if(defaultSku != null){
			return defaultSku.imageUrl;
		}
		
		return null;
	}
	
	/**
	 * 更新选择的选项文字
	 */
	public void updateSelectionText(){
		// Both strings are built in one pass over options: one quotes each chosen value, the other
		// names each unchosen option. Which one is shown depends only on whether a SKU matched.
		selectedText = "已选择:";
		
		String unSelectedText = "请选择";
		for(GoodsOptions option : options){
			String key = option.getKey();
			if(selectedValues.get(key) == null){
				unSelectedText += goodsInfo.optionsName.get(key)+", ";
				continue;
			}
			selectedText += "\""+ selectedValues.get(key) +"\", ";
		}
		
		if(selectedSku != null){
			selectedText = StringUtils.stripTrailingComma(selectedText);
			chooseText.setText(selectedText);
		}else{
			unSelectedText = StringUtils.stripTrailingComma(unSelectedText);
			chooseText.setText(unSelectedText);
		}
		
		Logger.error("@@@", selectedValues);
	}
	
	
	@Override
	public void dismiss() {
		// Returns to the key list so the popup reopens on it; selectedValues, selectedSku and
		// quantity are kept.
		super.dismiss();
		selectedIndex = -1;
		restoreParamLayout();
	}
}
