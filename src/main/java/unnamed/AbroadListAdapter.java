/*
 * Supplies list rows for a feed where each adapter item is a list of HuiListMain entries, not a
 * single entry. getItemViewType sorts each list into one of six row kinds: two goods side by side,
 * a shared-article card, a horizontally scrolling goods list, an active banner, or a goods-and-ad
 * row whose kind comes from the native ad render manager. getView switches on that kind and reuses
 * convertView through holders stored under TAG_HOLDER. Most kinds also store the bound list under
 * TAG_HUI_DEAL, where the click listeners read it when tapped. The constructor registers the ad
 * renderers, chosen by screen width in dp, before any row is served.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.MainActivity;
import com.youdao.huihui.deals.data.HuiAllBuy;
import com.youdao.huihui.deals.data.HuiGoodsList;
import com.youdao.huihui.deals.data.HuiListMain;
import com.youdao.huihui.deals.data.ImageItems;
import com.youdao.huihui.deals.widget.GoodListHorizontalScrollView;
import com.youdao.sdk.nativeads.GoogleNativeAdRenderer;
import com.youdao.sdk.nativeads.NativeAdRenderMgr;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.ViewBinder;
import com.youdao.sdk.nativeads.YouDaoNativeAdRenderer;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class AbroadListAdapter extends ArrayAdapter<List<HuiListMain>> {
    /**
     * Filled in the constructor and used twice per ad row: getItemViewType asks it for the ad's
     * view type, and createAdView uses it to build and fill the ad view.
     */
    NativeAdRenderMgr adRenderMgr = new NativeAdRenderMgr();
    /**
     * Rounded display options for user avatars. They stay null until the first shared-article bind
     * builds them, and every later bind reuses them.
     */
    private DisplayImageOptions avatarOptions;
    /**
     * The same object that ArrayAdapter.getContext() returns. Its screen width sizes the cells,
     * and the "more" listeners cast it to MainActivity.
     */
    private Context context;

    /**
     * Ad layouts are chosen by exact screen width in dp: 384 or 393 use the _384 layouts, 432 uses
     * the _432 layouts, and every other width uses the plain ones. All three branches register the
     * same two renderer keys with the same view ids, so only the inflated layouts differ.
     */
    public AbroadListAdapter(Context context) {
        super(context, 0);

        this.avatarOptions = null;

        this.context = context;
        int height = AndroidUtils.getScreenHeight(context);
        int width = AndroidUtils.getScreenWidth(context);

        Logger.error("@@@", "height = " + height);
        Logger.error("@@@", "width = " + width);
        Logger.error("@@@", DensityUtil.pxToDp(context, height));
        Logger.error("@@@", DensityUtil.pxToDp(context, width));

        // The width must match exactly, so a width of 385 dp falls through to the default layouts.
        if(DensityUtil.pxToDp(context, width) == 384|| DensityUtil.pxToDp(context, width) == 393) {
            //创建google视图
            ViewBinder.Builder googlebuilder = new ViewBinder.Builder(R.layout.native_ad_google_384);
            // The Google binder maps title, text, icon and main image; the content-stream binder
            // below maps the same ids except the icon.
            googlebuilder.titleId = R.id.native_title;
            googlebuilder.textId = R.id.native_text;
            googlebuilder.iconImageId = R.id.native_icon_img;
            googlebuilder.mainImageId = R.id.native_main_img;
            ViewBinder googleviewbinder = googlebuilder.build();
            GoogleNativeAdRenderer googlerenderer = new GoogleNativeAdRenderer(googleviewbinder);

            //创建内容流广告视图
            ViewBinder.Builder builder = new ViewBinder.Builder(R.layout.native_ad_row_384);
            builder.titleId = R.id.native_title;
            builder.textId = R.id.native_text;

            builder.mainImageId = R.id.native_main_img;

            ViewBinder viewBinder = builder.build();
            YouDaoNativeAdRenderer renderer = new YouDaoNativeAdRenderer(viewBinder);

            //注册视图
            adRenderMgr.registerRenderer("google_style", googlerenderer);
            // Registration happens here, before the adapter serves any row, because
            // getItemViewType and createAdView both query adRenderMgr for ad entries.
            adRenderMgr.registerRenderer("首页内容流广告", renderer);

        }else if(DensityUtil.pxToDp(context, width) == 432){
            //创建google视图
            ViewBinder.Builder googlebuilder = new ViewBinder.Builder(R.layout.native_ad_google_432);
            googlebuilder.titleId = R.id.native_title;
            googlebuilder.textId = R.id.native_text;
            googlebuilder.iconImageId = R.id.native_icon_img;
            googlebuilder.mainImageId = R.id.native_main_img;
            ViewBinder googleviewbinder = googlebuilder.build();
            GoogleNativeAdRenderer googlerenderer = new GoogleNativeAdRenderer(googleviewbinder);

            //创建内容流广告视图
            ViewBinder.Builder builder = new ViewBinder.Builder(R.layout.native_ad_row_432);
            builder.titleId = R.id.native_title;
            builder.textId = R.id.native_text;

            builder.mainImageId = R.id.native_main_img;

            ViewBinder viewBinder = builder.build();
            YouDaoNativeAdRenderer renderer = new YouDaoNativeAdRenderer(viewBinder);

            //注册视图
            adRenderMgr.registerRenderer("google_style", googlerenderer);
            adRenderMgr.registerRenderer("首页内容流广告", renderer);

        }else {
            //创建google视图
            ViewBinder.Builder googlebuilder = new ViewBinder.Builder(R.layout.native_ad_google);
            googlebuilder.titleId = R.id.native_title;
            googlebuilder.textId = R.id.native_text;
            googlebuilder.iconImageId = R.id.native_icon_img;
            googlebuilder.mainImageId = R.id.native_main_img;
            ViewBinder googleviewbinder = googlebuilder.build();
            GoogleNativeAdRenderer googlerenderer = new GoogleNativeAdRenderer(googleviewbinder);

            //创建内容流广告视图
            ViewBinder.Builder builder = new ViewBinder.Builder(R.layout.native_ad_row);
            builder.titleId = R.id.native_title;
            builder.textId = R.id.native_text;

            builder.mainImageId = R.id.native_main_img;

            ViewBinder viewBinder = builder.build();
            YouDaoNativeAdRenderer renderer = new YouDaoNativeAdRenderer(viewBinder);

            //注册视图
            adRenderMgr.registerRenderer("google_style", googlerenderer);
            adRenderMgr.registerRenderer("首页内容流广告", renderer);


        }

    }


    /**
     * Checks run in order: a single shared article gives 1, a single goods list gives 2, and a
     * single active entry gives 3. Every other list is scanned for ads. A list with at least one
     * ad returns the renderer's type for the first ad plus 4. A list without ads, including a
     * single entry of some other kind, gives 0. Example: [deal, ad] finds the ad at index 1, and a
     * renderer answer of 1 returns 5.
     */
    @Override
    public final int getItemViewType(int position) {
        boolean isMoreSharedDeals = false;
        List<HuiListMain> localList = getItem(position);
        if (localList.size() == 1 && getItem(position).get(0).isSharedArticle()) {
            //晒单
            isMoreSharedDeals = true;
        } else if (localList.size() == 1 && getItem(position).get(0).isGoodsList()) {
            //更多特卖
            return 2;
        } else if (localList.size() == 1 && getItem(position).get(0).isActive()) {
            //特集
            return 3;
        } else {
            boolean isdArd = false;
            int adIndex = 0;
            List localList1 = (List) getItem(position);
            // The header has no bound; the loop ends only at the size check below, which either
            // returns the ad type or breaks to the final return.
            for (int i = 0; ; i++) {
                if (i >= localList1.size()) {
                    if (isdArd) {
                        // The renderer value comes from the first ad element's adItem and is offset
                        // by 4 past the content types. Only results 0 and 1 fit the six declared types.
                        int type = adRenderMgr.getViewType(((HuiListMain)((List)getItem(position)).get(adIndex)).adItem);
                        Logger.error("@@@@",type);
                        return type+4;
                    } else {
                        break;
                    }
                } else {
                    if (((HuiListMain) localList1.get(i)).isAD()) {
                        // Only the first ad's index is kept, so in [ad, ad] element 0 decides the
                        // type.
                        if (!isdArd) adIndex = i;
                        isdArd = true;
                    }
                }
            }
        }
        // Reached only for the shared-article case (1) and for lists without an ad (0).
        return isMoreSharedDeals ? 1 : 0;
    }

    /**
     * ListView passes back a convertView only when it was created for the same view type. That is
     * why each case can cast the holder under TAG_HOLDER without checking it. The goods, shared,
     * goods-list and active cases store the row's list under TAG_HUI_DEAL; the ad cases do not.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Logger.debug("HuiAbroadAdapter position = " + position + " getCount() = " + getCount());
        final List<HuiListMain> item = getItem(position);
        LinearLayout layout = null;
        // The default branch serves type 0, and it would also take any value outside 1 to 5.
        switch (getItemViewType(position)) {
            default:
                //商品列表 两栏 all buy
                if (convertView == null) {
                    // This is built once per row view: a horizontal row of two inflated goods
                    // cells with a divider between them.
                    layout = new LinearLayout(this.context);
                    convertView = layout;
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the list width
                    // and takes its height from its cells.
                    layout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    // Each cell gets half the screen width left after the 4 px divider. On a 1080
                    // px screen that is (1080 - 4) / 2 = 538, and 538 + 4 + 538 fills the row. On
                    // an odd remainder, integer division leaves one pixel spare.
                    int width = (AndroidUtils.getScreenWidth(this.context) - 4) / 2;

                    View layoutUL = LayoutInflater.from(getContext()).inflate(R.layout.list_item_goods_all_buy, parent, false);
                    layoutUL.getLayoutParams().width = width;
                    //设置正方形
                    ImageView ivImage = (ImageView) layoutUL.findViewById(R.id.iv_goods_image);
                    // The image is width by width, so it is square, with a 4 px top margin.
                    RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(width, width);
                    lpParams.setMargins(0, 4, 0, 0);
                    ivImage.setLayoutParams(lpParams);
                    //分割线
                    View divideRow = new View(this.context);
                    // The divider is 4 px wide and as tall as the row, in opaque light grey.
                    divideRow.setLayoutParams(new ViewGroup.LayoutParams(4, -1));
                    divideRow.setBackgroundColor(0xFFEFEFEF);
                    View layoutUR = LayoutInflater.from(getContext()).inflate(R.layout.list_item_goods_all_buy, parent, false);
                    layoutUR.getLayoutParams().width = width;
                    //设置正方形
                    ImageView ivImage2 = (ImageView) layoutUR.findViewById(R.id.iv_goods_image);
                    RelativeLayout.LayoutParams lpImageParams = new RelativeLayout.LayoutParams(width, width);
                    lpImageParams.setMargins(0, 4, 0, 0);
                    ivImage2.setLayoutParams(lpImageParams);

                    layout.addView(layoutUL);
                    layout.addView(divideRow);
                    layout.addView(layoutUR);
                    AllBuyHolder holder = new AllBuyHolder();

                    holder.leftContainer = (ViewGroup) layoutUL.findViewById(R.id.all_buy_container);
                    holder.leftTag = (ImageView) layoutUL.findViewById(R.id.iv_goods_tag);
                    holder.leftImage = (ImageView) layoutUL.findViewById(R.id.iv_goods_image);
                    holder.leftTitle = (TextView) layoutUL.findViewById(R.id.tv_goods_title);
                    holder.leftCurrency = (TextView) layoutUL.findViewById(R.id.tv_goods_currency);
                    holder.leftPrice = (TextView) layoutUL.findViewById(R.id.tv_goods_price);
                    holder.leftComment = (TextView) layoutUL.findViewById(R.id.tv_goods_comment);
                    holder.leftRmbPrice = (TextView) layoutUL.findViewById(R.id.tv_goods_price_rmb);

                    holder.leftSeller = (TextView) layoutUL.findViewById(R.id.tv_abroad_seller_name);

                    holder.rightContainer = (ViewGroup) layoutUR.findViewById(R.id.all_buy_container);
                    holder.rightTag = (ImageView) layoutUR.findViewById(R.id.iv_goods_tag);
                    holder.rightImage = (ImageView) layoutUR.findViewById(R.id.iv_goods_image);
                    holder.rightTitle = (TextView) layoutUR.findViewById(R.id.tv_goods_title);
                    holder.rightCurrency = (TextView) layoutUR.findViewById(R.id.tv_goods_currency);
                    holder.rightPrice = (TextView) layoutUR.findViewById(R.id.tv_goods_price);
                    holder.rightComment = (TextView) layoutUR.findViewById(R.id.tv_goods_comment);
                    holder.rightRmbPrice = (TextView) layoutUR.findViewById(R.id.tv_goods_price_rmb);
                    holder.rightSeller = (TextView) layoutUR.findViewById(R.id.tv_abroad_seller_name);


                    // The holder keeps the view lookups, so later binds on this recycled view skip
                    // findViewById.
                    convertView.setTag(R.id.TAG_HOLDER, holder);


                    // Each listener is created once per row view and holds the row, not an entry.
                    // A tap therefore acts on whatever list was last stored under TAG_HUI_DEAL.
                    layoutUL.setOnClickListener(new AbroadLeftClickListener(this, convertView));
                    layoutUR.setOnClickListener(new AbroadRightClickListener(this, convertView));
                }
                //直接设置
                if (convertView != null && item.size() == 2) {
                    // Only two-entry lists are bound. With any other size, the recycled view keeps
                    // its previous texts and its previous TAG_HUI_DEAL list.
                    convertView.setTag(R.id.TAG_HUI_DEAL, item);
                    AllBuyHolder holder = (AllBuyHolder) convertView.getTag(R.id.TAG_HOLDER);

                    // Left cell. An all-buy entry shows title (as HTML), image, price, RMB total,
                    // merchant, tag and comment. A deal shows title, image, price and tag and
                    // clears the RMB and seller fields. An entry that is neither leaves the cell
                    // as it was.
                    if (item.get(0).isAllBuy()) {
                        HuiAllBuy allBuy = item.get(0).getAllBuyItem();
                        holder.leftTitle.setText(Html.fromHtml(allBuy.getTitle()));
                        ImageLoader.getInstance().displayImage(allBuy.getImageUrl(), holder.leftImage);
                        String price = allBuy.getPrice();
                        // The price unit picks the layout. USD puts a full-width dollar sign in
                        // the currency view at 15 sp, with the number in the price view. Other
                        // units besides USD and JPY change neither view.
                        if ("USD".equals(allBuy.getPriceUnit())) {
                            holder.leftCurrency.setText("＄");
                            holder.leftCurrency.setTextSize(15);
                            holder.leftPrice.setText(price);
                        } else if ("JPY".equals(allBuy.getPriceUnit())) {
                            // JPY writes the whole amount into the currency view at 17 sp and
                            // blanks the price view, so a price of "1200" shows "1200円".
                            holder.leftCurrency.setText(price + "円");
                            holder.leftCurrency.setTextSize(17);
                            holder.leftPrice.setText("");
                        }
                        holder.leftRmbPrice.setText(allBuy.getTotalPrice());
                        //商户名
                        if (allBuy.getMerchant() != null) {
                            holder.leftSeller.setText(allBuy.getMerchant().getName());
                        } else {
                            holder.leftSeller.setText("");
                        }
                        //tag显示
                        if (!StringUtils.isEmpty(allBuy.getTagImageUrl())) {
                            holder.leftTag.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(allBuy.getTagImageUrl(), holder.leftTag);
                        } else {
                            holder.leftTag.setVisibility(View.GONE);
                        }
                        // getComment() must not be null here. An empty comment hides the view with
                        // GONE, so it takes no space.
                        if (allBuy.getComment().length() > 0) {
                            holder.leftComment.setVisibility(View.VISIBLE);
                            holder.leftComment.setText(allBuy.getComment());
                        } else {
                            holder.leftComment.setVisibility(View.GONE);
                        }
                    } else if (item.get(0).isDeal()) {
                        HuiGoodsList goodsList = item.get(0).getGoodsItem();
                        holder.leftTitle.setText(goodsList.getTitle());
                        holder.leftRmbPrice.setText("");
                        holder.leftSeller.setText("");
                        ImageLoader.getInstance().displayImage(goodsList.getImageUrl(), holder.leftImage);
                        String price = goodsList.getPrice();

                        // Deal prices arrive as text. A price containing "$" drops its first
                        // character, so "$25.99" shows "25.99"; this expects the sign to come
                        // first. A price containing "日元" keeps the text before it, so "3000日元"
                        // shows "3000円".
                        if (price.contains("$")) {
                            holder.leftCurrency.setText("＄");
                            holder.leftCurrency.setTextSize(15);
                            holder.leftPrice.setText(price.substring(1));
                        } else if (price.contains("日元")) {
                            String[] priceArr = price.split("日元");
                            String priceTmp = priceArr[0];
                            holder.leftCurrency.setText(priceTmp + "円");
                            holder.leftCurrency.setTextSize(17);
                            holder.leftPrice.setText("");
                        }
                        if (!StringUtils.isEmpty(goodsList.getTagImageUrl())) {
                            holder.leftTag.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(goodsList.getTagImageUrl(), holder.leftTag);
                        } else {
                            holder.leftTag.setVisibility(View.GONE);
                        }
                    }
                    // Right cell: the same binding as the left cell, applied to element 1 and the
                    // right-hand views.
                    if (item.get(1).isAllBuy()) {
                        HuiAllBuy allBuy = item.get(1).getAllBuyItem();
                        holder.rightTitle.setText(Html.fromHtml(allBuy.getTitle()));
                        ImageLoader.getInstance().displayImage(allBuy.getImageUrl(), holder.rightImage);
                        String price = allBuy.getPrice();
                        if ("USD".equals(allBuy.getPriceUnit())) {
                            holder.rightCurrency.setText("＄");
                            holder.rightCurrency.setTextSize(15);
                            holder.rightPrice.setText(price);
                        } else if ("JPY".equals(allBuy.getPriceUnit())) {
                            holder.rightCurrency.setText(price + "円");
                            holder.rightCurrency.setTextSize(17);
                            holder.rightPrice.setText("");
                        }
                        holder.rightRmbPrice.setText(allBuy.getTotalPrice());
                        //商户名
                        if (allBuy.getMerchant() != null) {
                            holder.rightSeller.setText(allBuy.getMerchant().getName());
                        } else {
                            holder.rightSeller.setText("");
                        }
                        //tag显示
                        if (!StringUtils.isEmpty(allBuy.getTagImageUrl())) {
                            holder.rightTag.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(allBuy.getTagImageUrl(), holder.rightTag);
                        } else {
                            holder.rightTag.setVisibility(View.GONE);
                        }
                        if (allBuy.getComment().length() > 0) {
                            holder.rightComment.setVisibility(View.VISIBLE);
                            holder.rightComment.setText(allBuy.getComment());
                        } else {
                            holder.rightComment.setVisibility(View.GONE);
                        }
                    } else if (item.get(1).isDeal()) {
                        HuiGoodsList goodsList = item.get(1).getGoodsItem();
                        holder.rightTitle.setText(goodsList.getTitle());
                        holder.rightRmbPrice.setText("");
                        holder.rightSeller.setText("");
                        ImageLoader.getInstance().displayImage(goodsList.getImageUrl(), holder.rightImage);
                        String price = goodsList.getPrice();
                        if (price.contains("$")) {
                            holder.rightCurrency.setText("＄");
                            holder.rightCurrency.setTextSize(15);
                            holder.rightPrice.setText(price.substring(1));
                        } else if (price.contains("日元")) {
                            String[] priceArr = price.split("日元");
                            String priceTmp = priceArr[0];
                            holder.rightCurrency.setText(priceTmp + "円");
                            holder.rightCurrency.setTextSize(17);
                            holder.rightPrice.setText("");
                        }
                        if (!StringUtils.isEmpty(goodsList.getTagImageUrl())) {
                            holder.rightTag.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(goodsList.getTagImageUrl(), holder.rightTag);
                        } else {
                            holder.rightTag.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 1:
                //晒单**************************************************************************
                if (convertView == null) {
                    // The shared-article card is inflated with attachToRoot false, so ListView
                    // adds it to the list itself.
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_share_in_discount, parent, false);
                    ShareHolder shareHolder = new ShareHolder();
                    if (convertView != null) {
                        shareHolder.moreLayout = (LinearLayout) convertView.findViewById(R.id.share_list_more);
                        shareHolder.title = (TextView) convertView.findViewById(R.id.title);
                        shareHolder.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
                        shareHolder.image = (ImageView) convertView.findViewById(R.id.share_list_img);

                        shareHolder.userName = (TextView) convertView.findViewById(R.id.user);
                        shareHolder.userPhoto = (ImageView) convertView.findViewById(R.id.user_photo);
                        convertView.setTag(R.id.TAG_HOLDER, shareHolder);
                    }
                }
                if (convertView != null) {
                    convertView.setTag(R.id.TAG_HUI_DEAL, item);
                    ShareHolder shareHolder = (ShareHolder) convertView.getTag(R.id.TAG_HOLDER);

                    // Only element 0 is read. Its goods item must have a user, or the nickname and
                    // photo lookups throw NullPointerException.
                    shareHolder.title.setText(item.get(0).getGoodsItem().getTitle());
                    shareHolder.subTitle.setText(item.get(0).getGoodsItem().getSubTitle());

                    shareHolder.userName.setText(item.get(0).getGoodsItem().getUser().getNickName());
                    ImageLoader.getInstance().displayImage(item.get(0).getGoodsItem().getImageUrl(), shareHolder.image);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    String photoUrl = item.get(0).getGoodsItem().getUser().getPhotoUrl();
                    ImageView userPhoto = shareHolder.userPhoto;
                    // 头像显示选项只创建一次
                    if (avatarOptions == null) {
                        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
                        // Corners are rounded at 15 dp, converted to pixels for the displayer.
                        optionsBuilder.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(15.0F)));
                        avatarOptions = optionsBuilder.build();
                    }
                    imageLoader.displayImage(photoUrl, userPhoto, avatarOptions);
                    // A new listener is attached on every bind. It holds only the adapter, so
                    // recycling cannot leave it pointing at an old row.
                    shareHolder.moreLayout.setOnClickListener(new ShareMoreClickListener(this));
                }
                break;
            case 2:
                // 更多切实商品
                convertView = createGoodsListView(position, convertView, parent);

                break;
            case 3:
                // The active banner is a single entry whose image height follows the screen width
                // and the item's ratio.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_active, parent, false);
                    ActiveHolder activeHolder = new ActiveHolder();
                    if (convertView != null) {
                        activeHolder.title = (TextView) convertView.findViewById(R.id.item_active_title);
                        activeHolder.subtitle = (TextView) convertView.findViewById(R.id.item_active_subtitle);
                        activeHolder.image = (ImageView) convertView.findViewById(R.id.item_active_img);
                        convertView.setTag(R.id.TAG_HOLDER, activeHolder);
                    }
                }
                if (convertView != null) {
                    convertView.setTag(R.id.TAG_HUI_DEAL, item);
                    ActiveHolder activeHolder = (ActiveHolder) convertView.getTag(R.id.TAG_HOLDER);
                    //设置ratio

                    ViewGroup.LayoutParams lpParams = activeHolder.image.getLayoutParams();
                            int screenWidth =  AndroidUtils.getScreenWidth(context);
                            // The ratio is a string parsed on every bind. A non-numeric value
                            // throws NumberFormatException out of getView.
                            double dRatio = Double.parseDouble((((HuiListMain) item.get(0)).getGoodsItem().getRatio()));
                            // The height is the screen width divided by the ratio, truncated: a
                            // 1080 px screen with ratio "2.5" gives 432 px. A ratio of 0 gives
                            // infinity, which the int cast turns into Integer.MAX_VALUE.
                            int iHeight = (int)(screenWidth/dRatio);
                    lpParams.height = iHeight;

                    activeHolder.image.setLayoutParams(lpParams);
                    activeHolder.title.setText(((HuiListMain) item.get(0)).getGoodsItem().getTitle() + " " +
                            ((HuiListMain) item.get(0)).getGoodsItem().getSubTitle());
                    activeHolder.subtitle.setText(((HuiListMain) item.get(0)).getGoodsItem().getSummary());
                    ImageLoader.getInstance().displayImage(((HuiListMain) item.get(0)).getGoodsItem().getImageUrl(), activeHolder.image);
                }
                break;
            // Types 4 and 5 are the renderer's types 0 and 1 and differ only in the event logged.
            // The event fires on every getView for the row, so scrolling the row back into view
            // logs it again.
            case 4:
                Analytics.onEvent("show_google_advertise");
                convertView = createAdView(position, convertView, parent);
                break;
            case 5:
                Analytics.onEvent("show_youdao_advertise");
                convertView = createAdView(position, convertView, parent);
                break;
        }
        return convertView;
    }

    /**
     * Builds a new row on every call and does not reuse convertView. The ad goes left when element 0
     * is an ad, otherwise right when element 1 is. If neither is an ad, an empty row comes back.
     */
    private View createAdView(int position, View convertView, ViewGroup parent){
        // At least two entries are expected, because both branches read item.get(1).
        final List<HuiListMain> item = getItem(position);
        LinearLayout layout = null;
        layout  = new LinearLayout(context);
        layout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The same half-width split as the two-entry goods rows keeps ad rows aligned with them.
        int width = (AndroidUtils.getScreenWidth(context) - 4) / 2;

        View layoutUL = LayoutInflater.from(getContext()).inflate(R.layout.list_item_goods_all_buy, parent, false);
        layoutUL.getLayoutParams().width = width;
        //设置正方形
        ImageView ivImage = (ImageView) layoutUL.findViewById(R.id.iv_goods_image);
        RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(width, width);
        lpParams.setMargins(0, 4, 0, 0);
        ivImage.setLayoutParams(lpParams);
        //分割线
        View divideRow = new View(context);
        divideRow.setLayoutParams(new ViewGroup.LayoutParams(4, -1));
        divideRow.setBackgroundColor(0xFFEFEFEF);

        if(item.get(0).isAD()){
            Logger.error("@@@","是广告");
            final NativeResponse nativeResponse = item.get(0).adItem;
            // The ad view is created with the row as parent and filled before the impression is
            // recorded on it.
            final View adView = adRenderMgr.createView(nativeResponse,context,layout);
            adRenderMgr.renderView(nativeResponse,adView);
            // This runs every time the method runs, which is on every getView for an ad row.
            nativeResponse.recordImpression(adView);
            // Clicks are handed to the ad response first and then logged; the listener covers the
            // whole ad view.
            adView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    nativeResponse.handleClick(adView);
                    Analytics.onEvent("click_youdao_google_advertise");
                }
            });
            // The ad cell gets the same width as the goods cell beside it.
            adView.getLayoutParams().width = width;
            // The other entry fills the goods cell, which gets no click listener in this row.
            bindGoodsCell(layoutUL, item.get(1));
            Logger.error("@@@" + adView.getLayoutParams().width);
            layout.addView(adView);
            layout.addView(divideRow);
            layout.addView(layoutUL);
        }else if(item.get(1).isAD()){
            // This mirrors the branch above, with the ad on the right and element 0 in the goods
            // cell.
            final NativeResponse nativeResponse = item.get(1).adItem;
            final View adView = adRenderMgr.createView(nativeResponse, context, layout);
            adRenderMgr.renderView(nativeResponse, adView);
            nativeResponse.recordImpression(adView);
            adView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    nativeResponse.handleClick(adView);
                    Analytics.onEvent("click_youdao_google_advertise");
                }
            });
            adView.getLayoutParams().width = width;
            bindGoodsCell(layoutUL, item.get(0));
            layout.addView(layoutUL);
            layout.addView(divideRow);
            layout.addView(adView);
        }
        return layout;
    }

    /** Shows the goods entry that shares a row with an ad: its title, image and prices. */
    private void bindGoodsCell(View cell, HuiListMain entry) {
        // Only the title, image, price and RMB fields are set. Currency, tag, comment and seller
        // keep what the inflated layout shows.
        if (entry.isAllBuy()) {
            HuiAllBuy allBuy = entry.getAllBuyItem();
            ((TextView) cell.findViewById(R.id.tv_goods_title)).setText(Html.fromHtml(allBuy.getTitle()));
            ImageLoader.getInstance().displayImage(allBuy.getImageUrl(), (ImageView) cell.findViewById(R.id.iv_goods_image));
            ((TextView) cell.findViewById(R.id.tv_goods_price)).setText(allBuy.getPrice());
            ((TextView) cell.findViewById(R.id.tv_goods_price_rmb)).setText(allBuy.getTotalPrice());
        } else if (entry.isDeal()) {
            // A deal's price string is shown as it is, so "$25.99" keeps its sign here, unlike the
            // split done in getView.
            HuiGoodsList goodsList = entry.getGoodsItem();
            ((TextView) cell.findViewById(R.id.tv_goods_title)).setText(goodsList.getTitle());
            ImageLoader.getInstance().displayImage(goodsList.getImageUrl(), (ImageView) cell.findViewById(R.id.iv_goods_image));
            ((TextView) cell.findViewById(R.id.tv_goods_price)).setText(goodsList.getPrice());
        }
    }

    /**
     * Binds a single goods-list entry: a main image, a horizontal strip with one image cell per
     * ImageItems entry, and a "more" area that switches pages. Cells are re-created only when the
     * count changes, so a recycled row with the same count keeps its cells and only rebinds
     * images.
     */
    private View createGoodsListView(int position, View convertView, ViewGroup parent) {
        List<HuiListMain> item = getItem(position);
        LayoutInflater inflater;
        GoodsListHolder goodsListHolder;
        // This is read before the view is built, because the fresh-inflate path sizes the strip
        // from it. It may be null.
        List<ImageItems> imageItems = item.get(0).getGoodsItem().getItems();


        if (convertView == null) {
            inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_item_goodslist_in_discount, parent, false);
            goodsListHolder = new GoodsListHolder();

            if (convertView != null) {
                goodsListHolder.moreLayout = (LinearLayout) convertView.findViewById(R.id.goodslist_list_more);

                goodsListHolder.image = (ImageView) convertView.findViewById(R.id.goodslist_imageview);
                goodsListHolder.scrollView = (GoodListHorizontalScrollView) convertView.findViewById(R.id.mHsv);
                goodsListHolder.navContent = (LinearLayout) convertView.findViewById(R.id.rg_nav_content);		// 水平滚动布局
                // Cells are added here on a fresh inflate; a later bind re-creates them when the
                // item count differs.
                goodsListHolder.navContent.removeAllViews();
                if (imageItems != null) {

                    for (int i = 0; i < imageItems.size(); i++) {
                        // The cell is inflated with a null root, so its layout's own layout_
                        // attributes are dropped and addView gives it LinearLayout's default
                        // wrap-content params.
                        RelativeLayout rl_nav_item = (RelativeLayout)inflater.inflate(R.layout.list_item_goodslist_item, null);
                        goodsListHolder.navContent.addView(rl_nav_item);
                    }

                }

                convertView.setTag(R.id.TAG_HOLDER, goodsListHolder);
            }
        } else {
            convertView.getTag();
        }
        if (convertView != null) {
            convertView.setTag(R.id.TAG_HUI_DEAL, item);
            goodsListHolder = (GoodsListHolder) convertView.getTag(R.id.TAG_HOLDER);

            ImageLoader.getInstance().displayImage(((HuiListMain) item.get(0)).getGoodsItem().getImageUrl(), goodsListHolder.image);

            // The cells are re-created when their count differs from this row's items, then one
            // image is bound per cell.
            try {
                // A null items list counts as 0, which clears the strip.
                int size = imageItems == null ? 0 : imageItems.size();
                if (goodsListHolder.navContent.getChildCount() != size) {
                    goodsListHolder.navContent.removeAllViews();
                    for (int i = 0; i < size; i++) {
                        goodsListHolder.navContent.addView(LayoutInflater.from(getContext()).inflate(R.layout.list_item_goodslist_item, null));
                    }
                }
                // After the sync above, count equals size, so imageItems.get(i) stays in range.
                // With size 0 the loop does nothing, and a null list is never read.
                int count = goodsListHolder.navContent.getChildCount();
                for(int i =0 ; i<count;i++){
                        RelativeLayout rl = (RelativeLayout)goodsListHolder.navContent.getChildAt(i);
                        ImageView imageView2 = (ImageView)rl.findViewById(R.id.rg_nav_content_rb);
                        ImageLoader.getInstance().displayImage(imageItems.get(i).getImage_url(), imageView2);
                }
            } catch (Exception e) {
                // Any failure while syncing or binding cells is printed and swallowed, so the rest
                // of the row still binds. Cells after the failing one keep their old images.
                e.printStackTrace();
            }


            // A new listener is attached per bind. It casts the context to MainActivity and moves
            // its pager to page 4.
            goodsListHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.error("dbg", "goodslist");
                    ((MainActivity) getContext()).viewPager.setCurrentItem(4);
                }
            });

            // This resets the horizontal scroll, so a recycled row does not open at the scroll
            // position of the row it showed before.
            goodsListHolder.scrollView.smoothScrollTo(0, 0);

            // The holder is also stored as the plain tag, but lookups in this adapter go through
            // TAG_HOLDER.
            convertView.setTag(goodsListHolder);
        }
        return convertView;
    }

    /**
     * The six kinds are 0 two goods, 1 shared article, 2 goods list, 3 active banner, and 4 and 5
     * ad rows. getItemViewType must return a value below this count.
     */
    @Override
    public final int getViewTypeCount() {
        return 6;
    }

    /**
     * View lookups for an active banner row.
     */
    final class ActiveHolder {
        ImageView image;
        TextView title;
        TextView subtitle;
    }

    /**
     * Lookups for both cells of a two-entry goods row, with a matching left and right field for
     * each view.
     */
    final class AllBuyHolder {
        ViewGroup leftContainer;
        ViewGroup rightContainer;
        ImageView leftTag;
        ImageView leftImage;
        TextView leftTitle;
        TextView leftCurrency;
        TextView leftPrice;
        TextView leftComment;
        TextView leftRmbPrice;
        TextView leftSeller;
        ImageView rightTag;
        ImageView rightImage;
        TextView rightTitle;
        TextView rightCurrency;
        TextView rightPrice;
        TextView rightComment;
        TextView rightRmbPrice;
        TextView rightSeller;
    }

    /**
     * Lookups for a goods-list row: the main image, the scroll view, the strip holding one cell
     * per image, and the "more" area.
     */
    final class GoodsListHolder {
        ImageView image;
        HorizontalScrollView scrollView;
        LinearLayout navContent;
        LinearLayout moreLayout;
    }

    /**
     * Lookups for a shared-article row, including the author's name and avatar views.
     */
    final class ShareHolder {
        LinearLayout moreLayout;
        TextView title;
        TextView subTitle;
        ImageView image;

        TextView userName;
        ImageView userPhoto;

    }

}
