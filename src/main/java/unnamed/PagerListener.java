/*
 * Adds no members of its own to ViewPager.OnPageChangeListener; it only gives that interface
 * another name.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public interface PagerListener extends ViewPager.OnPageChangeListener {
	
}
