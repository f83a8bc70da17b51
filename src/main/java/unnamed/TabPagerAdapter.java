/*
 * Pairs a ViewPager with action-bar tabs. addTab registers a fragment class and its arguments, and
 * pages are created lazily from those entries. The adapter attaches itself to the pager in its
 * constructor, and selecting a tab moves the pager to the page with the same index. Fragments are
 * cached in an array sized by the constructor's tabCount, so no more tabs than that may be added.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener, ActionBar.TabListener
{

	private final Context context;

	private ViewPager viewPager;

	private Bundle arguments;

	/**
	 * Slot i holds the fragment for entries.get(i) once that fragment has been made.
	 */
	private Fragment[] fragments;

	private List<FragmentEntry> entries = new ArrayList<FragmentEntry>();

	private int selectedPosition = 0;

	public TabPagerAdapter(FragmentActivity activity, ViewPager pager, int tabCount)
	{
		super(activity.getSupportFragmentManager());

		viewPager = pager;
		context = activity;

		fragments = new Fragment[tabCount];

		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);
	}

	@Override
	public final int getItemPosition(Object item)
	{
		// POSITION_NONE tells the pager that every page has changed. A notifyDataSetChanged after
		// addTab therefore makes the pager ask for all pages again, and getItem returns the cached
		// fragments.
		return POSITION_NONE;
	}

	@Override
	public final Fragment getItem(int position)
	{
		FragmentEntry entry = entries.get(position);

		// A fragment is instantiated once per position and reused after that. It gets the bundle
		// that was passed to the addTab call for its own entry.
		if (fragments[position] == null)
		{
			Fragment fragment = Fragment.instantiate(context, entry.fragmentClass.getName(), entry.args);

			fragments[position] = fragment;
		}

		return fragments[position];
	}

	@Override
	public final int getCount()
	{
		return entries.size();
	}

	public final void addTab(Class<?> clss, Bundle args)
	{
		// Simply remember the arguments, creating fragment will be deferred
		arguments = args;

		FragmentEntry entry = new FragmentEntry(clss);
		entry.args = args;

		entries.add(entry);

		notifyDataSetChanged();
	}

	final static class FragmentEntry
	{
		Class<?> fragmentClass;

		Bundle args;

		FragmentEntry(Class<?> fragmentClass)
		{
			this.fragmentClass = fragmentClass;
		}
	}

	@Override
	public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction unused)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			// The action-bar tab at position i stands for page i.
			if (tab.getPosition() == i)
			{
				selectedPosition = i;
				viewPager.setCurrentItem(i);
			}
		}

		// This call makes sure the current page's fragment exists in the cache, and its return
		// value is not used.
		getItem(viewPager.getCurrentItem());
	}

	@Override
	public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}

	@Override
	public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		getItem(viewPager.getCurrentItem());
	}

	@Override
	public final void onPageSelected(int position)
	{
		// Only the index is tracked here; the action-bar tab is not changed.
		if (selectedPosition != position)
		{
			selectedPosition = position;
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}
}
