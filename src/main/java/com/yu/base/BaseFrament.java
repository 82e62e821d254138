/*
 * Base for fragments. onCreateView inflates findViewByLayout, binds ButterKnife to the new view,
 * then calls initData and addListener before returning it. The fragment owns a Wating helper for
 * the loading dialog, and onDestroy closes that dialog.
 */
package com.yu.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yu.utils.Wating;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载布局 findViewByLayout()，绑定控件，然后 initData()、addListener()。
 */
public abstract class BaseFrament extends Fragment {

	private Wating wating = new Wating();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(findViewByLayout(), container, false);
		ButterKnife.bind(this, view);
		initData();
		addListener();
		return view;
	}

	@Override
	public void onDestroy() {
		stopLoading();
		super.onDestroy();
	}

	/** 页面布局 */
	public abstract int findViewByLayout();

	public void initData() {
	}

	public void addListener() {
	}

	public void startLoading() {
		// getActivity() is null before the fragment is attached and after it is detached; then no
		// dialog is shown.
		if (getActivity() != null) {
			wating.startProgressDialog(getActivity());
		}
	}

	public void stopLoading() {
		wating.stopProgressDialog();
	}

	public void mystartActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	public void mystartActivity(Class<?> cls, Bundle bundle) {
		// The intent uses the host activity as its context; a null bundle means no extras.
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
