/*
 * Binds a mixed list of search results in which each HuiSearchMain row is a section divider, a
 * deal, a goods entry, an inland goods entry or a pair of all-buy products. getItemViewType maps
 * each item to one of five numbers, and getView branches on that same number. Because the list
 * hands back recycled views only from the matching type's pool, each branch can cast the view's
 * tag to its own holder. The divider's more button starts SearchMoreListActivity with the public
 * searchWords and secondType fields, which are read at click time, not at bind time. openItem is a
 * separate entry point that routes a row's item to the matching DealsApplication opener, while the
 * all-buy cells handle their own clicks.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.SearchMoreListActivity;
import com.youdao.huihui.deals.data.HuiAllBuy;
import com.youdao.huihui.deals.data.HuiDeal;
import com.youdao.huihui.deals.data.HuiGoodsList;
import com.youdao.huihui.deals.data.HuiSearchMain;
import com.youdao.huihui.deals.data.SearchGoods;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class SearchResultAdapter extends ArrayAdapter<HuiSearchMain> {
    /**
     * Kept for starting activities, loading drawables and opening items outside getView, where
     * only getContext() is used.
     */
    private Context context;
    /** The words and the tab's secondType of the rows shown, which a section's 更多 lists in full. */
    public String searchWords;
    public String secondType;

    /**
     * Html image getter that treats each img source as a decimal resource id and loads that
     * drawable, so src="42" loads resource 42. A non-numeric source throws NumberFormatException
     * from parseInt.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int id_ = Integer.parseInt(source);
            Drawable d = context.getResources().getDrawable(id_);
            // Bounds are set to the drawable's intrinsic size because a drawable with empty bounds
            // draws nothing inside the styled text.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            return d;
        }
    };

    public SearchResultAdapter(Context context) {
        // Resource 0 is passed because getView is overridden for every view type, so
        // ArrayAdapter's own inflation is never used.
        super(context, 0);
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest value getItemViewType returns, which is 4. The list
        // keeps one recycle pool per type, and that is what makes the holder casts in getView
        // hold.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first true flag wins: divider 0, deal 1, goods 2, inland
        // 4, and anything else 3, which getView binds as an all-buy pair in its default branch. An
        // item flagged as both divider and deal therefore gets 0.
        return getItem(position).isDivide() ? 0 : getItem(position).isDeal() ? 1 : (getItem(position).isGoods()) ? 2 : getItem(
                position).isInland() ? 4 : 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each branch creates and tags a holder only when no recycled view is passed in. It then
        // rebinds the fields on every call, since a recycled row still shows the previous item's
        // data.
        switch (getItemViewType(position)) {
            case 0:
                // Declared final so the more button's listener can capture this row's divider.
                final HuiSearchMain divider = getItem(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_divide_in_search, parent, false);
                    DivideHolder holder = new DivideHolder();
                    if (convertView != null) {
                        holder.title = (TextView) convertView.findViewById(R.id.search_divide_title);
                        holder.moreButton = convertView.findViewById(R.id.search_divide_more);
                        convertView.setTag(R.id.TAG_HOLDER, holder);
                    }
                }
                // Read back under the same TAG_HOLDER key set at inflation. A view from this
                // type's pool always carries a DivideHolder.
                DivideHolder holder2 = (DivideHolder) convertView.getTag(R.id.TAG_HOLDER);
                // Sections whose title contains "大家都在买" or "全网比价" get no more button. Visibility
                // is set both ways because a recycled divider may come from either kind of
                // section.
                if (divider.getDivideTitle().contains("大家都在买") || divider.getDivideTitle().contains("全网比价")) {
                    holder2.moreButton.setVisibility(View.GONE);
                } else {
                    holder2.moreButton.setVisibility(View.VISIBLE);
                }
                // The title goes through Html.fromHtml, so it may carry markup and entities.
                holder2.title.setText(Html.fromHtml(divider.getDivideTitle()));
                // A new listener is attached on every bind so that it captures this row's divider
                // rather than the one the recycled view showed before.
                holder2.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The deals section lists the tab's results; the other one its guides,
                        // lists and shared articles.
                        Intent intent = new Intent(context, SearchMoreListActivity.class);
                        intent.putExtra("search_words", searchWords);
                        // Titles ending in "的折扣信息" pass the tab's secondType as the type extra;
                        // every other title passes "others". A null searchWords or secondType is
                        // passed on as a null extra.
                        intent.putExtra("type", divider.getDivideTitle().endsWith("的折扣信息") ? secondType : "others");
                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                final HuiDeal deal = getItem(position).getDeal();
                // Reported on every bind, including rebinds of a row scrolled back into view, not
                // once per item.
                Analytics.onEventWithParam("show_search_abroad", "1", "deal");
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_deal_in_search, parent, false);
                    SearchResultAdapter.DealHolder dealholder = new DealHolder();
                    if (convertView != null) {
                        dealholder.title = (TextView) convertView.findViewById(R.id.deal_title);
                        dealholder.merchantName = (TextView) convertView.findViewById(R.id.deal_merchant_name);
                        dealholder.pubTime = (TextView) convertView.findViewById(R.id.deal_pub_time);
                        dealholder.icon = (ImageView) convertView.findViewById(R.id.deal_icon);
                        dealholder.listIcon = (ImageView) convertView.findViewById(R.id.deal_list_icon);
                        convertView.setTag(R.id.TAG_HOLDER, dealholder);
                    }
                }

                if (convertView != null) {
                    // Stores the bound deal on the row under TAG_HUI_DEAL. The goods branch stores
                    // a HuiGoodsList under the same key, so code reading this tag has to check the
                    // type.
                    convertView.setTag(R.id.TAG_HUI_DEAL, deal);

                    SearchResultAdapter.DealHolder dealholder = (DealHolder) convertView.getTag(R.id.TAG_HOLDER);
                    // The &nbsp; entities indent the title. Plain spaces would collapse when
                    // parsed by Html.fromHtml.
                    String title = "&nbsp;&nbsp;&nbsp;&nbsp;" + deal.getTitle() + " " + deal.getSubTitle();

                    // String concatenation turns a null title or sub title into the text "null" in
                    // the shown title.
                    dealholder.title.setText(Html.fromHtml(title));
                    // Deal rows always get the same type icon; the goods branch picks its icon by
                    // type on this same layout.
                    dealholder.icon.setBackgroundResource(R.drawable.ssjg_youhui);
                    dealholder.merchantName.setText(deal.getMerchantName());
                    dealholder.pubTime.setText(DateUtils.formatDate(deal.getPubTime()));
                    // The image is requested on every bind, so a recycled row's picture follows
                    // the item now bound to it.
                    ImageLoader.getInstance().displayImage(deal.getImageUrl(), dealholder.listIcon);
                }

                break;

            case 2:
                final HuiGoodsList goodlist = getItem(position).getGoods();
                Analytics.onEventWithParam("show_search_abroad", "1", "guide");
                if (convertView == null) {
                    // Goods rows reuse the deal layout: the merchant-name view holds the price,
                    // and the publish-time view is hidden.
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_deal_in_search, parent, false);
                    SearchResultAdapter.GoodsHolder goodholder = new GoodsHolder();
                    if (convertView != null) {
                        goodholder.title = (TextView) convertView.findViewById(R.id.deal_title);
                        goodholder.price = (TextView) convertView.findViewById(R.id.deal_merchant_name);
                        goodholder.pubTime = (TextView) convertView.findViewById(R.id.deal_pub_time);
                        goodholder.icon = (ImageView) convertView.findViewById(R.id.deal_icon);
                        goodholder.listIcon = (ImageView) convertView.findViewById(R.id.deal_list_icon);
                        convertView.setTag(R.id.TAG_HOLDER, goodholder);
                    }
                }

                if (convertView != null) {
                    // Same key the deal branch uses for a HuiDeal, here holding a HuiGoodsList.
                    convertView.setTag(R.id.TAG_HUI_DEAL, goodlist);

                    SearchResultAdapter.GoodsHolder dealholder = (GoodsHolder) convertView.getTag(R.id.TAG_HOLDER);
                    String title = "&nbsp;&nbsp;&nbsp;&nbsp;" + goodlist.getTitle() + " " + goodlist.getSubTitle();
                    // "guide", "shared_article" and "goods_list" each get their own drawable; any
                    // other type leaves the background the view already had. getType() must be
                    // non-null because equals is called on it.
                    if (goodlist.getType().equals("guide")) {
                        dealholder.icon.setBackgroundResource(R.drawable.ssjg_jinnang);
                    } else if (goodlist.getType().equals("shared_article")) {
                        dealholder.icon.setBackgroundResource(R.drawable.ssjg_shaiwu);
                    } else if (goodlist.getType().equals("goods_list")) {
                        dealholder.icon.setBackgroundResource(R.drawable.ssjg_qingdan);
                    }
                    dealholder.title.setText(Html.fromHtml(title));
                    // The price is parsed as HTML rather than set as plain text.
                    dealholder.price.setText(Html.fromHtml(goodlist.getPrice()));
                    // Hidden on every bind. Rows of this view type never pass through the deal
                    // branch, so the view stays hidden for the life of the row.
                    dealholder.pubTime.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(goodlist.getImageUrl(), dealholder.listIcon);
                }

                break;
            case 4:
                final SearchGoods goods = getItem(position).getInlandGoods();
                Analytics.onEventWithParam("show_search_inland", "1", "deal");
                if (convertView == null) {

                    // Inland rows use their own layout and keep the holder under the view's
                    // default tag instead of TAG_HOLDER; the bind step reads it back the same way.
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_search_goods, parent, false);
                    SearchResultAdapter.InlandGoodsHolder holder = new InlandGoodsHolder();
                    if (convertView != null) {
                        holder.icon = (ImageView) convertView.findViewById(R.id.search_goods_list_icon);
                        holder.title = (TextView) convertView.findViewById(R.id.search_goods_title);
                        holder.price = (TextView) convertView.findViewById(R.id.search_goods_sub_title);
                        holder.merchantCount = (TextView) convertView.findViewById(R.id.search_goods_merchant_count);

                        convertView.setTag(holder);
                    }
                }

                if (convertView != null) {
                    SearchResultAdapter.InlandGoodsHolder holder = (InlandGoodsHolder) convertView.getTag();
                    holder.title.setText(Html.fromHtml(goods.getTitle()));
                    // The value from getPrice is appended after "¥" as is, with no formatting.
                    holder.price.setText("¥" + goods.getPrice());

                    int count = goods.getMerchantCount();
                    // With more than one merchant the count is shown, so 3 gives "3个商家". With 1 or
                    // fewer, the single merchant's name is shown instead.
                    if (count > 1) {
                        holder.merchantCount.setText((count) + "个商家");
                    } else {
                        holder.merchantCount.setText(goods.getMerchantName());
                    }


                    ImageLoader.getInstance().displayImage(goods.getImageUrl(), holder.icon);
                }

                break;
            default:

                // This row shows two products side by side, from indexes 0 and 1; a row of one
                // entry leaves the second column blank.
                final List<HuiAllBuy> allBuy = getItem(position).getAllBuys();
                AllBuyHolder allBuyholder;

                if (convertView == null) {
                    // 外层 父 是一个LineLayout_H
                    LinearLayout llyV = new LinearLayout(context);
                    convertView = llyV;
                    // The outer row is added straight to the list, so it needs
                    // AbsListView.LayoutParams. It fills the width, and its height wraps the
                    // taller of its two cells.
                    llyV.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    llyV.setOrientation(LinearLayout.HORIZONTAL);

                    // 装载子布局1

                    int width = (AndroidUtils.getScreenWidth(context) - 4) / 2;
                    // Each cell takes half the screen width less 4 px, using integer division, so
                    // a 1080 px screen gives (1080 - 4) / 2 = 538 px per cell.
                    LinearLayout llyH1 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_item_goods_all_buy,
                            parent, false);
                    llyH1.getLayoutParams().width = width;
                    // The outer side gets 12 dp of padding and the inner side 7 dp, mirrored on
                    // the second cell, so the two products are 14 dp apart.
                    llyH1.setPadding(DensityUtil.dpToPx(12.0F), 0, DensityUtil
                            .dpToPx(7.0F), 0);

                    ImageView ivGoods1 = (ImageView) llyH1.findViewById(R.id.iv_goods_image);
                    // Makes the product image a square of the cell width, replacing the params the
                    // layout gave it.
                    ivGoods1.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
                    // 装载子布局2

                    View llyH2 = LayoutInflater.from(getContext()).inflate(R.layout.list_item_goods_all_buy,
                            parent, false);
                    llyH2.getLayoutParams().width = width;
                    llyH2.setPadding(DensityUtil.dpToPx
                            (7.0F), 0, DensityUtil.dpToPx(12.0F), 0);

                    ImageView ivGoods2 = (ImageView) llyH2.findViewById(R.id.iv_goods_image);
                    ivGoods2.setLayoutParams(new RelativeLayout.LayoutParams(width, width));

                    // Added in order, so llyH1 becomes the first column and llyH2 the second.
                    llyV.addView(llyH1);
                    llyV.addView(llyH2);

                    // Both cells come from the same layout, so each view is looked up inside its
                    // own cell to keep the two columns apart.
                    allBuyholder = new SearchResultAdapter.AllBuyHolder();

                    allBuyholder.firstContainer = (ViewGroup) llyH1.findViewById(R.id.all_buy_container);
                    allBuyholder.firstTagImage = (ImageView) llyH1.findViewById(R.id.iv_goods_tag);
                    allBuyholder.firstImage = (ImageView) llyH1.findViewById(R.id.iv_goods_image);
                    allBuyholder.firstTitle = (TextView) llyH1.findViewById(R.id.tv_goods_title);
                    allBuyholder.firstPrice = (TextView) llyH1.findViewById(R.id.tv_goods_price);
                    allBuyholder.firstPriceRmb = (TextView) llyH1.findViewById(R.id.tv_goods_price_rmb);
                    allBuyholder.firstSellerName = (TextView) llyH1.findViewById(R.id.tv_abroad_seller_name);
                    allBuyholder.firstPriceTip = (ImageView) llyH1.findViewById(R.id.tv_abroad_price_tip);
                    allBuyholder.firstSellerCount = (TextView) llyH1.findViewById(R.id.tv_abroad_seller_count);
                    allBuyholder.firstCoupon = (ImageView) llyH1.findViewById(R.id.iv_goods_coupon);

                    allBuyholder.secondContainer = (ViewGroup) llyH2.findViewById(R.id.all_buy_container);
                    allBuyholder.secondTagImage = (ImageView) llyH2.findViewById(R.id.iv_goods_tag);
                    allBuyholder.secondImage = (ImageView) llyH2.findViewById(R.id.iv_goods_image);
                    allBuyholder.secondTitle = (TextView) llyH2.findViewById(R.id.tv_goods_title);
                    allBuyholder.secondPrice = (TextView) llyH2.findViewById(R.id.tv_goods_price);
                    allBuyholder.secondPriceRmb = (TextView) llyH2.findViewById(R.id.tv_goods_price_rmb);
                    allBuyholder.secondSellerName = (TextView) llyH2.findViewById(R.id.tv_abroad_seller_name);
                    allBuyholder.secondPriceTip = (ImageView) llyH2.findViewById(R.id.tv_abroad_price_tip);
                    allBuyholder.secondSellerCount = (TextView) llyH2.findViewById(R.id.tv_abroad_seller_count);
                    allBuyholder.secondCoupon = (ImageView) llyH2.findViewById(R.id.iv_goods_coupon);
                    // Only this first-time path creates the holder; the else branch relies on the
                    // view-type-3 pool returning a view built here.
                    convertView.setTag(R.id.TAG_HOLDER, allBuyholder);
                } else {
                    allBuyholder = (AllBuyHolder) convertView.getTag(R.id.TAG_HOLDER);
                }
                // get(0) is called before any size check, so the list must hold at least one
                // entry. A null first entry skips binding the first cell.
                if (allBuy.get(0) != null) {
                    final HuiAllBuy buy = allBuy.get(0);
                    allBuyholder.firstTitle.setText(Html.fromHtml(buy.getTitle()));
                    ImageLoader.getInstance().displayImage(buy.getImageUrl(), allBuyholder.firstImage);
                    // Sign and amount are joined as strings, so sign "$" and price "25" give
                    // "$25". The RMB view shows getTotalPrice as returned.
                    allBuyholder.firstPrice.setText(buy.getPriceSign() + buy.getPrice());
                    allBuyholder.firstPriceRmb.setText(buy.getTotalPrice());

                    // Starts empty so that a product without a merchant shows no seller name
                    // instead of keeping the recycled cell's text.
                    String sellerName = "";
                    if (buy.getMerchant() != null) {
                        sellerName += buy.getMerchant().getName();
                    }
                    allBuyholder.firstSellerName.setText(sellerName);
                    // The sell count is wrapped in "已售" and "件", so 120 gives "已售120件".
                    allBuyholder.firstSellerCount.setText("已售" + buy.getSellCount() + "件");
                    // "价格上涨", "价格平稳" and the three falling or record-low texts each map to a
                    // drawable. Any other non-null text clears the background.
                    if (buy.getPriceTip() != null) {
                        if (buy.getPriceTip().equals("价格上涨")) {
                            allBuyholder.firstPriceTip.setBackgroundResource(R.drawable.ssjg_shangsheng);
                        } else if (buy.getPriceTip().equals("价格平稳")) {
                            allBuyholder.firstPriceTip.setBackgroundResource(R.drawable.ssjg_pingwen);

                        } else if (buy.getPriceTip().equals("价格下降") ||
                                buy.getPriceTip().equals("历史新低") ||
                                buy.getPriceTip().equals("历史最低")) {

                            allBuyholder.firstPriceTip.setBackgroundResource(R.drawable.ssjg_xiajiang);
                        } else {
                            // Resource 0 removes any tip drawable left by a previous bind.
                            allBuyholder.firstPriceTip.setBackgroundResource(0);
                        }

                        // The tip view is made visible only here. A null tip changes neither its
                        // background nor its visibility.
                        allBuyholder.firstPriceTip.setVisibility(View.VISIBLE);
                    }
                    // The tag image is shown and loaded only for a non-empty URL. Visibility is
                    // set in both branches because the cell may be recycled.
                    if (!StringUtils.isEmpty(buy.getTagImageUrl())) {
                        allBuyholder.firstTagImage.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(buy.getTagImageUrl(), allBuyholder.firstTagImage);
                    } else {
                        allBuyholder.firstTagImage.setVisibility(View.GONE);
                    }

                    // The listener is replaced on each bind so it opens this row's product. It
                    // reports a click event, then passes an empty int array as openUrl's trailing
                    // argument.
                    allBuyholder.firstContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.onEventWithParam("click_search_abroad", "1", "goods");
                            DealsApplication.openUrl(getContext(), buy.getUrl(), new int[0]);
                        }
                    });
                }
                // Mirrors the first column exactly, using the second entry and the second set of
                // views. The last row of an odd count has one entry and leaves this column blank.
                allBuyholder.secondContainer.setVisibility(allBuy.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                // The size test runs before get(1), so a one-entry list never reads past its end.
                if (allBuy.size() > 1 && allBuy.get(1) != null) {
                    final HuiAllBuy buy = allBuy.get(1);
                    allBuyholder.secondTitle.setText(Html.fromHtml(buy.getTitle()));
                    ImageLoader.getInstance().displayImage(buy.getImageUrl(), allBuyholder.secondImage);
                    allBuyholder.secondPrice.setText(buy.getPriceSign() + buy.getPrice());
                    allBuyholder.secondPriceRmb.setText(buy.getTotalPrice());

                    String sellerName = "";
                    if (buy.getMerchant() != null) {
                        sellerName += buy.getMerchant().getName();
                    }
                    allBuyholder.secondSellerName.setText(sellerName);
                    allBuyholder.secondSellerCount.setText("已售" + buy.getSellCount() + "件");
                    if (buy.getPriceTip() != null) {
                        if (buy.getPriceTip().equals("价格上涨")) {
                            allBuyholder.secondPriceTip.setBackgroundResource(R.drawable.ssjg_shangsheng);
                        } else if (buy.getPriceTip().equals("价格平稳")) {
                            allBuyholder.secondPriceTip.setBackgroundResource(R.drawable.ssjg_pingwen);

                        } else if (buy.getPriceTip().equals("价格下降") ||
                                buy.getPriceTip().equals("历史新低") ||
                                buy.getPriceTip().equals("历史最低")) {

                            allBuyholder.secondPriceTip.setBackgroundResource(R.drawable.ssjg_xiajiang);
                        } else {
                            allBuyholder.secondPriceTip.setBackgroundResource(0);
                        }
                        allBuyholder.secondPriceTip.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(buy.getTagImageUrl())) {
                        allBuyholder.secondTagImage.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(buy.getTagImageUrl(), allBuyholder.secondTagImage);
                    } else {
                        allBuyholder.secondTagImage.setVisibility(View.GONE);
                    }

                    // Captures the second entry, so this cell opens its own product's URL.
                    allBuyholder.secondContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.onEventWithParam("click_search_abroad", "1", "goods");
                            DealsApplication.openUrl(getContext(), buy.getUrl(), new int[0]);
                        }
                    });
                }

                break;
        }

        return convertView;
    }

    /**
     * Opens the row's item as the feeds do: a deal its detail, a guide its guide, a goods list or
     * shared article its page, an inland goods its shop page.
     */
    public void openItem(HuiSearchMain item) {
        // The checks run in this order and stop at the first match. An item matching none of them
        // opens nothing.
        if (item.isDeal()) {
            // Ids are passed as decimal strings built with Long.toString.
            DealsApplication.openDetail(context, false, "deal", Long.toString(item.getDeal().getId()));
        } else if (item.isGuide()) {
            // Guide, goods-list and shared-article items all read their id from getGoods().
            DealsApplication.openGuide(context, Long.toString(item.getGoods().getId()));
        } else if (item.isGoodsList()) {
            DealsApplication.openQingdanDetail(context, Long.toString(item.getGoods().getId()));
        } else if (item.isShareArticle()) {
            // Shared articles go through openDetail like deals, but with true as the second
            // argument and the "shared_article" type.
            DealsApplication.openDetail(context, true, "shared_article", Long.toString(item.getGoods().getId()));
        } else if (item.isInland()) {
            // Inland goods open their purchase URL through the two-argument openUrl. The all-buy
            // cells call it with an extra empty int array.
            DealsApplication.openUrl(context, item.getInlandGoods().getPurchaseUrl());
        }
    }

    /**
     * Each holder caches its row's child views once at inflation, so rebinding a recycled row
     * skips findViewById.
     */
    final class DivideHolder {// 分割线holder
        TextView title;
        View moreButton;
    }

    final class DealHolder {// 优惠holder
        TextView title;
        TextView merchantName;
        TextView pubTime;
        ImageView icon;
        ImageView listIcon;
    }

    /**
     * Also used for goods rows, whose price sits in the view that the deal layout gives to the
     * merchant name.
     */
    final class GoodsHolder {// 金囊 晒物 清单holder
        TextView title;
        TextView price;
        TextView pubTime;
        ImageView icon;
        ImageView listIcon;
    }

    /**
     * Stored with the plain setTag rather than under TAG_HOLDER, unlike the other holders.
     */
    final class InlandGoodsHolder {
        ImageView icon;
        TextView title;
        TextView price;
        TextView merchantCount;
    }

    /**
     * One set of fields per column of the two-product row: the first set for the first-added cell
     * and the second set for the other.
     */
    final class AllBuyHolder {
        ViewGroup firstContainer;
        ImageView firstTagImage;
        ImageView firstImage;
        TextView firstTitle;
        TextView firstPriceRmb;
        TextView firstPrice;
        TextView firstSellerName;
        ImageView firstPriceTip;
        TextView firstSellerCount;
        ImageView firstCoupon;

        ViewGroup secondContainer;
        ImageView secondTagImage;
        ImageView secondImage;
        TextView secondTitle;
        TextView secondPriceRmb;
        TextView secondPrice;
        TextView secondSellerName;
        ImageView secondPriceTip;
        TextView secondSellerCount;
        ImageView secondCoupon;

    }
}
