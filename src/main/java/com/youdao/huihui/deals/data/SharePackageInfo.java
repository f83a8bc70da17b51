/*
 * Pairs a package name with a description; both are set at construction and can be replaced
 * through setters.
 */
package com.youdao.huihui.deals.data;

public class SharePackageInfo {
	private String packageName;
	private String packageDescription;
	public SharePackageInfo(String packageName, String packageDescription) {
		this.packageName = packageName;
		this.packageDescription = packageDescription;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getPackageDescription() {
		return packageDescription;
	}

	public void setPackageDescription(String packageDescription) {
		this.packageDescription = packageDescription;
	}
}
