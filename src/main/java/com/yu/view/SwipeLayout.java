/*
 * Lets the user drag the front child left over the back child through ViewDragHelper. The other
 * child moves by the same amount, so the back view's left edge follows the front view's right
 * edge. Child 0 must be the back view and child 1 the front view. Layout reads the widths, touches
 * go to the drag helper, and release snaps to open or closed. Each move recomputes Status from the
 * front view's left edge, and the listener is told about changes.
 */
package com.yu.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑删除的条目根布局：第一个子 View 是后面的删除按钮，第二个子 View 是前面的内容。
 * 向左拖动前面的内容露出删除按钮（打开），向右拖回（关闭）。
 */
public class SwipeLayout extends FrameLayout {
	public enum Status {
		Close, Open, Swiping
	}

	private ViewDragHelper mDragHelper;
	private View mBackView;
	private View mFrontView;
	private int mWidth;
	private int mHeight;
	/**
	 * mRange is the back view's width, which is how far the front view can slide left.
	 */
	private int mRange;
	private Status mStatus = Status.Close;
	private SwipeListener mSwipeListener;
	private float mDownX;
	private float mDownY;
	private int mTouchSlop;

	public interface SwipeListener {
		void onClose(SwipeLayout swipeLayout);

		void onOpen(SwipeLayout swipeLayout);

		void onStartClose(SwipeLayout swipeLayout);

		void onStartOpen(SwipeLayout swipeLayout);
	}

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDragHelper = ViewDragHelper.create(this, 1.0f, mCallback);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Either child can be grabbed. Dragging the back view moves the front view with it.
			return true;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return mRange;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			if (child == mFrontView) {
				// The front view's left edge stays between -mRange and 0. For example, with mRange
				// 200, a requested -250 becomes -200.
				return Math.max(-mRange, Math.min(0, left));
			}
			// The back view's left edge stays between mWidth - mRange, where it is fully shown,
			// and mWidth, just off the right edge.
			return Math.max(mWidth - mRange, Math.min(mWidth, left));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			if (changedView == mFrontView) {
				// Moving the other child by the same dx keeps the two joined while either one is
				// dragged or animated.
				mBackView.offsetLeftAndRight(dx);
			} else {
				mFrontView.offsetLeftAndRight(dx);
			}
			dispatchSwipeEvent();
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// A leftward fling opens the item and any rightward speed closes it. With no
			// horizontal speed, the item opens only past half the range: with mRange 200, a left
			// edge of -120 opens and -80 closes.
			if (xvel < 0 || (xvel == 0 && mFrontView.getLeft() < -mRange * 0.5f)) {
				open();
			} else {
				close();
			}
		}
	};

	private void dispatchSwipeEvent() {
		// onOpen and onClose fire when an end is reached. Otherwise, leaving Close reports
		// onStartOpen and leaving Open reports onStartClose. mStatus is updated even when there is
		// no listener.
		Status preStatus = mStatus;
		mStatus = updateStatus();
		if (mSwipeListener == null || preStatus == mStatus) {
			return;
		}
		if (mStatus == Status.Open) {
			mSwipeListener.onOpen(this);
		} else if (mStatus == Status.Close) {
			mSwipeListener.onClose(this);
		} else if (preStatus == Status.Close) {
			mSwipeListener.onStartOpen(this);
		} else if (preStatus == Status.Open) {
			mSwipeListener.onStartClose(this);
		}
	}

	private Status updateStatus() {
		int left = mFrontView.getLeft();
		// Only the exact end positions count as Close or Open; every position in between is
		// Swiping.
		if (left == 0) {
			return Status.Close;
		} else if (left == -mRange) {
			return Status.Open;
		}
		return Status.Swiping;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// smoothSlideViewTo only starts the animation. Each frame advances here and moves the view
		// through onViewPositionChanged, which is how smooth open and close send their
		// notifications.
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	public void close() {
		close(true, true);
	}

	/**
	 * @param isSmooth 是否平滑滑回
	 * @param isNotify 是否回调监听
	 */
	public void close(boolean isSmooth, boolean isNotify) {
		if (isSmooth) {
			if (mDragHelper.smoothSlideViewTo(mFrontView, 0, 0)) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		} else {
			// The instant path places the views directly and skips the drag callbacks. isNotify
			// false sets the status without calling the listener.
			layoutContent(false);
			if (isNotify) {
				dispatchSwipeEvent();
			} else {
				mStatus = Status.Close;
			}
		}
	}

	public void open() {
		open(true, true);
	}

	public void open(boolean isSmooth, boolean isNotify) {
		if (isSmooth) {
			if (mDragHelper.smoothSlideViewTo(mFrontView, -mRange, 0)) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		} else {
			layoutContent(true);
			if (isNotify) {
				dispatchSwipeEvent();
			} else {
				mStatus = Status.Open;
			}
		}
	}

	public Status getStatus() {
		return mStatus;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The drag helper decides whether a gesture belongs to this layout rather than to its
		// children.
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getRawX();
			mDownY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getRawX() - mDownX);
			float dy = Math.abs(event.getRawY() - mDownY);
			if (dx > dy && dx > mTouchSlop) {
				// 横向拖动时不让列表拦截
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		try {
			// Exceptions from the drag helper are printed and dropped, so a bad event does not end
			// the gesture handling.
			mDragHelper.processTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Sizes are taken from the measured children after FrameLayout has placed them.
		// layoutContent then moves both views to match mStatus, so an open item stays open after a
		// relayout.
		mWidth = mFrontView.getMeasuredWidth();
		mHeight = mFrontView.getMeasuredHeight();
		mRange = mBackView.getMeasuredWidth();
		layoutContent(mStatus == Status.Open);
	}

	private void layoutContent(boolean isOpen) {
		Rect frontRect = computeFrontViewRect(isOpen);
		mFrontView.layout(frontRect.left, frontRect.top, frontRect.right, frontRect.bottom);
		int backLeft = frontRect.right;
		mBackView.layout(backLeft, 0, backLeft + mRange, mHeight);
		// The front child is brought to the front so it is drawn over the back view.
		bringChildToFront(mFrontView);
	}

	private Rect computeFrontViewRect(boolean isOpen) {
		int left = isOpen ? -mRange : 0;
		return new Rect(left, 0, left + mWidth, mHeight);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child order here is the contract: back view first, then front view, read once after
		// inflation.
		mBackView = getChildAt(0);
		mFrontView = getChildAt(1);
	}

	public View getFrontView() {
		return mFrontView;
	}

	public View getBackView() {
		return mBackView;
	}

	public void setSwipeListener(SwipeListener swipeListener) {
		this.mSwipeListener = swipeListener;
	}
}
