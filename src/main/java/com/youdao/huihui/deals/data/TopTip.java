/*
 * Immutable pair of a tip text and its link, read back through getTips and getTips_url.
 */
package com.youdao.huihui.deals.data;

public class TopTip {
	String tips;
	String tipsUrl;

	public TopTip(String tips, String tipsUrl) {
		this.tips = tips;
		this.tipsUrl = tipsUrl;
	}

	public String getTips() {
		return tips;
	}

	public String getTips_url() {
		return tipsUrl;
	}
}
