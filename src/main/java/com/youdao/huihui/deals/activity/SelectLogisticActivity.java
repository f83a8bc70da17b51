/*
 * Shows one logistics option passed in as the serializable LOGISTIC extra: its name, shipping fee,
 * tax line and an HTML description in a WebView. With no extra, only the empty-list view is made
 * visible and the other views keep their layout defaults.
 */
package com.youdao.huihui.deals.activity;

import android.graphics.Picture;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiLogistics;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.AppConstants;
import unnamed.BaseGestureActivity;
import unnamed.Logger;
import unnamed.StringUtils;

public class SelectLogisticActivity extends BaseGestureActivity {
    private CustomActionBar actionBar;
    private RelativeLayout logisticLayout;
    private TextView logisticsNameView;
    private TextView shippingFeeView;
    private TextView taxFeeView;
    private TextView taxTitleView;
    private WebView logisticsContentView;

    private HuiLogistics logistics;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        actionBar = (CustomActionBar) findViewById(R.id.title);
        actionBar.setTitle("物流渠道");
        logisticLayout = (RelativeLayout) findViewById(R.id.logistic_layout);
        logisticsNameView = (TextView) findViewById(R.id.logistics_name_tv);
        shippingFeeView = (TextView) findViewById(R.id.shipping_fee_tv);
        taxFeeView = (TextView) findViewById(R.id.tax_fee_tv);
        taxTitleView = (TextView) findViewById(R.id.tax_title);
        logisticsContentView = (WebView) findViewById(R.id.logistics_content_wv);
        // Null when the caller passed no LOGISTIC extra, which selects the empty view below.
        logistics = (HuiLogistics) (getIntent().getSerializableExtra("LOGISTIC"));

        if (logistics == null) {
            findViewById(R.id.logistics_empty_list).setVisibility(View.VISIBLE);
        } else {
            logisticsNameView.setText(logistics.getLogisticsName());
            // Fees are formatted from cents by StringUtils.formatCents and prefixed with the yuan
            // sign.
            shippingFeeView.setText("¥" + StringUtils.formatCents(logistics.getShippingFee()));
            // A null or empty tax message shows the fixed tax label with the tax fee; any other
            // message replaces the label and hides the fee.
            if (logistics.getTaxMsg() == null || logistics.getTaxMsg().equals("")) {
                taxTitleView.setText("关税");
                taxFeeView.setVisibility(View.VISIBLE);
                taxFeeView.setText("¥" + StringUtils.formatCents(logistics.getTaxFee()));
            } else {
                taxTitleView.setText(logistics.getTaxMsg());
                taxFeeView.setVisibility(View.GONE);
            }
            String contentData = logistics.getLogisticsBody();
            // The base URL lets relative links and images in the HTML body resolve against
            // AppConstants.baseUrl.
            logisticsContentView.loadDataWithBaseURL(AppConstants.baseUrl,
                    contentData, "text/html", "utf-8", null);

            // 监测新的图片
            logisticsContentView.setPictureListener(new WebView.PictureListener() {
                @Override
                public final void onNewPicture(final WebView view, final Picture picture) {
                    // Logs the content height each time the WebView reports a new picture; it has
                    // no effect on the layout.
                    Logger.debug("asmith", view.getContentHeight());
                }
            });
        }
    }
}
