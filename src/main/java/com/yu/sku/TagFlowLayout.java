/*
 * A FlowLayout whose children are tag views built by a MySkuAdapter. setAdapter registers this
 * layout as the adapter's change listener and builds the tags. Each later notifyDataChanged
 * removes all children and builds them again, setting each tag's enabled state from isFailure and
 * its selected state from the checked set.
 */
package com.yu.sku;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.quadevan.logistics.R;

/**
 * 标签流式布局：标签来自 MySkuAdapter，选中的标签 setSelected(true)，不可选的标签 setEnabled(false)；
 * 点击可选标签回调 OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout implements MySkuAdapter.OnDataChangedListener {
	private MySkuAdapter mAdapter;
	private boolean mAutoSelectEffect;
	private OnTagClickListener mOnTagClickListener;

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	public TagFlowLayout(Context context) {
		this(context, null);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
		// When auto_select_effect is false, no tag is ever shown as selected.
		mAutoSelectEffect = ta.getBoolean(R.styleable.TagFlowLayout_auto_select_effect, true);
		ta.recycle();
	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		mOnTagClickListener = onTagClickListener;
	}

	public void setAdapter(MySkuAdapter adapter) {
		mAdapter = adapter;
		mAdapter.setOnDataChangedListener(this);
		changeAdapter();
	}

	public MySkuAdapter getAdapter() {
		return mAdapter;
	}

	private void changeAdapter() {
		removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			final View tagView = mAdapter.getView(this, i, mAdapter.getItem(i));
			// Computed once per build, so a tag's enabled state and click handling change only
			// after notifyDataChanged.
			final boolean failure = mAdapter.isFailure(i);
			tagView.setEnabled(!failure);
			tagView.setSelected(mAutoSelectEffect && mAdapter.getPreCheckedList().contains(i));
			tagView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks on disabled tags are dropped here, and the boolean the listener
					// returns is not used.
					if (!failure && mOnTagClickListener != null) {
						mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
					}
				}
			});
			addView(tagView);
		}
	}

	@Override
	public void onChanged() {
		changeAdapter();
	}
}
