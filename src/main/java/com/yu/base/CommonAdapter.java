/*
 * Generic list adapter. getView gets a recycled or new ViewHolder for mLayoutId and calls convert
 * with that row's item, so subclasses only fill in the row.
 */
package com.yu.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器，子类实现 convert 填充一行。成员都为私有，免得遮住外部类的同名成员。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	private final Context mContext;

	/**
	 * Holds the caller's list itself, so changes made outside only show after
	 * notifyDataSetChanged.
	 */
	private List<T> mDatas;

	private final int mLayoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mLayoutId = layoutId;
	}

	/** 换成新数据并刷新 */
	public void refreshData(List<T> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so refreshData(null) shows no rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int i) {
		return mDatas.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position serves as the item id.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
		convert(holder, getItem(i));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T t);
}
