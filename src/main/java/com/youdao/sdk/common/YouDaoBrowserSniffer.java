/*
 * Builds and sends a click-tracking report for the ad page shown in the browser. Each report
 * combines the ad fields given at construction with a per-instance sequence number and the time
 * elapsed since startTime.
 */
package com.youdao.sdk.common;

import android.annotation.SuppressLint;
import android.content.Context;

import com.youdao.sdk.other.ClickReporter;
import com.youdao.sdk.other.HttpUtil;

@SuppressLint("JavascriptInterface")
public class YouDaoBrowserSniffer {

    /**
     * Read into each report and incremented afterwards, so the reports from one instance carry 0,
     * 1, 2 and so on.
     */
    private int sequence = 0;
    /**
     * Public and 0 until something assigns it; track treats 0 as not started.
     */
    public long startTime;
    private Context context;
    private String creativeId;
    private String unitId;
    private String bidId;
    private String title;
    private String url;

    public YouDaoBrowserSniffer(String url, String title, String creativeId, String unitId, String bidId, Context context) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.creativeId = creativeId;
        this.unitId = unitId;
        this.bidId = bidId;
    }

    public final void track() {
        final ClickReporter clickReporter = new ClickReporter();
        long endTime = System.currentTimeMillis();
        // E.g. startTime 1000 and now 4500 gives 3500 ms. With startTime still 0, the duration is
        // forced to 0 instead of the full clock value.
        Long adUnit = (endTime - startTime);

        if (startTime == 0) {
            adUnit = 0L;
        }
        try {
            String url = this.url;
            String title = this.title;
            String sequence = Integer.valueOf(this.sequence++).toString();

            String adunit = String.valueOf(adUnit);

            String slotId = this.unitId;
            String variantId = this.creativeId;

            ClickReporter.ClickParams clickParams = clickReporter.new ClickParams("tracker.example");
            clickParams.setPlacement(title);

            ClickReporter.ClickParams param = null;
            param.setSequence(clickParams, sequence);
            clickParams.setSlotId(slotId);
            clickParams.setVariantId(variantId);

            clickParams.setAdUnit(adunit);

            clickParams.setKeywords("");

            clickParams.setContentUrl(url);
            clickParams.setQuery(this.bidId);
            // The report is sent only when a context was supplied. Any exception inside the block
            // is swallowed, so a tracking failure never reaches the caller.
            if (this.context != null) {
                clickReporter.context = this.context;
                HttpUtil.send(clickParams.buildParams(), clickReporter.context);
            }
        } catch (Exception e) {

        }
    }
}
