/*
 * Describes one share target by display name, activity name and icon Drawable. All three can be
 * replaced through setters after construction. The activity name is reached through
 * getActivity_name and setActivity_name.
 */
package com.youdao.huihui.deals.data;

import android.graphics.drawable.Drawable;

public class ShareAppInfo {

    String name;
    String activityName;
    Drawable icon;

    public ShareAppInfo(String name, String activityName, Drawable icon) {
        this.name = name;
        this.activityName = activityName;
        this.icon = icon;
    }
    public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
    public String getActivity_name() {
		return activityName;
	}
	public void setActivity_name(String activity_name) {
		this.activityName = activity_name;
	}



}
