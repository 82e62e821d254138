/*
 * A ViewPager whose swipe paging can be switched off and on again at any time.
 */
package com.yu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager：setViewTouchMode(true) 时触摸全部交给页面里的控件（不再左右滑动翻页），
 * 只能通过 setCurrentItem 切换页面（如点击标签）。
 */
public class ViewPagerCompat extends ViewPager {
	private boolean mViewTouchMode = false;

	public ViewPagerCompat(Context context) {
		super(context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewTouchMode(boolean b) {
		mViewTouchMode = b;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While view-touch mode is on, this method and onTouchEvent both return false. Gestures
		// then reach the child views, and pages change only through setCurrentItem. While it is
		// off, the usual ViewPager behaviour applies.
		return !mViewTouchMode && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !mViewTouchMode && super.onTouchEvent(ev);
	}
}
