/*
 * Butter Knife view binder for Goods_DetailActivity. The constructor looks up each view by id
 * inside source and stores it in the activity field of the same name, and unbind clears every one
 * of those fields. findRequiredViewAsType also casts the view to the given class, while
 * findRequiredView keeps it as a plain View. The quoted string names the field in the error raised
 * when a lookup fails. The constructor therefore needs the full layout to be present in source.
 * unbind can succeed only once per binding, because it clears target first and throws on any later
 * call.
 */
package com.youdao.huihui.deals.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.ImageCycleView;
import com.youdao.huihui.deals.widget.ListViewForScrollViewClick;
import com.youdao.huihui.deals.widget.PullRefreshGridView;

public class Goods_DetailActivity_ViewBinding implements Unbinder {
  private Goods_DetailActivity target;

  /**
   * Any missing id or wrong view type stops the binding with an exception partway through, leaving
   * the fields bound earlier in place.
   */
  public Goods_DetailActivity_ViewBinding(Goods_DetailActivity target, View source) {
    this.target = target;

    // Progress container, and then the text views for the title, the two prices and the
    // description.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'mProgressView'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.goods_detail_title, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.goods_detail_price, "field 'priceTv'", TextView.class);
    target.price2Tv = Utils.findRequiredViewAsType(source, R.id.goods_detail_rmb_price, "field 'price2Tv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.goods_detail_description, "field 'descriptionTv'", TextView.class);
    // Merchant and brand views. brandLayout is stored as a plain View, so its field can only rely
    // on View methods.
    target.merchant1Icon = Utils.findRequiredViewAsType(source, R.id.goods_detail_brand_country_icon1, "field 'merchant1Icon'", ImageView.class);
    target.merchant1Tv = Utils.findRequiredViewAsType(source, R.id.goods_detail_merchant, "field 'merchant1Tv'", TextView.class);
    target.brandLayout = Utils.findRequiredView(source, R.id.goods_detail_brand_layout, "field 'brandLayout'");
    target.brandImg = Utils.findRequiredViewAsType(source, R.id.goods_detail_brand_img, "field 'brandImg'", ImageView.class);
    target.brandTitleTv = Utils.findRequiredViewAsType(source, R.id.goods_detail_brand_name, "field 'brandTitleTv'", TextView.class);
    target.merchant2Icon = Utils.findRequiredViewAsType(source, R.id.goods_detail_brand_country_icon2, "field 'merchant2Icon'", ImageView.class);
    target.brandCountryTv = Utils.findRequiredViewAsType(source, R.id.goods_detail_brand_country_name, "field 'brandCountryTv'", TextView.class);
    target.brandIntroTv = Utils.findRequiredViewAsType(source, R.id.goods_detail_brand_intro, "field 'brandIntroTv'", TextView.class);
    // mmTaoBar and soldOutImg come next. goodsImgView must be the project's ImageCycleView, and
    // the field type has to accept it.
    target.mmTaoBar = Utils.findRequiredView(source, R.id.mm_tao_bar, "field 'mmTaoBar'");
    target.soldOutImg = Utils.findRequiredViewAsType(source, R.id.goods_detail_sold_out, "field 'soldOutImg'", ImageView.class);
    target.goodsImgView = Utils.findRequiredViewAsType(source, R.id.goods_detail_img, "field 'goodsImgView'", ImageCycleView.class);
    // Three image views from the title bar, found by their btn_title_* ids.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_title_back, "field 'btnBack'", ImageView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_title_comment, "field 'btnComment'", ImageView.class);
    target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_title_collect, "field 'btnCollect'", ImageView.class);
    // The option-selection and recommendation views. recommendView must be a PullRefreshGridView.
    target.originShopLayout = Utils.findRequiredView(source, R.id.goods_detail_origin_shop_layout, "field 'originShopLayout'");
    target.selectParamLayout = Utils.findRequiredView(source, R.id.goods_detail_select_param_layout, "field 'selectParamLayout'");
    target.selectParamTv = Utils.findRequiredViewAsType(source, R.id.goods_detail_param_tv, "field 'selectParamTv'", TextView.class);
    target.recommendLayout = Utils.findRequiredView(source, R.id.goods_detail_recommend_layout, "field 'recommendLayout'");
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.goods_detail_recommend_view, "field 'recommendView'", PullRefreshGridView.class);
    // The total-price text views and two action views. jumpToCartButton and buyButton are bound as
    // plain Views, not as Buttons.
    target.totalPrice1 = Utils.findRequiredViewAsType(source, R.id.total_price_1, "field 'totalPrice1'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.jumpToCartButton = Utils.findRequiredView(source, R.id.jump_to_cart_button, "field 'jumpToCartButton'");
    target.buyButton = Utils.findRequiredView(source, R.id.mm_tao_button, "field 'buyButton'");
    // Related-article views. articleListView must be the project's ListViewForScrollViewClick.
    target.relatedArticleLayout = Utils.findRequiredView(source, R.id.related_article_layout, "field 'relatedArticleLayout'");
    target.articleListView = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'articleListView'", ListViewForScrollViewClick.class);
    target.articleNumTv = Utils.findRequiredViewAsType(source, R.id.article_num, "field 'articleNumTv'", TextView.class);
    // Ad container and the divider view beneath it.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.goods_detail_ad_layout, "field 'adLayout'", LinearLayout.class);
    target.adBlankView = Utils.findRequiredView(source, R.id.divider_blow_ad, "field 'adBlankView'");
    // Views of the detail module: a ViewPager, its title row, the tab views, and the comment count
    // text.
    target.expandedView = Utils.findRequiredViewAsType(source, R.id.detail_pic_view, "field 'expandedView'", ViewPager.class);
    target.detailModule = Utils.findRequiredView(source, R.id.goods_detail_detail_module, "field 'detailModule'");
    target.viewPagerTitleLayout = Utils.findRequiredView(source, R.id.detail_viewpager_title_layout, "field 'viewPagerTitleLayout'");
    target.goodsWebViewBtn = Utils.findRequiredViewAsType(source, R.id.detail_goods_webview_tv, "field 'goodsWebViewBtn'", TextView.class);
    target.goodsCommentBtn = Utils.findRequiredView(source, R.id.detail_goods_comment_btn, "field 'goodsCommentBtn'");
    target.textViewGoodComment = Utils.findRequiredViewAsType(source, R.id.detail_viewpager_comment_title, "field 'textViewGoodComment'", TextView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.detail_comment_count_tv, "field 'commentCountTv'", TextView.class);
    // WebView, comment list, empty-comment views, and the more-comments Button. moreCommentBtn is
    // the only field here typed as Button.
    target.webView = Utils.findRequiredViewAsType(source, R.id.goods_detail_webview, "field 'webView'", WebView.class);
    target.commentsListView = Utils.findRequiredViewAsType(source, R.id.listview_in_detail_page, "field 'commentsListView'", ListView.class);
    target.noCommentLayout = Utils.findRequiredView(source, R.id.detail_no_comment_layout, "field 'noCommentLayout'");
    target.noCommentTv = Utils.findRequiredViewAsType(source, R.id.detail_no_comment_tv, "field 'noCommentTv'", TextView.class);
    target.moreCommentBtn = Utils.findRequiredViewAsType(source, R.id.goods_detail_more_comment, "field 'moreCommentBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and then cleared, so a second unbind call fails at the null
    // check instead of touching the fields twice.
    Goods_DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are all null, so any code in it that runs after
    // unbind has to expect null.
    target.mProgressView = null;
    target.titleTv = null;
    target.priceTv = null;
    target.price2Tv = null;
    target.descriptionTv = null;
    target.merchant1Icon = null;
    target.merchant1Tv = null;
    target.brandLayout = null;
    target.brandImg = null;
    target.brandTitleTv = null;
    target.merchant2Icon = null;
    target.brandCountryTv = null;
    target.brandIntroTv = null;
    target.mmTaoBar = null;
    target.soldOutImg = null;
    target.goodsImgView = null;
    target.btnBack = null;
    target.btnComment = null;
    target.btnCollect = null;
    target.originShopLayout = null;
    target.selectParamLayout = null;
    target.selectParamTv = null;
    target.recommendLayout = null;
    target.recommendView = null;
    target.totalPrice1 = null;
    target.totalPriceTv = null;
    target.jumpToCartButton = null;
    target.buyButton = null;
    target.relatedArticleLayout = null;
    target.articleListView = null;
    target.articleNumTv = null;
    target.adLayout = null;
    target.adBlankView = null;
    target.expandedView = null;
    target.detailModule = null;
    target.viewPagerTitleLayout = null;
    target.goodsWebViewBtn = null;
    target.goodsCommentBtn = null;
    target.textViewGoodComment = null;
    target.commentCountTv = null;
    target.webView = null;
    target.commentsListView = null;
    target.noCommentLayout = null;
    target.noCommentTv = null;
    target.moreCommentBtn = null;
  }
}
