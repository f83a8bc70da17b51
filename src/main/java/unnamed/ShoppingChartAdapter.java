/*
 * Backs an expandable shopping-cart list in which each group is a merchant and each child is one
 * of that merchant's goods. Clicking a group header selects or clears all in-stock goods of that
 * merchant, and clicking a child toggles one good; both paths keep selections inside a single
 * merchant. After every selection, count or delete change, refreshSummary sends the selected goods
 * ids and counts to a price request, and summaryCallback stores the returned totals in public
 * fields and writes them into two views of the hosting ShoppingCartActivity. Count changes and
 * deletions are sent to the server first, and the local model changes only when the reply reports
 * success.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.ShoppingCartActivity;
import com.youdao.huihui.deals.data.ShoppingChartList;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;
import com.youdao.huihui.deals.data.ShoppingMerchantInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One instance serves both as the list adapter and, once registered with the ExpandableListView,
 * as its group and child click listener, so the click handlers work on the same state the views
 * are drawn from.
 */
public final class ShoppingChartAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    public final String logTag = getClass().getName();

    private Context context;

    /**
     * Holds one goods list per group, indexed in step with merchants. The constructor,
     * restoreMerchants and the delete handler each add or remove entries at matching indexes, so
     * getGoods(g, c) refers to merchant g.
     */
    public List<List<ShoppingGoodsInfo>> goodsGroups = new ArrayList<List<ShoppingGoodsInfo>>();

    public List<ShoppingMerchantInfo> merchants;
    /**
     * Clones taken in the constructor. restoreMerchants rebuilds merchants from them when no goods
     * are selected. The delete handler removes an entry at the same index as a removed merchant so
     * the indexes stay aligned.
     */
    private List<ShoppingMerchantInfo> merchantsBackup;

    /**
     * Switches child rows between the read view (title and fixed count) and the edit view (count
     * stepper and delete button). While true, onChildClick does not open the goods URL.
     */
    public boolean editMode;

    /**
     * Built lazily by the first count change and reused by every later increase or decrease
     * request.
     */
    private String requestUrl = null;

    private TextView totalPriceView;
    private TextView weightFreightView;

    /**
     * Amounts here are in cents. updateSummaryViews divides by 100 for display, so 12345 shows as
     * "¥123.45".
     */
    public int totalPrice = 0;
    private double weight = 0;
    /**
     * Set in summaryCallback as localShipping plus globalShipping.
     */
    public double totalShipping = 0;
    public double globalShipping = 0;
    public double localShipping = 0;
    private String localShippingPromotion;
    public double tax = 0;
    public double goodsPrice = 0;
    public String shopName = null;
    public boolean orderable = false;
    public String message = "";

    /**
     * Scratch flag recomputed for each merchant in getGroupView. It is true when at least one of
     * that merchant's goods has stock above zero.
     */
    private boolean hasStock = false;

    /**
     * Index of the merchant whose in-stock goods are all selected, or -1 when there is none.
     * getGroupView uses it to draw the header check icon.
     */
    private int selectedGroup = -1;
    /**
     * Index of the group most recently touched by a header click or a child select.
     * summaryCallback writes the returned shipping promotion into this merchant. The delete
     * handler sets it to -1 when that merchant is removed.
     */
    private int clickedGroup = 0;

    public ShoppingChartAdapter(Context context, ShoppingChartList chartList) {
        this.context = context;

        // Each merchant's goods list is added in merchant order, so group index i addresses
        // merchants.get(i) and goodsGroups.get(i) alike.
        merchants = chartList.getChartList();
        for (ShoppingMerchantInfo merchant : merchants) {
            goodsGroups.add(merchant.getShoppingGoodsInfo());
        }

        // Keeps clones of every merchant as built at construction, for restoreMerchants to start
        // again from once the selection is emptied.
        merchantsBackup = new ArrayList<ShoppingMerchantInfo>();
        for (int i = 0; i < merchants.size(); i++) {
            merchantsBackup.add((ShoppingMerchantInfo) merchants.get(i).clone());
        }
        // The context must be a ShoppingCartActivity, otherwise these casts throw
        // ClassCastException. The two summary views are looked up once here and written only by
        // updateSummaryViews.
        totalPriceView = (TextView) ((ShoppingCartActivity) context)
                .findViewById(R.id.total_price);
        weightFreightView = (TextView) ((ShoppingCartActivity) context)
                .findViewById(R.id.weight_and_freight);
    }

    /**
     * Collects every selected good across all merchants into a map from goods id (as a string) to
     * count. shopName is taken from the first merchant, in list order, that has a selected good.
     * The summary itself arrives later through summaryCallback.
     */
    public void refreshSummary() {
        totalPrice = 0;
        orderable = false;
        message = "";
        shopName = "";
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        boolean shopNameSet = false;
        for (ShoppingMerchantInfo merchant : merchants) {
            List<ShoppingGoodsInfo> goodsList = merchant.getShoppingGoodsInfo();
            for (int i = 0; i < goodsList.size(); i++) {
                ShoppingGoodsInfo goods = goodsList.get(i);
                if (goods.isSelected()) {
                    // If the same goods id appears twice among the selected goods, the later count
                    // overwrites the earlier one in the map.
                    hashMap.put(String.valueOf(goods.getGoodsId()), goods.getCount());
                    if (!shopNameSet) {
                        shopName = merchant.getShopName();
                        shopNameSet = true;
                    }
                }
            }
        }

        // With nothing selected, no request is made: the totals are zeroed and the views are set
        // at once, and updateSummaryViews shows the fixed "¥0" texts because totalPrice is 0.
        if (hashMap.keySet().size() == 0) {
            totalPrice = 0;
            weight = 0;
            totalShipping = 0;
            globalShipping = 0;
            localShipping = 0;
            goodsPrice = 0;
            updateSummaryViews(totalPrice, (int) weight, (int) totalShipping, (int) goodsPrice,
                               (int) tax, orderable, message);
        } else {
            // The task runs asynchronously, and its result is handled by summaryCallback, which
            // updates the fields and views.
            String url = UrlBuilder.cartPriceUrl(hashMap);
            new ShoppingAmountTask(url, summaryCallback).execute();
        }
    }

    /**
     * Reads through goodsGroups, so positions must be valid for the current group lists, or
     * List.get throws IndexOutOfBoundsException.
     */
    public ShoppingGoodsInfo getGoods(int groupPosition, int childPosition) {
        return goodsGroups.get(groupPosition).get(childPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return getGoods(groupPosition, childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        return goodsGroups.get(groupPosition).size(); // size of each childitem
    }

    /**
     * Uses the view-holder pattern: a recycled convertView carries its ChildViewHolder in its tag,
     * so lookups happen only on first inflation. Every bound value and visibility is set again on
     * each call, because a recycled row may still show another good's state.
     */
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_shopping_chart,
                null);
            holder = new ChildViewHolder();
            holder.shoppingChartItem = (LinearLayout) convertView
                    .findViewById(R.id.shopping_chart_item);
            holder.itemLeftLayout = (LinearLayout) convertView.findViewById(R.id.item_left_layout);
            holder.itemIcon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.goodsPicture = (ImageView) convertView.findViewById(R.id.goods_picture);
            holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            holder.goodsNumberConst = (TextView) convertView.findViewById(R.id.goods_number_const);
            holder.goodsExtraInfo = (TextView) convertView.findViewById(R.id.goods_extra_info);
            holder.goodsIsAddon = (ImageView) convertView.findViewById(R.id.goods_is_addon);
            holder.dividerBottom = convertView.findViewById(R.id.divider_bottom_view);
            holder.promoDescLayout = convertView.findViewById(R.id.goods_promo_desc_layout);
            holder.promoDescText = (TextView) convertView.findViewById(R.id.goods_promo_desc_tv);

            holder.goodsNumberLayout = (RelativeLayout) convertView
                    .findViewById(R.id.goods_number_layout);
            holder.minusButton = (ImageView) convertView.findViewById(R.id.minus_goods_number);
            holder.addButton = (ImageView) convertView.findViewById(R.id.add_goods_number);
            holder.goodsNumberText = (TextView) convertView.findViewById(R.id.goods_number_modify);
            holder.deleteButton = (Button) convertView.findViewById(R.id.goods_delete);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Listeners are created anew on every bind, because a recycled row's buttons may still
        // hold listeners for an earlier position.
        holder.itemIcon.setOnClickListener(new ChildSelectListener(groupPosition, childPosition));
        holder.itemLeftLayout.setOnClickListener(new ChildSelectListener(groupPosition,
                    childPosition));
        holder.minusButton.setOnClickListener(new DecreaseCountListener(holder, groupPosition,
                    childPosition));
        holder.addButton.setOnClickListener(new IncreaseCountListener(holder, groupPosition,
                    childPosition));
        holder.deleteButton.setOnClickListener(new DeleteGoodsListener(groupPosition,
                    childPosition));

        ShoppingGoodsInfo goodsInfo = getGoods(groupPosition, childPosition);

        // Rows split on stock. Goods with stock above zero get a normal, selectable row. Goods
        // with zero or negative stock are greyed out, can't be selected, and have both count
        // buttons disabled.
        int stockNum = goodsInfo.getStockNum();
        if (stockNum > 0) {
            // Clamps the count to the available stock both locally and on the server. For example,
            // a count of 5 with stock 3 becomes 3, and count=3 is sent. A non-"succ" reply only
            // shows its message; the local count stays clamped.
            if (goodsInfo.getCount() > stockNum) {
                goodsInfo.setCount(stockNum);
                String url = UrlBuilder.updateCartUrl();
                new UpdateCartTask(url + "?goods_id=" + goodsInfo.getGoodsId() + "&count="
                    + stockNum, new NetworkTask.TaskCallback() {
                            @Override
                            public void onResult(Object data) {
                                String jsonString = (String) data;
                                try {
                                    JSONObject json = new JSONObject(jsonString);
                                    if (!"succ".equals(json.optString("status"))) {
                                        String msg = json.optString("message");
                                        ToastUtils.showMessage(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).execute();
            }

            ImageLoader.getInstance().displayImage(goodsInfo.getImageUrl(), holder.goodsPicture);

            // The price is stored in cents and is formatted by StringUtils.formatCents after the
            // unit prefix.
            holder.goodsPrice.setText(goodsInfo.getPriceUnit()
                                      + StringUtils.formatCents(goodsInfo.getPrice()));
            holder.itemIcon.setSelected(goodsInfo.isSelected());

            holder.goodsExtraInfo.setText(goodsInfo.getExtraInfo());

            holder.shoppingChartItem.setBackgroundColor(context.getResources().getColor(
                        R.color.white));

            if (goodsInfo.isAddOn()) {
                holder.goodsIsAddon.setVisibility(View.VISIBLE);
            } else {
                holder.goodsIsAddon.setVisibility(View.GONE);
            }

            holder.itemLeftLayout.setEnabled(true);
            holder.itemIcon.setEnabled(true);

            // In read mode the title and the fixed count line are shown. In edit mode they are
            // hidden and the stepper and delete button appear.
            if (!editMode) {
                holder.deleteButton.setVisibility(View.GONE);
                holder.goodsNumberLayout.setVisibility(View.GONE);
                holder.goodsNumberConst.setVisibility(View.VISIBLE);
                holder.goodsTitle.setVisibility(View.VISIBLE);
                holder.goodsTitle.setText(goodsInfo.getTitle());
                holder.goodsNumberConst.setText("数量 × " + String.valueOf(goodsInfo.getCount()));
            } else {
                holder.goodsNumberConst.setVisibility(View.GONE);
                holder.goodsTitle.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.goodsNumberLayout.setVisibility(View.VISIBLE);
                holder.goodsNumberText.setText(String.valueOf(goodsInfo.getCount()));

                // The count is parsed back from the text just set. Counts of 1 or below disable
                // minus, and counts of 10 or more disable add, matching the 1 to 10 range that the
                // count listeners enforce.
                int countInInt = Integer
                        .parseInt(holder.goodsNumberText.getText().toString());

                if (countInInt <= 1) {
                    holder.minusButton.setEnabled(false);
                    holder.addButton.setEnabled(true);
                } else if (countInInt >= 10) {
                    holder.minusButton.setEnabled(true);
                    holder.addButton.setEnabled(false);
                } else {
                    holder.minusButton.setEnabled(true);
                    holder.addButton.setEnabled(true);
                }
            }
        } else {
            // For out-of-stock goods, each text is wrapped in a grey font tag and rendered through
            // Html.fromHtml.
            ImageLoader.getInstance().displayImage(goodsInfo.getImageUrl(), holder.goodsPicture);

            // The price is converted from cents with two decimals, for example 1999 becomes
            // "19.99".
            String priceHtml = "<font color=\"#999999\">" + goodsInfo.getPriceUnit()
                + String.format("%.2f", goodsInfo.getPrice() * 1.0 / 100) + "</font>";
            holder.goodsPrice.setText(Html.fromHtml(priceHtml));

            holder.itemIcon.setSelected(goodsInfo.isSelected());

            String extraInfoHtml = "<font color=\"#999999\">" + goodsInfo.getExtraInfo()
                + "</font>";
            holder.goodsExtraInfo.setText(Html.fromHtml(extraInfoHtml));

            holder.shoppingChartItem.setBackgroundColor(context.getResources().getColor(
                        R.color.bg_tab_price_bottom));

            if (goodsInfo.isAddOn()) {
                holder.goodsIsAddon.setVisibility(View.VISIBLE);
            } else {
                holder.goodsIsAddon.setVisibility(View.GONE);
            }

            // Disabling both selection targets keeps ChildSelectListener from firing, so
            // out-of-stock goods can't be selected from the row.
            holder.itemLeftLayout.setEnabled(false);
            holder.itemIcon.setEnabled(false);

            if (!editMode) {
                holder.deleteButton.setVisibility(View.GONE);
                holder.goodsNumberLayout.setVisibility(View.GONE);
                holder.goodsNumberConst.setVisibility(View.VISIBLE);
                holder.goodsTitle.setVisibility(View.VISIBLE);
                String titleHtml = "<font color=\"#999999\">" + goodsInfo.getTitle() + "</font>";
                holder.goodsTitle.setText(Html.fromHtml(titleHtml));
                holder.goodsNumberConst.setText("该商品暂时无货");
            } else {
                holder.goodsNumberConst.setVisibility(View.GONE);
                holder.goodsTitle.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.goodsNumberLayout.setVisibility(View.VISIBLE);
                // In edit mode the stepper shows a grey out-of-stock label instead of a number,
                // with both buttons disabled. The count listeners would fail parsing this text, so
                // the disabled buttons guard them.
                String numHtml = "<font color=\"#999999\">无货</font>";
                holder.goodsNumberText.setText(Html.fromHtml(numHtml));
                holder.minusButton.setEnabled(false);
                holder.addButton.setEnabled(false);
            }
        }

        // The promotion line shows only when the goods has a non-empty promo description.
        boolean isPromoEmpty = StringUtils.isEmpty(goodsInfo.getPromo_desc());
        if (!isPromoEmpty) {
            holder.promoDescLayout.setVisibility(View.VISIBLE);
            holder.promoDescText.setText(goodsInfo.getPromo_desc());
        } else {
            holder.promoDescLayout.setVisibility(View.GONE);
        }

        // The bottom divider is hidden on the last child of each group.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.dividerBottom.setVisibility(View.GONE);
        } else {
            holder.dividerBottom.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public Object getGroup(int groupPosition) {
        return getMerchant(groupPosition);
    }

    private ShoppingMerchantInfo getMerchant(int groupPosition) {
        return merchants.get(groupPosition);
    }

    public int getGroupCount() {
        return merchants.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Reuses GroupViewHolder through the view tag, like getChildView. Header state depends on
     * whether any of the merchant's goods has stock and on whether this group equals
     * selectedGroup.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        final ShoppingMerchantInfo merchant = getMerchant(groupPosition);
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_merchant, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.merchant_layout);
            holder.readLayout = (LinearLayout) convertView.findViewById(R.id.merchant_read);
            holder.readText = (TextView) convertView.findViewById(R.id.merchant_read_txt);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.logo = (ImageView) convertView.findViewById(R.id.merchant_logo);
            holder.name = (TextView) convertView.findViewById(R.id.merchant_name);
            holder.promotionLayout = convertView.findViewById(R.id.merchant_promotion_layout);
            holder.promotionText = (TextView) convertView.findViewById(R.id.merchant_promotion_tv);
            holder.coudanView = convertView.findViewById(R.id.merchant_promotion_coudan);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The notice row, with its click handler that logs an analytics event and opens the tip
        // URL, shows only when the shop tip is not the empty string.
        if (!merchant.getShopTip().equals("")) {
            holder.readLayout.setVisibility(View.VISIBLE);
            holder.readText.setText(merchant.getShopTip());
            holder.readLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent("shopping_cart_notice");
                    DealsApplication.openUrl(context, merchant.getShopTipUrl(), new int[0]);
                }
            });
        } else {
            holder.readLayout.setVisibility(View.GONE);
        }

        // The shipping promotion row shows when the merchant has promotion text. That text may
        // have been written by summaryCallback for the clicked group. The extra link view appears
        // only if a coudan URL is also present.
        if (!StringUtils.isEmpty(merchant.getLocalShippingPromotion())) {
            holder.promotionLayout.setVisibility(View.VISIBLE);
            holder.promotionText.setText(merchant.getLocalShippingPromotion());

            if (!StringUtils.isEmpty(merchant.getCoudanUrl())) {
                holder.coudanView.setVisibility(View.VISIBLE);
                holder.coudanView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DealsApplication.openUrl(context, merchant.getCoudanUrl(), new int[0]);
                    }
                });
            } else {
                holder.coudanView.setVisibility(View.GONE);
            }
        } else {
            holder.promotionLayout.setVisibility(View.GONE);
        }

        // Stops at the first good with stock above zero. If none is found, the header is greyed
        // and disabled.
        List<ShoppingGoodsInfo> shoppingGoodsInfo = merchant.getShoppingGoodsInfo();
        hasStock = false;
        for (ShoppingGoodsInfo goodsInfo : shoppingGoodsInfo) {
            int stockNum = goodsInfo.getStockNum();
            if (stockNum > 0) {
                hasStock = true;
                break;
            }
        }

        if (hasStock) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.name.setText(merchant.getShopName());
            holder.layout.setEnabled(true);
            holder.icon.setEnabled(true);
            ImageLoader.getInstance().displayImage(merchant.getShopLogo(), holder.logo);
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(
                R.color.bg_tab_price_bottom));
            String nameHtml = "<font color=\"#999999\">" + merchant.getShopName() + "</font>";
            holder.name.setText(Html.fromHtml(nameHtml));
            holder.layout.setEnabled(false);
            holder.icon.setEnabled(false);
            ImageLoader.getInstance().displayImage(merchant.getShopLogo(), holder.logo);
            // The greyscale conversion runs only if the logo view already holds a BitmapDrawable
            // at this point. It works on the bitmap currently in the view.
            if (holder.logo.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) holder.logo.getDrawable()).getBitmap();
                holder.logo.setImageBitmap(AndroidUtils.toGrayscale(bitmap));
            }
        }

        // The check icon reflects selectedGroup alone, so at most one header is drawn as selected.
        if (selectedGroup == groupPosition) {
            holder.icon.setSelected(true);
        } else {
            holder.icon.setSelected(false);
        }

        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child reports as selectable, so onChildClick is called even for out-of-stock rows.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // This method handles click on listview's childs
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Outside edit mode, a row click opens the goods URL. Returning false leaves the click
        // unconsumed by this handler.
        Logger.debug(logTag, "onChildClick:group " + groupPosition + "child " + childPosition);
        Logger.debug(logTag, "v.getID:" + v.getId());
        if (!editMode) {
            String url = getGoods(groupPosition, childPosition).getUrl();
            DealsApplication.openUrl(context, url, new int[0]);
        }
        return false;
    }

    // This method handles parent click
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // clickedGroup is recorded before the stock check, so it moves even when the click is then
        // ignored.
        clickedGroup = groupPosition;

        int outOfStockNum = 0;

        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            int stockNum = getGoods(groupPosition, i).getStockNum();
            if (stockNum <= 0) {
                outOfStockNum++;
            }
        }
        // A group whose goods all have stock of zero or less is ignored. For example, 3 goods with
        // stock 0 gives outOfStockNum 3, which equals 3 children.
        if (outOfStockNum == getChildrenCount(groupPosition)) {
            Logger.debug(logTag, "全缺货");
        } else {
            // With no group selected, the clicked group is selected and every other group is
            // cleared. Clicking the selected group clears it, and selectGroup returns -1. Clicking
            // another group clears the old one first, so only one merchant's goods stay selected.
            if (selectedGroup == -1) {
                for (int i = 0; i < getGroupCount(); i++) {
                    if (i == groupPosition) {
                        selectedGroup = selectGroup(groupPosition, true);
                    } else {
                        selectGroup(i, false);
                    }
                }

            } else {
                if (groupPosition == selectedGroup) {
                    selectedGroup = selectGroup(groupPosition, false);
                } else {
                    selectGroup(selectedGroup, false);
                    selectedGroup = selectGroup(groupPosition, true);
                }
            }
            // Once no good is selected, the merchants are rebuilt from the backup clones before
            // the list and the summary are refreshed.
            if (isNothingSelected()) {
                restoreMerchants();
            }
            notifyDataSetChanged();
            refreshSummary();
        }
        // Returning true consumes the header click, so the list does not collapse or expand the
        // group.
        return true;
    }

    /**
     * Sets the selected flag only on goods with stock above zero; out-of-stock goods keep their
     * flag. Returns groupPosition when selecting and -1 when clearing, so callers assign the
     * result straight to selectedGroup. For example, selectGroup(2, false) returns -1.
     */
    private int selectGroup(int groupPosition, boolean isSelected) {
        int outOfStockNum = 0;
        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            int stockNum = getGoods(groupPosition, i).getStockNum();
            if (stockNum > 0) {
                getGoods(groupPosition, i).setSelected(isSelected);
            } else {
                outOfStockNum++;
            }
        }
        Logger.debug(logTag, "缺货:" + outOfStockNum);
        Logger.debug(logTag, "有child" + getChildrenCount(groupPosition));
        if (isSelected == false) {
            getMerchant(groupPosition).setIsSelected(false);
            groupPosition = -1;
        } else {
            getMerchant(groupPosition).setIsSelected(true);
        }
        return groupPosition;
    }

    /**
     * Copies the given values into the fields and renders them. All amounts are in cents and are
     * divided as doubles for two-decimal display. For example, totalShipping 2500 and tax 300 show
     * "25.00" and "3.00".
     */
    private void updateSummaryViews(int totalPrice, int weight, int totalShipping,
                                    int goodsPrice, int tax, boolean orderable, String message) {
        this.totalPrice = totalPrice;
        this.weight = weight;
        this.totalShipping = totalShipping;
        this.goodsPrice = goodsPrice;
        this.tax = tax;
        this.orderable = orderable;
        this.message = message;

        // A zero total shows fixed zero strings for price, shipping and tax, whatever the other
        // arguments are.
        if (totalPrice == 0) {
            totalPriceView.setText("¥0");
            weightFreightView.setText("海淘运费：¥0  关税：¥0");
        } else {
            totalPriceView.setText("¥" + String.format("%.2f", totalPrice / 100.0));
            weightFreightView.setText("海淘运费：¥"
                                      + String.format("%.2f", totalShipping / 100.0) + "  关税：¥"
                                      + String.format("%.2f", tax / 100.0));
        }
    }

    // Marks a merchant as selected when all of its in-stock goods are selected;
    // clears every merchant's selection when no merchant qualifies.
    private void refreshGroupSelection() {
        // count adds up selected goods and out-of-stock goods. The inner loop stops at the first
        // unselected in-stock good. A group qualifies when count reaches the group size and not
        // every good is out of stock. For example, [selected, out of stock, selected] gives count
        // 3 and outOfStock 1, so it qualifies. [selected, unselected in stock] stops with count 1,
        // so it does not.
        boolean isAnySelected = false;
        for (int i = 0; i < goodsGroups.size(); i++) {
            int count = 0;
            int outOfStockNum = 0;
            for (int j = 0; j < goodsGroups.get(i).size(); j++) {
                if (goodsGroups.get(i).get(j).isSelected()) {
                    Logger.debug(logTag, "商城 " + merchants.get(i).getShopName() + " 选中了商品 "
                                 + goodsGroups.get(i).get(j).getTitle());
                    count++;
                } else {
                    if (goodsGroups.get(i).get(j).getStockNum() > 0) {
                        break;
                    } else {
                        count++;
                        outOfStockNum++;
                    }
                }
            }
            if (count == goodsGroups.get(i).size() && count != outOfStockNum) {
                // If several groups qualify, selectedGroup ends at the last qualifying index.
                selectedGroup = i;
                getMerchant(i).setIsSelected(true);
                Logger.debug(logTag, "全选了商城" + merchants.get(i).getShopName());
                isAnySelected = true;
            }
        }

        // When no group qualifies, selectedGroup is reset and every merchant's selected flag is
        // cleared.
        if (!isAnySelected) {
            selectedGroup = -1;
            for (int i = 0; i < getGroupCount(); i++) {
                getMerchant(i).setIsSelected(isAnySelected);
            }
        }
    }

    /**
     * Returns false at the first selected good in any group. It returns true for an empty cart as
     * well.
     */
    private boolean isNothingSelected() {
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < getChildrenCount(i); j++) {
                if (getGoods(i, j).isSelected() == true) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds a new merchants list from fresh clones of the backup and re-derives goodsGroups from
     * them in the same order, so group indexes match again. Values held in memory since
     * construction are replaced by the backup's values.
     */
    private void restoreMerchants() {
        merchants = new ArrayList<ShoppingMerchantInfo>();
        goodsGroups.clear();
        for (int i = 0; i < merchantsBackup.size(); i++) {
            ShoppingMerchantInfo merchant = (ShoppingMerchantInfo) merchantsBackup.get(i).clone();
            merchants.add(merchant);
            goodsGroups.add(merchant.getShoppingGoodsInfo());
        }
    }

    /**
     * Caches the views of one child row. It is stored as the row's tag and handed to the count
     * listeners so they can update the row directly.
     */
    final class ChildViewHolder {
        public LinearLayout shoppingChartItem;
        public LinearLayout itemLeftLayout;
        public ImageView itemIcon;
        public ImageView goodsPicture;
        public TextView goodsTitle;
        public TextView goodsPrice;
        public TextView goodsNumberConst;
        public TextView goodsExtraInfo;
        public ImageView goodsIsAddon;
        public View dividerBottom;

        public View promoDescLayout;
        public TextView promoDescText;

        public RelativeLayout goodsNumberLayout;
        public ImageView minusButton;
        public TextView goodsNumberText;
        public ImageView addButton;
        public Button deleteButton;
    }

    /**
     * Caches the views of one merchant header row, stored as its tag.
     */
    final class GroupViewHolder {
        public RelativeLayout layout;
        public LinearLayout readLayout;
        public TextView readText;
        public ImageView icon;
        public ImageView logo;
        public TextView name;
        public View promotionLayout;
        public TextView promotionText;
        public View coudanView;
    }

    /**
     * Toggles one good's selection at the positions captured when the row was bound, then
     * recomputes group state and the summary.
     */
    final class ChildSelectListener implements View.OnClickListener {
        private int groupPosition;
        private int childPosition;

        public ChildSelectListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        public void onClick(View view) {
            clickedGroup = groupPosition;

            ShoppingGoodsInfo goodsInfo = getGoods(groupPosition, childPosition);
            if (!goodsInfo.isSelected()) {
                // While the activity's guide flag is set, selecting a good while another merchant
                // (compared by shop name) has a selected good shows a one-time toast. The flag is
                // then cleared and a false value is saved to default preferences so the toast does
                // not appear again.
                if (((ShoppingCartActivity) context).showOpenGuide) {
                    boolean isAllEmpty = true;

                    for (ShoppingMerchantInfo shoppingMerchantInfo : merchants) {
                        if (isAllEmpty) {
                            if (!shoppingMerchantInfo.getShopName()
                                .equals(merchants.get(groupPosition).getShopName())) {
                                for (ShoppingGoodsInfo shoppingGoodsInfo : shoppingMerchantInfo
                                     .getShoppingGoodsInfo()) {
                                    if (shoppingGoodsInfo.isSelected()) {
                                        ToastUtils.showMessage("您只能选择一个商城");
                                        ((ShoppingCartActivity) context).showOpenGuide = false;
                                        SharedPrefsHelper.getDefaultPreferences().edit()
                                        .putBoolean("KEY_IS_SHOW_OPEN_SHOPPING_CHART_GUIDE", false).apply();
                                        isAllEmpty = false;
                                        break;
                                    }
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }

                // Clears selected goods in other merchants before selecting this one. The loop
                // stops after the first merchant where anything was cleared, and every selected
                // good in that merchant is cleared. This is enough while selections stay within
                // one merchant.
                boolean permitSelect = true;

                for (ShoppingMerchantInfo shoppingMerchantInfo : merchants) {
                    if (!permitSelect) {
                        break;
                    }

                    if (!shoppingMerchantInfo.getShopName()
                        .equals(merchants.get(groupPosition).getShopName())) {
                        for (ShoppingGoodsInfo shoppingGoodsInfo : shoppingMerchantInfo
                             .getShoppingGoodsInfo()) {
                            if (shoppingGoodsInfo.isSelected()) {
                                shoppingGoodsInfo.setSelected(false);
                                permitSelect = false;
                            }
                        }
                    }
                }

                goodsInfo.setSelected(true);
            } else {
                goodsInfo.setSelected(false);
            }

            // Recomputes which merchant counts as fully selected, restores the backup if the
            // selection is now empty, then redraws and requests a new summary.
            refreshGroupSelection();

            if (isNothingSelected()) {
                restoreMerchants();
            }

            notifyDataSetChanged();
            refreshSummary();
        }
    }

    /**
     * Lowers the count by one on the server and then locally. The current value is read from the
     * row text, not the model. Both buttons are disabled until the reply arrives, so repeated taps
     * can't send overlapping requests. For example, text "3" sends count=2, and on success the row
     * shows "2".
     */
    final class DecreaseCountListener implements View.OnClickListener {
        private int group;
        private int child;
        private ChildViewHolder holder;
        private int count;

        public DecreaseCountListener(ChildViewHolder holder, int group, int child) {
            this.holder = holder;
            this.group = group;
            this.child = child;
        }

        @Override
        public void onClick(View v) {
            // count is overwritten on every click and then updated by the callback of that click's
            // request.
            count = Integer.parseInt(holder.goodsNumberText.getText().toString());
            if (count > 1) {
                if (requestUrl == null) {
                    requestUrl = UrlBuilder.updateCartUrl();
                }

                holder.minusButton.setEnabled(false);
                holder.addButton.setEnabled(false);

                new UpdateCartTask(requestUrl + "?goods_id=" + getGoods(group, child).getGoodsId()
                    + "&count=" + (count - 1), new NetworkTask.TaskCallback() {
                                       @Override
                                       public void onResult(Object data) {
                                           String jsonString = (String) data;
                                           holder.minusButton.setEnabled(true);
                                           holder.addButton.setEnabled(true);
                                           try {
                                               JSONObject json = new JSONObject(jsonString);
                                               // On a non-"succ" status, only the server message is
                                               // shown and the model keeps its old count, with both
                                               // buttons enabled again.
                                               if (!"succ".equals(json.optString("status"))) {
                                                   String msg = json.optString("message");
                                                   ToastUtils.showMessage(msg);
                                                   return;
                                               }

                                               count--;
                                               holder.goodsNumberText.setText(String.valueOf(count));

                                               holder.addButton.setEnabled(true);

                                               // Both buttons were already re-enabled above.
                                               // Reaching 1 then disables minus again, so the count
                                               // can't go below 1.
                                               if (count == 9) {
                                                   holder.addButton.setEnabled(true);
                                                   holder.minusButton.setEnabled(true);
                                               } else if (count == 1) {
                                                   holder.minusButton.setEnabled(false);
                                                   holder.addButton.setEnabled(true);
                                               }


                                               // The model is updated only after server success,
                                               // and refreshSummary then sends the new count in the
                                               // price request.
                                               getGoods(group, child).setCount(count);
                                               refreshSummary();
                                           } catch (JSONException e) {
                                               e.printStackTrace();
                                           }
                                       }
                                   }).execute();
            } else {
                // At a count of 1 or below, no request is sent and only the button states are
                // corrected.
                holder.minusButton.setEnabled(false);
                holder.addButton.setEnabled(true);
            }
        }
    }

    /**
     * Raises the count by one on the server and then locally, capped at 10. For example, 9 sends
     * count=10, and on success add is disabled.
     */
    final class IncreaseCountListener implements View.OnClickListener {
        private int group;
        private int child;
        private ChildViewHolder holder;
        private int count;

        public IncreaseCountListener(ChildViewHolder holder, int group, int child) {
            this.holder = holder;
            this.group = group;
            this.child = child;
        }

        @Override
        public void onClick(View v) {
            count = Integer.parseInt(holder.goodsNumberText.getText().toString());
            if (count < 10) {
                if (requestUrl == null) {
                    requestUrl = UrlBuilder.updateCartUrl();
                }
                holder.minusButton.setEnabled(false);
                holder.addButton.setEnabled(false);
                new UpdateCartTask(requestUrl + "?goods_id=" + getGoods(group, child).getGoodsId()
                    + "&count=" + (count + 1), new NetworkTask.TaskCallback() {
                                       @Override
                                       public void onResult(Object data) {
                                           String jsonString = (String) data;
                                           holder.minusButton.setEnabled(true);
                                           holder.addButton.setEnabled(true);
                                           try {
                                               JSONObject json = new JSONObject(jsonString);
                                               // On success, the row text, the button states, the
                                               // model count and the summary are all updated.
                                               // Reaching 2 enables minus, and reaching 10 disables
                                               // add.
                                               if ("succ".equals(json.optString("status"))) {

                                                   count++;
                                                   holder.goodsNumberText.setText(String.valueOf(count));

                                                   if (count == 2) {
                                                       holder.minusButton.setEnabled(true);
                                                       holder.addButton.setEnabled(true);
                                                   } else if (count == 10) {
                                                       Logger.debug("count == 10");
                                                       holder.addButton.setEnabled(false);
                                                       holder.minusButton.setEnabled(true);
                                                   }

                                                   getGoods(group, child).setCount(count);
                                                   refreshSummary();
                                               } else {
                                                   // If the server rejects the increase, add stays
                                                   // disabled and minus follows the unchanged count:
                                                   // disabled at 1, enabled otherwise. The server
                                                   // message is then shown.
                                                   holder.addButton.setEnabled(false);
                                                   if (count == 1) {
                                                       holder.minusButton.setEnabled(false);
                                                   } else {
                                                       holder.minusButton.setEnabled(true);
                                                   }
                                                   String msg = json.optString("message");
                                                   ToastUtils.showMessage(msg);
                                               }

                                           } catch (JSONException e) {
                                               e.printStackTrace();
                                           }
                                       }
                                   }).execute();
            } else {
                // At 10 or above, no request is sent: add is disabled and minus is enabled.
                holder.addButton.setEnabled(false);
                holder.minusButton.setEnabled(true);
            }
        }
    }

    /**
     * Asks for confirmation in a ConfirmDialog. On confirm, it deletes the good on the server and
     * then removes it from the local lists. The task's result is read as a Boolean success flag.
     */
    final class DeleteGoodsListener implements View.OnClickListener, ConfirmDialog.ConfirmListener {
        private int group;
        private int child;
        private ConfirmDialog dialog;

        DeleteGoodsListener(int group, int child) {
            this.group = group;
            this.child = child;
        }

        @Override
        public void onClick(View v) {
            dialog = new ConfirmDialog(context, R.style.CustomDialog, this, "确定删除？");
            dialog.show();
        }

        @Override
        public void onConfirm() {
            Set<Integer> ids = new HashSet<Integer>();
            // Only this one good's id is sent in the delete request.
            ids.add(getGoods(group, child).getGoodsId());
            String url = UrlBuilder.deleteCartItemsUrl(ids);
            new RequestSuccessCheckTask(url, new NetworkTask.TaskCallback() {
                @Override
                public void onResult(Object data) {
                    Boolean isDel = (Boolean) data;
                    if (isDel) {
                        // 如果删除成功就更新购物车
                        boolean isBreak = false;
                        // The good is found again by id across all merchants, and the first match
                        // is removed. Breaking right after the remove leaves the for-each loop
                        // before its iterator advances over the changed list, which would
                        // otherwise throw ConcurrentModificationException.
                        ShoppingGoodsInfo goodsInfo = getGoods(group, child);
                        for (ShoppingMerchantInfo merchant : merchants) {
                            List<ShoppingGoodsInfo> shoppingGoodsInfo = merchant
                                    .getShoppingGoodsInfo();
                            for (ShoppingGoodsInfo goods : shoppingGoodsInfo) {
                                if (goods.getGoodsId() == goodsInfo.getGoodsId()) {
                                    shoppingGoodsInfo.remove(goods);

                                    // When a merchant loses its last good, it is removed from
                                    // goodsGroups, merchantsBackup and merchants at the same
                                    // index, and the stored group indexes shift. For example,
                                    // removing index 1 moves clickedGroup from 3 to 2 and from 1
                                    // to -1. selectedGroup is shifted in the same way, relative to
                                    // this listener's group.
                                    if (shoppingGoodsInfo.size() == 0) {
                                        int removed = merchants.indexOf(merchant);
                                        goodsGroups.remove(removed);
                                        merchantsBackup.remove(removed);
                                        merchants.remove(merchant);
                                        if (clickedGroup > removed) {
                                            clickedGroup--;
                                        } else if (clickedGroup == removed) {
                                            clickedGroup = -1;
                                        }
                                        if (selectedGroup == group) {
                                            selectedGroup = -1;
                                        } else if (selectedGroup > group) {
                                            selectedGroup--;
                                        }
                                    }
                                    isBreak = true;
                                    break;
                                }
                            }
                            if (isBreak) {
                                break;
                            }
                        }
                        // If merchants remain, selection state, the list and the summary are
                        // refreshed. Otherwise the activity switches to its empty state.
                        if (merchants.size() != 0) {
                            refreshGroupSelection();
                            notifyDataSetChanged();
                            refreshSummary();
                        } else {
                            ((ShoppingCartActivity) context).showEmptyState();
                        }
                        ToastUtils.showMessage("删除商品成功");
                    } else {
                        ToastUtils.showMessage("删除商品失败");
                    }
                }
            }).execute();

            // The dialog closes as soon as the request starts; the result is reported later by
            // toast.
            dialog.dismiss();
        }

        @Override
        public void onCancel() {
            dialog.dismiss();
        }
    }

    /**
     * Receives the parsed price-summary reply. A "total" key marks a usable result; otherwise the
     * "msg" entry is shown. Shipping, tax and goods price are parsed as doubles and truncated to
     * int for display, so 1234.7 cents is shown from 1234. For example, local 500 plus global 2000
     * gives totalShipping 2500, shown as "25.00".
     */
    final NetworkTask.TaskCallback<HashMap<String, String>> summaryCallback = new NetworkTask.TaskCallback<HashMap<String, String>>() {
        @Override
        public void onResult(HashMap<String, String> map) {
            Logger.debug("ShoppingChartAdapter map: " + map);
            if (map.containsKey("total")) {
                orderable = Boolean.parseBoolean(map.get("orderable"));
                message = map.get("message");
                totalPrice = Integer.parseInt(map.get("total"));
                weight = Double.parseDouble(map.get("weight"));
                localShipping = Double.parseDouble(map.get("local_shipping"));
                globalShipping = Double.parseDouble(map.get("global_shipping"));
                totalShipping = localShipping + globalShipping;
                tax = Double.parseDouble(map.get("tax"));
                goodsPrice = Double.parseDouble(map.get("goods_price"));

                localShippingPromotion = map.get("localShippingPromotion");
                // The promotion text goes to the merchant last touched by a click, unless a delete
                // reset clickedGroup to -1. notifyDataSetChanged then redraws its header with the
                // new promotion.
                if (clickedGroup >= 0) {
                    getMerchant(clickedGroup).setLocalShippingPromotion(localShippingPromotion);
                }
                notifyDataSetChanged();
                updateSummaryViews(totalPrice, (int) weight, (int) totalShipping, (int) goodsPrice,
                                   (int) tax, orderable, message);
            } else {
                ToastUtils.showMessage(map.get("msg"));
            }
        }
    };

}
