/*
 * Serves a fixed array of fragments to a pager, one page per element, with titles read from a
 * three-entry array by the same index, so the array passed in should hold no more than three
 * fragments.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 文章详情--底层详情适配器
 */
public class ThemeInfoViewPagerAdp extends FragmentPagerAdapter {
	
	private final String[] TITLES = { "打赏(0)", "评论(0)", "收藏(0)" };
	Fragment[] f;
	
	public ThemeInfoViewPagerAdp(FragmentManager fm, Fragment[] f) {
		super(fm);
		this.f = f;
	}

	@Override
	public Fragment getItem(int position) {
		return f[position];
	}

	@Override
	public int getCount() {
		return f.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

}
