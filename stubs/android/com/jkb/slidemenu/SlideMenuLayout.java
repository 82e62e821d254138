package com.jkb.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * STAND-IN for SlideMenuLayout (com.jkb.slidemenu; the library is not served by a registry):
 * a container of two children, the left menu first and the content second. The menu (80% of the
 * width unless given an exact smaller width) sits off screen to the left; toggleLeftSlide() slides
 * it in, pushing the content right, and back. While open, a touch on the content closes the menu.
 */
public class SlideMenuLayout extends FrameLayout {
	private boolean mLeftOpen;

	public SlideMenuLayout(Context context) {
		super(context);
	}

	public SlideMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private View menu() {
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	private View content() {
		return getChildAt(getChildCount() - 1);
	}

	public void toggleLeftSlide() {
		if (mLeftOpen) {
			closeLeftSlide();
		} else {
			openLeftSlide();
		}
	}

	public void openLeftSlide() {
		mLeftOpen = true;
		requestLayout();
	}

	public void closeLeftSlide() {
		mLeftOpen = false;
		requestLayout();
	}

	public boolean isLeftSlideOpen() {
		return mLeftOpen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View menu = menu();
		if (menu != null) {
			int width = getMeasuredWidth();
			int menuWidth = menu.getMeasuredWidth();
			if (menuWidth <= 0 || menuWidth > width * 0.8f) {
				menuWidth = (int) (width * 0.8f);
			}
			menu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View menu = menu();
		View content = content();
		int height = bottom - top;
		int menuWidth = menu == null ? 0 : menu.getMeasuredWidth();
		int offset = mLeftOpen ? menuWidth : 0;
		if (menu != null) {
			menu.layout(offset - menuWidth, 0, offset, height);
		}
		if (content != null) {
			content.layout(offset, 0, offset + content.getMeasuredWidth(), height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View menu = menu();
		if (mLeftOpen && menu != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() > menu.getRight()) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mLeftOpen) {
			View menu = menu();
			if (event.getActionMasked() == MotionEvent.ACTION_UP && (menu == null || event.getX() > menu.getRight())) {
				closeLeftSlide();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
