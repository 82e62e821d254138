package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * STAND-IN for MagicIndicator's LinePagerIndicator: a line along the bottom under the selected title,
 * as wide as the title box (MODE_MATCH_EDGE), its text (MODE_WRAP_CONTENT) or a fixed width
 * (MODE_EXACTLY); it slides between titles while the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
	public static final int MODE_MATCH_EDGE = 0;
	public static final int MODE_WRAP_CONTENT = 1;
	public static final int MODE_EXACTLY = 2;
	private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

	private int mMode = MODE_MATCH_EDGE;
	private float mLineHeight;
	private float mLineWidth;
	private List<Integer> mColors;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<Rect> mTitleRects = new ArrayList<Rect>();
	private List<Rect> mContentRects = new ArrayList<Rect>();
	private float mLineLeft;
	private float mLineRight;

	public LinePagerIndicator(Context context) {
		super(context);
		mLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		mLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
	}

	public void setMode(int mode) {
		mMode = mode;
		invalidate();
	}

	public int getMode() {
		return mMode;
	}

	public void setColors(Integer... colors) {
		mColors = Arrays.asList(colors);
		invalidate();
	}

	@Override
	public void onPositionDataProvide(List<Rect> titleRects, List<Rect> contentRects) {
		mTitleRects = titleRects;
		mContentRects = contentRects;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mTitleRects.isEmpty()) {
			return;
		}
		int current = Math.min(position, mTitleRects.size() - 1);
		int next = Math.min(position + 1, mTitleRects.size() - 1);
		float[] a = lineOf(current);
		float[] b = lineOf(next);
		mLineLeft = a[0] + (b[0] - a[0]) * positionOffset;
		mLineRight = a[1] + (b[1] - a[1]) * positionOffset;
		if (mColors != null && !mColors.isEmpty()) {
			int c1 = mColors.get(current % mColors.size());
			int c2 = mColors.get(next % mColors.size());
			mPaint.setColor((Integer) EVALUATOR.evaluate(positionOffset, c1, c2));
		}
		invalidate();
	}

	private float[] lineOf(int index) {
		Rect title = mTitleRects.get(index);
		if (mMode == MODE_WRAP_CONTENT) {
			Rect content = mContentRects.get(index);
			return new float[]{content.left, content.right};
		} else if (mMode == MODE_EXACTLY) {
			float center = title.exactCenterX();
			return new float[]{center - mLineWidth / 2, center + mLineWidth / 2};
		}
		return new float[]{title.left, title.right};
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(mLineLeft, getHeight() - mLineHeight, mLineRight, getHeight(), mPaint);
	}
}
