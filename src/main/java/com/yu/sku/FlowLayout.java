/*
 * Lays children out left to right and starts a new row when the next child, margins included,
 * would pass the width inside the padding. onMeasure and onLayout walk the children with the same
 * wrapping rule and skip GONE children. The first pass sums row widths and heights to size the
 * view; the second groups children into rows and positions each row according to the gravity
 * attribute read in the constructor. The layout-params overrides give every child
 * MarginLayoutParams, which both passes cast to.
 */
package com.yu.sku;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quadevan.logistics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行；gravity（TagFlowLayout 属性）决定每行靠左、居中或靠右。
 */
public class FlowLayout extends ViewGroup {
	private static final int LEFT = -1;
	private static final int CENTER = 0;
	private static final int RIGHT = 1;

	/**
	 * LEFT is the default, and any value other than CENTER or RIGHT also lays rows out from the
	 * left edge.
	 */
	private int mGravity;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
		mGravity = ta.getInt(R.styleable.TagFlowLayout_gravity, LEFT);
		ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		// With no width limit from the parent, rows never wrap.
		int maxLineWidth = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: sizeWidth - getPaddingLeft() - getPaddingRight();

		int width = 0;
		int height = 0;
		int lineWidth = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 check stops a child wider than the row from leaving an empty row
			// before it; such a child gets a row of its own.
			if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
		}
		// The last row is never closed inside the loop, so it is added here; with no visible
		// children, width and height are just the padding.
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// Only an EXACTLY spec overrides the computed size; otherwise the content size is
		// reported.
		setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
				modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxLineWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		List<List<View>> lines = new ArrayList<List<View>>();
		List<Integer> lineWidths = new ArrayList<Integer>();
		List<Integer> lineHeights = new ArrayList<Integer>();
		List<View> line = new ArrayList<View>();
		int lineWidth = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same rule as onMeasure, so rows break at the same children; maxLineWidth here comes
			// from the final width rather than from the spec.
			if (lineWidth + childWidth > maxLineWidth && !line.isEmpty()) {
				lines.add(line);
				lineWidths.add(lineWidth);
				lineHeights.add(lineHeight);
				line = new ArrayList<View>();
				lineWidth = 0;
				lineHeight = 0;
			}
			line.add(child);
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
		lines.add(line);
		lineWidths.add(lineWidth);
		lineHeights.add(lineHeight);

		int top = getPaddingTop();
		for (int i = 0; i < lines.size(); i++) {
			int left = getPaddingLeft();
			if (mGravity == CENTER) {
				// For example, an inside width of 300 holding two 120-wide tags gives a row width
				// of 240, so CENTER starts the row at padding plus 30 and RIGHT at padding plus
				// 60.
				left += (maxLineWidth - lineWidths.get(i)) / 2;
			} else if (mGravity == RIGHT) {
				left += maxLineWidth - lineWidths.get(i);
			}
			for (View child : lines.get(i)) {
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int cl = left + lp.leftMargin;
				int ct = top + lp.topMargin;
				child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			// Each row advances by its tallest child, margins included.
			top += lineHeights.get(i);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	/**
	 * Rejecting other params makes the framework convert them through generateLayoutParams, so the
	 * casts in onMeasure and onLayout hold.
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
