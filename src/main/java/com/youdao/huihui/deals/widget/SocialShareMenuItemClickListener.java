/*
 * Click listener for share menu items that sends every click to the shared SocialShareMenu's
 * system share chooser and reports the click as handled.
 */
package com.youdao.huihui.deals.widget;

import android.view.MenuItem;

public final class SocialShareMenuItemClickListener
		implements MenuItem.OnMenuItemClickListener {
	final SocialShareMenu menu;
	public SocialShareMenuItemClickListener(SocialShareMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// every item opens the generic share chooser
		item.getItemId();
		menu.shareMore();
		return true;
	}

}
