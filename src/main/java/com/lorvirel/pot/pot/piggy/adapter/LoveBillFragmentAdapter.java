/*
 * Gives a ViewPager the caller's fragments, one page per fragment, with fixed tab titles: one page
 * by time and one by scene. The page count comes from the list, but the titles come from the
 * two-entry array. The list must therefore hold at most two fragments, or getPageTitle throws
 * ArrayIndexOutOfBoundsException for position 2.
 */
package com.lorvirel.pot.pot.piggy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 爱心账单的两页：按时间、按场景，标题供PagerSlidingTabStrip显示
 */
public class LoveBillFragmentAdapter extends FragmentPagerAdapter {

	private static final String[] TITLES = { "按时间", "按场景" };
	private ArrayList<Fragment> fragList;

	public LoveBillFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragList) {
		super(fm);
		this.fragList = fragList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragList.get(position);
	}

	@Override
	public int getCount() {
		return fragList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
