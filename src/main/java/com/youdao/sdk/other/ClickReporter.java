/*
 * Builds click-report URLs on the given host's /clk/request.s path; each setter appends one query
 * parameter through UrlBuilder, and buildParams returns the URL as it stands, so all setters must
 * run before it.
 */
package com.youdao.sdk.other;

import android.content.Context;

/**
 * Reports what a user did on an ad's landing page.
 */
public class ClickReporter {
    public Context context;

    /**
     * Parameter keys differ from the setter names: the ad unit goes under "stay", the query under
     * "bid", the placement under "tl" and the keywords under "q".
     */
    public class ClickParams extends UrlBuilder {
        public ClickParams(String host) {
            setBaseUrl(host, "/clk/request.s");
        }

        /**
         * Static, so the target builder is passed in explicitly.
         */
        public static void setSequence(ClickParams params, String sequence) {
            params.appendParam("seq", sequence);
        }

        public final void setPlacement(String placement) {
            appendParam("tl", placement);
        }

        public final void setSlotId(String slotId) {
            appendParam("slot", slotId);
        }

        public final void setVariantId(String variantId) {
            appendParam("vid", variantId);
        }

        public final void setAdUnit(String adUnit) {
            appendParam("stay", adUnit);
        }

        public final void setKeywords(String keywords) {
            appendParam("q", keywords);
        }

        public final void setContentUrl(String contentUrl) {
            appendParam("url", contentUrl);
        }

        public final void setQuery(String query) {
            appendParam("bid", query);
        }

        public final String buildParams() {
            return url.toString();
        }
    }
}
