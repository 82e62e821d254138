package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for MagicIndicator's CommonNavigator: a horizontally scrolling row of the adapter's title
 * views with the adapter's indicator drawn under them. Page events mark the selected title, blend
 * the title colours while scrolling, move the indicator and scroll the selected title into view.
 */
public class CommonNavigator extends FrameLayout {
	private CommonNavigatorAdapter mAdapter;
	private HorizontalScrollView mScrollView;
	private LinearLayout mTitleContainer;
	private IPagerIndicator mIndicator;
	private List<IPagerTitleView> mTitles = new ArrayList<IPagerTitleView>();
	private int mCurrentIndex;
	private boolean mAttached;

	public CommonNavigator(Context context) {
		super(context);
	}

	public void setAdapter(CommonNavigatorAdapter adapter) {
		mAdapter = adapter;
		if (mAttached) {
			init();
		}
	}

	public CommonNavigatorAdapter getAdapter() {
		return mAdapter;
	}

	public void onAttachToMagicIndicator() {
		mAttached = true;
		init();
	}

	private void init() {
		removeAllViews();
		mTitles.clear();
		mIndicator = null;
		if (mAdapter == null) {
			return;
		}
		Context context = getContext();
		mScrollView = new HorizontalScrollView(context);
		mScrollView.setHorizontalScrollBarEnabled(false);
		mScrollView.setFillViewport(true);
		FrameLayout content = new FrameLayout(context);
		FrameLayout indicatorContainer = new FrameLayout(context);
		mTitleContainer = new LinearLayout(context);
		mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
		// 指示器在下层，标题在上层
		content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			IPagerTitleView title = mAdapter.getTitleView(context, i);
			mTitles.add(title);
			if (title instanceof View) {
				mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT));
			}
		}
		mIndicator = mAdapter.getIndicator(context);
		if (mIndicator instanceof View) {
			indicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		if (mCurrentIndex >= count) {
			mCurrentIndex = 0;
		}
		applySelection();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mIndicator == null) {
			return;
		}
		List<Rect> titleRects = new ArrayList<Rect>();
		List<Rect> contentRects = new ArrayList<Rect>();
		for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
			View v = mTitleContainer.getChildAt(i);
			titleRects.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
			// Here the text width measured from the TextView's paint, centred in the title box,
			// stands for the content edges; MagicIndicator's CommonNavigator instead takes them
			// from title views that implement IMeasurablePagerTitleView and otherwise uses the
			// whole title box.
			int contentWidth = v.getWidth();
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				contentWidth = Math.min(v.getWidth(), (int) tv.getPaint().measureText(String.valueOf(tv.getText())));
			}
			int contentLeft = v.getLeft() + (v.getWidth() - contentWidth) / 2;
			contentRects.add(new Rect(contentLeft, v.getTop(), contentLeft + contentWidth, v.getBottom()));
		}
		mIndicator.onPositionDataProvide(titleRects, contentRects);
		mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		for (int i = 0; i < mTitles.size(); i++) {
			float percent = i == position ? 1 - positionOffset : (i == position + 1 ? positionOffset : 0);
			mTitles.get(i).onEnter(i, mTitles.size(), percent);
		}
		if (mIndicator != null) {
			mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	public void onPageSelected(int position) {
		mCurrentIndex = position;
		applySelection();
		if (mIndicator != null) {
			mIndicator.onPageSelected(position);
		}
		if (mTitleContainer != null && position < mTitleContainer.getChildCount()) {
			View v = mTitleContainer.getChildAt(position);
			mScrollView.smoothScrollTo(v.getLeft() - (mScrollView.getWidth() - v.getWidth()) / 2, 0);
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (mIndicator != null) {
			mIndicator.onPageScrollStateChanged(state);
		}
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	private void applySelection() {
		for (int i = 0; i < mTitles.size(); i++) {
			if (i == mCurrentIndex) {
				mTitles.get(i).onSelected(i, mTitles.size());
			} else {
				mTitles.get(i).onDeselected(i, mTitles.size());
			}
		}
	}
}
