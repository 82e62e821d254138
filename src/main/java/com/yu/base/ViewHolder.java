/*
 * Caches the child views of one list row. The holder inflates the row and stores itself as the
 * row's tag, so get() finds it again when the row view is recycled. getView looks each id up with
 * findViewById only once per row.
 */
package com.yu.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表行的控件缓存
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();

	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get() depends on this tag to reuse the holder for a recycled view.
		mConvertView.setTag(this);
	}

	/** 复用 convertView 的 ViewHolder，没有时新建 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// If an id is not found, null is cached; because null reads as absent, the lookup
			// repeats on the next call.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so the type the caller expects must match the real view, or a
		// ClassCastException is thrown where the result is used.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}
}
