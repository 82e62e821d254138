/*
 * Hands a ViewPager the fragments of a caller-owned list, by position.
 */
package com.quadevan.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用的Fragment分页适配器
 */
public class CommonPageAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public CommonPageAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		// The list is held, not copied, so later changes to it are seen here.
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return list == null ? 0 : list.size();
	}
}
