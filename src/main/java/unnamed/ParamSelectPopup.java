/*
 * Shows a popup where the user picks one value for each product parameter and a quantity. The
 * chosen SKU id, the quantity and the display texts are kept in public fields. Each row of
 * ParamAdapter holds a tag flow layout. Picking a tag updates that row's selected index, and then
 * three steps run in order: updateSelection turns the indexes into selectedParams and hint text,
 * matchSku finds the ChoiceItem whose params equal that map, and updatePrice redraws the total.
 * The quantity buttons react only once a SKU or an id has been chosen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.ListViewForScrollViewClick;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ParamSelectPopup extends PopupWindow {

    /**
     * Zero means nothing is chosen. It becomes goods.id for goods without parameters, or the
     * matching skuId after a full match.
     */
    public long selectedId = 0;
    /**
     * The quantity listeners keep this between 1 and maxQuantity. Before each change they reread
     * it from quantityView.
     */
    public int quantity = 1;
    private int maxQuantity = 5;

    private ImageView image;
    public ImageView minusButton;
    public ImageView addButton;
    public TextView quantityView;
    private TextView priceView;
    private TextView chooseHint;
    
    private Context context;
    private WntItemDetail goods;
    private final LayoutInflater inflater;
    private View contentView;

    private Button goButton;
    private ListViewForScrollViewClick paramList;

    List<ChoiceItem> skus;

    ChoiceItem selectedSku;

    /**
     * True only while every parameter row has a tag selected. matchSku does nothing while it is
     * false.
     */
    boolean hasSelection = false;

    public String priceText;
    public String selectedText = "请选择规格属性";
    Map<String, String> selectedParams;

    public ParamSelectPopup(Activity activity, final View.OnClickListener listener, Map<String, List<String>> params, final WntItemDetail goods) {
        super(activity);

        this.context = (Context) activity;
        this.goods = goods;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.module_goods_select_param, null);
        setContentView(contentView);

        // set window width & height
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        
        setFocusable(true);
        
        
        setAnimationStyle(R.style.PopupAnimation);
        
       

        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        
        // dismiss when tapping above the popup content
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch above the top of the inner select_param_pop_layout lands on the area
                // outside the content, and lifting the finger there dismisses the popup. The
                // handler returns true, so every event reaching the content view is consumed.
                int height = contentView.findViewById(R.id.select_param_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        
                    	dismiss();
                    	
                    }
                }
                return true;
            }
        });
        
        // find views


        image = (ImageView) contentView.findViewById(R.id.select_param_pop_img);
        priceView = (TextView) contentView.findViewById(R.id.select_param_pop_price);
        // chooseHint must be found before ParamAdapter is built, because the adapter's constructor
        // writes the first prompt into it.
        chooseHint = (TextView) contentView.findViewById(R.id.select_param_pop_choose_tv);

        paramList = (ListViewForScrollViewClick) contentView.findViewById(R.id.goods_detail_param_list);
        // A null map hides the list. An empty map still gets an adapter, one with no rows.
        if (params == null) {
            paramList.setVisibility(View.GONE);
        } else {
            paramList.setVisibility(View.VISIBLE);
            paramList.setAdapter(new ParamAdapter(this.context, params));
        }

        goButton = (Button) contentView.findViewById(R.id.select_param_go);
        goButton.setOnClickListener(listener);

        // set views by params

        ImageLoader.getInstance().displayImage(goods.imageUrl, image);
        priceView.setText(goods.merchantName);
        
        // 页面滚动条到最顶端。
        paramList.setSelection(0);
        
        // 处理商品数量

        minusButton = (ImageView) contentView.findViewById(R.id.minus_goods_number);
        addButton = (ImageView) contentView.findViewById(R.id.add_goods_number);
        quantityView = (TextView) contentView.findViewById(R.id.goods_number_modify);

        minusButton.setOnClickListener(new MinusNumberListener());
        addButton.setOnClickListener(new AddNumberListener());

        // Quantity starts at 1, the lowest allowed value, so the minus button starts disabled.
        minusButton.setEnabled(false);
        
        skus = goods.choiceList;
        
        // Goods without parameters use their own id as the selection. This lets the quantity
        // buttons work without any tag being picked.
        if (params == null ||params.size() == 0 ) {
        	selectedId = goods.id;
		}
        
        priceText = goods.merchantName;
        
    }

    final class MinusNumberListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (selectedSku == null && selectedId == 0) {
                ToastUtils.showMessage(chooseHint.getText().toString());
            } else {
                // quantityView must hold an integer, because the number on screen, not the field,
                // is what each click starts from.
                quantity = Integer.parseInt(quantityView.getText().toString());
                if (quantity > 1) {

                    quantity--;

                    quantityView.setText(String.valueOf(quantity));
                    addButton.setEnabled(true);
                    minusButton.setEnabled(true);

                    updatePrice();
                }

                // Example: from 2, one click gives 1 and disables minus, while add stays enabled.
                if (quantity <= 1) {
                    minusButton.setEnabled(false);
                }
            }
        }
    }

    final class AddNumberListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (selectedSku == null && selectedId == 0) {
                ToastUtils.showMessage(chooseHint.getText().toString());
            } else {
                quantity = Integer.parseInt(quantityView.getText().toString());

                // Example with maxQuantity 5: from 4, one click gives 5 and disables add. After
                // that, clicks find quantity not below 5 and change nothing.
                if (quantity < maxQuantity) {
                    quantity++;
                    quantityView.setText(String.valueOf(quantity));
                    addButton.setEnabled(true);
                    minusButton.setEnabled(true);
                    updatePrice();
                }
                if (quantity >= maxQuantity) {
                    addButton.setEnabled(false);
                }
            }
        }

    }

    final class ParamAdapter extends BaseAdapter {

        /**
         * names, values and selectedIndexes are parallel lists indexed by row position. A -1 in
         * selectedIndexes means no tag is chosen in that row.
         */
        private List<String> names = new ArrayList<String>();
        private List<String[]> values = new ArrayList<String[]>();

        private List<Integer> selectedIndexes = new ArrayList<Integer>();

        private Context context;

        private Map<String, List<String>> params;;

        public ParamAdapter(Context context, Map<String, List<String>> params) {

            this.context = context;

            this.params = params;

            // Rows follow the map's iteration order, so the caller's map type decides the order in
            // which parameters appear.
            for (Map.Entry<String, List<String>> node : params.entrySet()) {
                names.add(node.getKey());
            }

            for (int i = 0; i < names.size(); i++) {

                // Each row's values are copied into an array. A null list for a name throws in
                // toStringArray.
                values.add(toStringArray(params.get(names.get(i))));

                // init selection indexes
                selectedIndexes.add(-1);

            }

            if (names != null && names.size() != 0) {
                chooseHint.setText("请选择" + names.get(0));
            }
        }

        @Override
        public final int getCount() {
            return names.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_param_select, null);

                viewHolder = new ViewHolder();

                viewHolder.nameView = (TextView) convertView.findViewById(R.id.select_param_item_tv);
                viewHolder.flowLayout = (TagFlowLayout) convertView.findViewById(R.id.select_param_item_flow_layout);

                convertView.setTag(viewHolder);

            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            String name = names.get(position);

            viewHolder.nameView.setText(name);

            final ViewHolder finalHolder = viewHolder;

            // A new TagAdapter over this row's values is built on every getView call.
            final TagAdapter<Object> tagAdapter = new TagAdapter<Object>(values.get(position)) {

                @Override
                public final View getView(FlowLayout parent, int position, Object value) {

                    TextView tv = (TextView) inflater.inflate(R.layout.tv_param, finalHolder.flowLayout, false);
                    tv.setText((String) value);
                    return tv;
                }
            };

            viewHolder.flowLayout.setAdapter(tagAdapter);
            viewHolder.flowLayout.setOnSelectListener(new TagFlowLayout.a() {
                @Override
                public final void a(Set<Integer> selectPosSet) {

                    Logger.error("@@@", selectPosSet.toString());
                    Logger.error("@@@", selectPosSet.size());

                    // An empty set marks the row as unselected. Otherwise each position in the set
                    // is stored in turn, so if several are selected, the last one iterated is
                    // kept.
                    if (selectPosSet.size() == 0) {
                        selectedIndexes.set(position, -1);
                    } else {
                        for (Integer pos : selectPosSet) {
                            Logger.error("@@@", "value:" + values.get(position)[pos]);

                            selectedIndexes.set(position, pos);

                        }
                    }

                    // updateSelection must run first, because matchSku reads the hasSelection flag
                    // and the selectedParams map that it sets.
                    updateSelection(names, values, selectedIndexes);

                    matchSku();
                }
            });

            // pre-select the tag matching the current sku
            if (selectedSku != null) {
                // When a SKU is already matched, the tag in this row that equals the SKU's value
                // for this name is marked selected. The flow layout is then told its data changed,
                // so a rebuilt row shows the current choice.
                String selectedValue = selectedSku.params.get(name);
                for (int i = 0; i < values.get(position).length; i++) {
                    if (values.get(position)[i].equals(selectedValue)) {

                        int[] selectedPositions = new int[] { i };

                        for (int j = 0; j < selectedPositions.length; j++) {
                            tagAdapter.selectedPositions.add(selectedPositions[j]);
                        }

                        tagAdapter.listener.onDataChanged();
                    }
                }
            }

            return convertView;
        }

        final class ViewHolder {
            public TagFlowLayout flowLayout;
            public TextView nameView;
        }

    }

    /**
     * Walks the rows in order and stops at the first row with no selection. In that case the hint
     * asks for that parameter, hasSelection, selectedSku and selectedId are cleared, and
     * selectedText is left as just the prefix. If every row is set, selectedParams maps each name
     * to its chosen value. Example: names color and size, with indexes 0 and 1 over the values
     * red, blue and S, L, give the raw hint 已选："red", "L", with a trailing comma and space before
     * it goes to stripTrailingComma.
     */
    public final void updateSelection(List<String> names, List<String[]> values, List<Integer> selectedIndexes) {

        selectedText = "已选：";
        selectedParams = new HashMap<String, String>();

        String chooseHintText = "已选：";
        for (int i = 0; i < selectedIndexes.size(); i++) {
            if (selectedIndexes.get(i) == -1) {
                chooseHint.setText("请选择" + names.get(i));
                this.hasSelection = false;
                selectedSku = null;
                selectedId = 0;
                return;
            } 
                chooseHintText += "\"" + values.get(i)[selectedIndexes.get(i)] + "\", ";
                selectedText += names.get(i) + ":\"" + values.get(i)[selectedIndexes.get(i)] + "\", ";

                selectedParams.put(names.get(i), values.get(i)[selectedIndexes.get(i)]);
            
        }
        
        chooseHintText = StringUtils.stripTrailingComma(chooseHintText);
        selectedText = StringUtils.stripTrailingComma(selectedText);

        chooseHint.setText(chooseHintText);

        this.hasSelection = true;
        Logger.error("@@@", selectedParams);
    }

    /**
     * Copies the list into a new String array. toArray given a zero-length array allocates an
     * array of the right size.
     */
    public static String[] toStringArray(List<String> _list) {
        return _list.toArray(new String[0]);
    }

    public final void matchSku() {

        // Nothing is matched until every row has a choice, and goods without a choice list never
        // match.
        if (!hasSelection || skus == null) {
            return;
        }

        selectedSku = null;
        selectedId = 0;

        for (ChoiceItem sku : skus) {

            // Map.equals compares key-value pairs, so a SKU's params must hold exactly the
            // selected names and values, no more and no fewer. If several SKUs match, the last one
            // in skus wins.
            if (sku.params.equals(selectedParams)) {
                Logger.error("@@@", "找到同样的map");
                
                selectedId = sku.skuId;
                
                Logger.error("@@@", "selectedId:" + selectedId);
                

                selectedSku = sku;
            }
        }

        // updatePrice returns at once when no SKU matched. The else branch therefore restores the
        // merchant name and the goods image itself.
        updatePrice();
        
        if (selectedSku != null) {
            ImageLoader.getInstance().displayImage(selectedSku.imageUrl, image);
        } else {
            priceText = goods.merchantName;
            priceView.setText(priceText);
            ImageLoader.getInstance().displayImage(goods.imageUrl, image);
        }
    }
    
    public final void updatePrice() {
        if (selectedSku == null) {
            return;
        }
        Double price = .0;
        
        Logger.error("@@@1", price);
        try {
            // The unit price is multiplied by the quantity: a price of "12.5" with quantity 3
            // gives 37.5. If the price string does not parse, price stays 0.0 and the error is
            // only printed.
            price = Double.parseDouble(selectedSku.price) * quantity;
            Logger.error("@@@2", price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        priceText = selectedSku.pricePrefix + StringUtils.formatDecimal(price);
        
        priceView.setText(priceText);
    }

}
