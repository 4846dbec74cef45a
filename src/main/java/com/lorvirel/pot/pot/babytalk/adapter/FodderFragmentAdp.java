/*
 * Serves the given fragment list to a ViewPager and titles each page from a fixed array of three
 * names.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 素材库--三个分类页适配器
 */
public class FodderFragmentAdp extends FragmentPagerAdapter {

	private final String[] TITLES = { "看图说话", "讲故事", "读诗歌" };
	private List<Fragment> list;

	public FodderFragmentAdp(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are indexed by position, so the list must hold no more than three fragments.
		return TITLES[position];
	}
}
