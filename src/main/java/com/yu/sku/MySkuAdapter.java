/*
 * Supplies one inflated text tag per name in an Attribute, tells which tags are disabled, and
 * keeps the set of checked positions. TagFlowLayout registers itself as the OnDataChangedListener
 * in setAdapter, so notifyDataChanged makes it rebuild all tags from the current Attribute and
 * checked set; before that registration notifyDataChanged does nothing.
 */
package com.yu.sku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadevan.logistics.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的适配器：每个标签名一个 R.layout.sku_tv 文字标签；
 * 记录选中的位置（getPreCheckedList），notifyDataChanged() 后布局按选中/不可选状态重画标签。
 */
public class MySkuAdapter {
	private Attribute mAttribute;
	private Context mContext;
	private Set<Integer> mCheckedPosList = new HashSet<Integer>();
	private OnDataChangedListener mOnDataChangedListener;

	interface OnDataChangedListener {
		void onChanged();
	}

	public MySkuAdapter(Attribute attribute, Context context) {
		this.mAttribute = attribute;
		this.mContext = context;
	}

	void setOnDataChangedListener(OnDataChangedListener listener) {
		mOnDataChangedListener = listener;
	}

	public int getCount() {
		List<String> names = mAttribute.getAliasName();
		// A null name list counts as zero tags.
		return names == null ? 0 : names.size();
	}

	public String getItem(int position) {
		return mAttribute.getAliasName().get(position);
	}

	/** 不在 enabledAliasName 中的标签不可选 */
	public boolean isFailure(int position) {
		List<String> enabled = mAttribute.getEnabledAliasName();
		// A null enabled list leaves every tag enabled, while an empty one disables all of them.
		return enabled != null && !enabled.contains(getItem(position));
	}

	public View getView(FlowLayout parent, int position, String name) {
		TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.sku_tv, parent, false);
		tv.setText(name);
		return tv;
	}

	/**
	 * Returns the live set, so changes made through it show at the next rebuild.
	 */
	public Set<Integer> getPreCheckedList() {
		return mCheckedPosList;
	}

	/**
	 * Positions are added to those already checked and never replace them; the layout changes only
	 * after notifyDataChanged.
	 */
	public void setSelectedList(int... poss) {
		for (int pos : poss) {
			mCheckedPosList.add(pos);
		}
	}

	/** 选中的位置，以字符串形式给出（如 "0"、"2"） */
	public void setSelectedList(List<String> poss) {
		for (String pos : poss) {
			// Throws NumberFormatException for text that is not an integer.
			mCheckedPosList.add(Integer.parseInt(pos));
		}
	}

	public void notifyDataChanged() {
		if (mOnDataChangedListener != null) {
			mOnDataChangedListener.onChanged();
		}
	}
}
