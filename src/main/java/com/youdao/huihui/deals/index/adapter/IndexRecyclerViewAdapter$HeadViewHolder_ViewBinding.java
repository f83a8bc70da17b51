/*
 * Wires every view of the index header holder to the holder's fields: the banner carousel, two
 * rows of five entries, the extra image and the click targets. unbind nulls them all. Lookups run
 * in the order written against the inflated header. The first missing or wrongly typed id stops
 * the constructor with an exception naming that field, and the fields after it stay unset. The
 * adapter's header binding reads these fields right after construction, so every id below must
 * exist in the header layout.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.ImageCycleView;

public class IndexRecyclerViewAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, so the binding can be released only once.
   */
  private IndexRecyclerViewAdapter.HeadViewHolder target;

  public IndexRecyclerViewAdapter$HeadViewHolder_ViewBinding(
      IndexRecyclerViewAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // Carousel for the top banner list. The adapter fills it only when that list is non-empty.
    target.imageCycleView = Utils.findRequiredViewAsType(source, R.id.image_cycle_view, "field 'imageCycleView'", ImageCycleView.class);
    // These five image views and the five text views after them show indexes 0 to 4 of the bottom
    // list, one pair per index.
    target.imageView0 = Utils.findRequiredViewAsType(source, R.id.image_view_0, "field 'imageView0'", ImageView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image_view_1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image_view_2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image_view_3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.image_view_4, "field 'imageView4'", ImageView.class);
    target.textView0 = Utils.findRequiredViewAsType(source, R.id.text_view_0, "field 'textView0'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_view_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_view_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text_view_3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.text_view_4, "field 'textView4'", TextView.class);
    // Extra image. The adapter hides it when the addition list is empty, and a tap on it goes
    // through openLink.
    target.addition = Utils.findRequiredViewAsType(source, R.id.image_view_addition, "field 'addition'", ImageView.class);
    // The title, subtitle and image triples 0 to 4 show indexes 0 to 4 of the five list. image0
    // and image1 are also click targets.
    target.title0 = Utils.findRequiredViewAsType(source, R.id.text_view_0_title, "field 'title0'", TextView.class);
    target.subtitle0 = Utils.findRequiredViewAsType(source, R.id.text_view_0_subtitle, "field 'subtitle0'", TextView.class);
    target.image0 = Utils.findRequiredViewAsType(source, R.id.image_view_0_image, "field 'image0'", ImageView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.text_view_1_title, "field 'title1'", TextView.class);
    target.subtitle1 = Utils.findRequiredViewAsType(source, R.id.text_view_1_subtitle, "field 'subtitle1'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_view_1_image, "field 'image1'", ImageView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.text_view_2_title, "field 'title2'", TextView.class);
    target.subtitle2 = Utils.findRequiredViewAsType(source, R.id.text_view_2_subtitle, "field 'subtitle2'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_view_2_image, "field 'image2'", ImageView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.text_view_3_title, "field 'title3'", TextView.class);
    target.subtitle3 = Utils.findRequiredViewAsType(source, R.id.text_view_3_subtitle, "field 'subtitle3'", TextView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_view_3_image, "field 'image3'", ImageView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.text_view_4_title, "field 'title4'", TextView.class);
    target.subtitle4 = Utils.findRequiredViewAsType(source, R.id.text_view_4_subtitle, "field 'subtitle4'", TextView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image_view_4_image, "field 'image4'", ImageView.class);
    // The adapter attaches its single click listener to layouts 0-4 and topics 0-4 and tells them
    // apart by these ids. An id changed here must also change in its onClick switch.
    target.layout0 = Utils.findRequiredViewAsType(source, R.id.layout_0, "field 'layout0'", LinearLayout.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout3'", LinearLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout_4, "field 'layout4'", LinearLayout.class);
    // Topic layouts 0 to 4 each open the topic page for the matching index of the five list.
    target.topic0 = Utils.findRequiredViewAsType(source, R.id.layout_topic_0, "field 'topic0'", LinearLayout.class);
    target.topic1 = Utils.findRequiredViewAsType(source, R.id.layout_topic_1, "field 'topic1'", LinearLayout.class);
    target.topic2 = Utils.findRequiredViewAsType(source, R.id.layout_topic_2, "field 'topic2'", LinearLayout.class);
    target.topic3 = Utils.findRequiredViewAsType(source, R.id.layout_topic_3, "field 'topic3'", LinearLayout.class);
    target.topic4 = Utils.findRequiredViewAsType(source, R.id.layout_topic_4, "field 'topic4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Every field set in the constructor is cleared below, so the holder keeps no views of the
    // released layout. A field added above needs a matching line here.
    IndexRecyclerViewAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws at the check above.
    this.target = null;

    target.imageCycleView = null;
    target.imageView0 = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.textView0 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.addition = null;
    target.title0 = null;
    target.subtitle0 = null;
    target.image0 = null;
    target.title1 = null;
    target.subtitle1 = null;
    target.image1 = null;
    target.title2 = null;
    target.subtitle2 = null;
    target.image2 = null;
    target.title3 = null;
    target.subtitle3 = null;
    target.image3 = null;
    target.title4 = null;
    target.subtitle4 = null;
    target.image4 = null;
    target.layout0 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.topic0 = null;
    target.topic1 = null;
    target.topic2 = null;
    target.topic3 = null;
    target.topic4 = null;
  }
}
