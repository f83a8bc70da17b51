/*
 * Connects the detail activity's view fields to views in a given root and clears them again. The
 * constructor looks up each layout ID and casts it to the field's type, storing the result
 * straight into the activity's package-visible fields. The constructor must run before the
 * activity touches any bound view, and unbind is the single point where those references are
 * released.
 */
package com.youdao.huihui.deals.index.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.NoScrollListView;
import com.youdao.huihui.deals.widget.NumImageView;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind so a second unbind can be
   * detected.
   */
  private CouponDetailActivity target;

  /**
   * Each lookup through findRequiredViewAsType fails with an exception naming the field when the
   * ID is missing from the inflated layout or has the wrong view type, so a layout change surfaces
   * here rather than as a later null.
   */
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target, View source) {
    this.target = target;

    // R.id.title holds the custom action bar, not a text view; the field name string is used only
    // in error messages.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'actionBar'", CustomActionBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.mall = Utils.findRequiredViewAsType(source, R.id.text_view_mall, "field 'mall'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.text_view_price, "field 'price'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'couponLayout'", LinearLayout.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.text_view_coupon_price, "field 'couponPrice'", TextView.class);
    target.couponTime = Utils.findRequiredViewAsType(source, R.id.text_view_coupon_time, "field 'couponTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.priceTrend = Utils.findRequiredViewAsType(source, R.id.layout_price_trend, "field 'priceTrend'", LinearLayout.class);
    target.layoutHotCommit = Utils.findRequiredViewAsType(source, R.id.layout_hot_commit, "field 'layoutHotCommit'", LinearLayout.class);
    target.hotListView = Utils.findRequiredViewAsType(source, R.id.list_view_hot_commit, "field 'hotListView'", NoScrollListView.class);
    target.layoutSimilar = Utils.findRequiredViewAsType(source, R.id.layout_similar, "field 'layoutSimilar'", LinearLayout.class);
    target.goodsListView = Utils.findRequiredViewAsType(source, R.id.list_view_goods, "field 'goodsListView'", NoScrollListView.class);
    target.layoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'layoutLike'", LinearLayout.class);
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.image_view_like, "field 'likeImageView'", ImageView.class);
    target.layoutCashBack = Utils.findRequiredViewAsType(source, R.id.layout_cash_back, "field 'layoutCashBack'", LinearLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'shareLayout'", LinearLayout.class);
    target.cashImageView = Utils.findRequiredViewAsType(source, R.id.image_view_cash, "field 'cashImageView'", ImageView.class);
    target.cashTextView = Utils.findRequiredViewAsType(source, R.id.text_view_cash_back, "field 'cashTextView'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.layout_commit, "field 'commentLayout'", LinearLayout.class);
    target.buyTextView = Utils.findRequiredViewAsType(source, R.id.text_view_go_coupon, "field 'buyTextView'", TextView.class);
    target.numImageView = Utils.findRequiredViewAsType(source, R.id.image_view_commit_num, "field 'numImageView'", NumImageView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
  }

  /**
   * Drops every view reference held by the activity so the view tree is no longer reachable
   * through it.
   */
  @Override
  public void unbind() {
    CouponDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the field clearing below after the stored
    // reference is dropped.
    this.target = null;

    // Clears the fields in the same set the constructor filled, including the web view and chart.
    target.actionBar = null;
    target.imageView = null;
    target.mall = null;
    target.title = null;
    target.price = null;
    target.couponLayout = null;
    target.couponPrice = null;
    target.couponTime = null;
    target.webView = null;
    target.priceTrend = null;
    target.layoutHotCommit = null;
    target.hotListView = null;
    target.layoutSimilar = null;
    target.goodsListView = null;
    target.layoutLike = null;
    target.likeImageView = null;
    target.layoutCashBack = null;
    target.shareLayout = null;
    target.cashImageView = null;
    target.cashTextView = null;
    target.commentLayout = null;
    target.buyTextView = null;
    target.numImageView = null;
    target.lineChart = null;
  }
}
