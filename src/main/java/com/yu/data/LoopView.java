/*
 * Wheel picker that draws mList as rows mItemHeight tall, centred on the row at mPosition. Touch
 * moves mPosition directly. On release, selectScrollIndex snaps to a whole row, wraps or clamps it
 * into the list, sets mCurrentItem and calls the listener. setCurrentItem and setList change the
 * same state without calling the listener. In loop mode scroll indexes past either end wrap
 * around; otherwise the position is clamped between the first and last row.
 */
package com.yu.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列的文字项，中间一行为选中项。
 * 上下拖动/快速滑动后停在最近的一项，点击某一项把它选中；停下时回调 LoopListener。
 * 默认首尾循环，setNotLoop() 后不循环。
 */
public class LoopView extends View {
	private static final int VISIBLE_COUNT = 7;

	private List<String> mList = new ArrayList<String>();
	private boolean mLoop = true;
	private int mCurrentItem;
	/** 当前滚动位置（像素），选中项 i 对应 i * mItemHeight */
	private float mPosition;
	private float mItemHeight;
	private LoopListener mListener;

	private Paint mCenterPaint;
	private Paint mOuterPaint;
	private Paint mLinePaint;
	private VelocityTracker mVelocityTracker;
	private float mLastY;
	private float mDownY;
	private boolean mMoved;
	private int mTouchSlop;

	public LoopView(Context context) {
		this(context, null);
	}

	public LoopView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		// Each row is 2.2 times the 16sp text height. The view is 7 rows tall unless its height is
		// given exactly.
		mItemHeight = textSize * 2.2f;
		mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterPaint.setColor(0xff313131);
		mCenterPaint.setTextSize(textSize);
		mCenterPaint.setTextAlign(Paint.Align.CENTER);
		mOuterPaint = new Paint(mCenterPaint);
		mOuterPaint.setColor(0xffafafaf);
		mLinePaint = new Paint();
		mLinePaint.setColor(0xffd5d5d5);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setList(List<String> list) {
		mList = list == null ? new ArrayList<String>() : list;
		// Re-applies the current index so it is clamped to the new list; for example, index 5 with
		// a 3-item list becomes 2.
		setCurrentItem(mCurrentItem);
	}

	public void setNotLoop() {
		mLoop = false;
		invalidate();
	}

	/** 设置选中项（越界时取最近的一项），不回调监听 */
	public void setCurrentItem(int position) {
		int size = mList.size();
		mCurrentItem = size == 0 ? 0 : Math.max(0, Math.min(size - 1, position));
		mPosition = mCurrentItem * mItemHeight;
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setListener(LoopListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = (int) (mItemHeight * VISIBLE_COUNT);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = mList.size();
		if (size == 0) {
			return;
		}
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
		canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
		// base is the row at or above the centre, and frac is how far mPosition is past it. With a
		// row height of 50 and a position of 120, base is 2 and frac is 20, so row 2 is drawn 20px
		// above the centre. floor keeps this right for negative positions in loop mode.
		int base = (int) Math.floor(mPosition / mItemHeight);
		float frac = mPosition - base * mItemHeight;
		// Draws one extra row at each end (k from -4 to 4) so no gap shows while a row is partly
		// scrolled in.
		int half = VISIBLE_COUNT / 2 + 1;
		for (int k = -half; k <= half; k++) {
			int index = indexOf(base + k);
			if (index < 0) {
				continue;
			}
			float y = centerY + k * mItemHeight - frac;
			// Only the row within half a row of the centre uses the dark centre paint.
			Paint paint = Math.abs(y - centerY) < mItemHeight / 2 ? mCenterPaint : mOuterPaint;
			// Offsets by the font's ascent and descent so the text is centred vertically on y.
			float baseline = y - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(mList.get(index), centerX, baseline, paint);
		}
	}

	/** 把滚动序号换成列表下标；不循环时越界返回 -1 */
	private int indexOf(int i) {
		int size = mList.size();
		if (mLoop) {
			// The double modulo keeps negative indexes in range; with 5 items, -1 maps to 4 and 7
			// maps to 2.
			return ((i % size) + size) % size;
		}
		return i >= 0 && i < size ? i : -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mList.isEmpty()) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = mDownY = event.getY();
			mMoved = false;
			if (getParent() != null) {
				// Stops parent views such as scroll containers from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag only starts once the finger moves past the touch slop from the down point.
			// Until then the position stays put, so a tap is not treated as a scroll.
			if (Math.abs(event.getY() - mDownY) > mTouchSlop) {
				mMoved = true;
			}
			if (mMoved) {
				mPosition -= event.getY() - mLastY;
				clampPosition();
				invalidate();
			}
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			int target;
			if (mMoved) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getYVelocity();
				// 快速滑动时按速度多走几项
				target = Math.round((mPosition - velocity * 0.15f) / mItemHeight);
			} else {
				// A tap picks the row under the finger by adding its offset from the centre, in
				// rows, to the current row. A tap 100px below the centre with a row height of 50
				// moves two rows down.
				target = Math.round(mPosition / mItemHeight + (event.getY() - getHeight() / 2f) / mItemHeight);
			}
			selectScrollIndex(target);
			releaseTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			selectScrollIndex(Math.round(mPosition / mItemHeight));
			releaseTracker();
			break;
		default:
			break;
		}
		return true;
	}

	private void clampPosition() {
		if (!mLoop) {
			// Keeps the scroll between row 0 and the last row. Only non-loop mode is clamped,
			// because loop mode wraps when it settles.
			mPosition = Math.max(0, Math.min((mList.size() - 1) * mItemHeight, mPosition));
		}
	}

	private void selectScrollIndex(int scrollIndex) {
		int size = mList.size();
		if (mLoop) {
			mCurrentItem = ((scrollIndex % size) + size) % size;
		} else {
			mCurrentItem = Math.max(0, Math.min(size - 1, scrollIndex));
		}
		mPosition = mCurrentItem * mItemHeight;
		invalidate();
		if (mListener != null) {
			mListener.onItemSelect(mCurrentItem);
		}
	}

	private void releaseTracker() {
		if (mVelocityTracker != null) {
			// recycle returns the tracker to the system pool. Setting the field to null makes the
			// next gesture obtain a fresh tracker.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
