/*
 * Immutable holder of a download count, kept as a long, and a comments count, both fixed at
 * construction.
 */
package com.youdao.huihui.deals.data;

public class GuideInfo {
    public final long downloadCount;
    public final int commentsCount;

    public GuideInfo(long downloadCount, int commentsCount) {
        this.downloadCount = downloadCount;
        this.commentsCount = commentsCount;
    }
}
