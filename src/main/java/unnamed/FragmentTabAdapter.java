/*
 * Pages a fixed list of fragments through FragmentStatePagerAdapter, which saves and destroys
 * pages that leave the window and recreates them through getItem. Because getItemPosition always
 * answers POSITION_NONE, each notifyDataSetChanged drops and rebuilds every live page.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTabAdapter extends FragmentStatePagerAdapter {

	/**
	 * Static, so the most recent constructor call replaces the titles seen by every instance.
	 */
	public static String[] titles;

	private FragmentManager fragmentManager;
	int count;
	ArrayList<Integer> positions;
	public List<Fragment> fragments;

	public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
		FragmentTabAdapter.titles = titles;
		// A snapshot of the list size; getCount keeps returning it even if the fragments list
		// later grows or shrinks.
		count = fragments.size();
		positions = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			positions.add(i);
		}
	}

	@Override
	public Fragment getItem(int position) {
		Log.v("pager", "--------->getItem:" + position);
		// Returns the same stored instance each time instead of building a new fragment.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Log.v("pager", "--------->instantiateItem p= " + position);

		Object object = super.instantiateItem(container, position);
		return object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.v("pager", "--------->destroyItem p= " + position);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {

		return POSITION_NONE;
	}

}
