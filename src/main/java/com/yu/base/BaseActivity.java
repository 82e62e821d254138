/*
 * Base for the app's activities. onCreate sets the layout from findViewByLayout and binds
 * ButterKnife fields. It then calls initView, initData and addListener in that order, and
 * registers the page with ActivityCollector. onDestroy closes any loading dialog and unregisters,
 * so views found in initData are ready before addListener wires them.
 */
package com.yu.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yu.utils.ActivityCollector;
import com.yu.utils.ScreenUtil;
import com.yu.utils.Wating;

import butterknife.ButterKnife;

/**
 * 页面基类：设置布局 findViewByLayout()，绑定控件，然后 initView()、initData()、addListener()。
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * One dialog helper per page; startLoading and stopLoading both go through it.
	 */
	private Wating wating = new Wating();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(findViewByLayout());
		// Binding comes after setContentView so the views exist, and before the init hooks so
		// bound fields are set when those hooks run.
		ButterKnife.bind(this);
		initView();
		initData();
		addListener();
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog still showing, for example when the page is left while a request is in
		// flight.
		stopLoading();
		ActivityCollector.removeActivity(this);
		super.onDestroy();
	}

	/** 页面布局 */
	public abstract int findViewByLayout();

	public void initView() {
	}

	public void initData() {
	}

	public void addListener() {
	}

	public void startLoading() {
		wating.startProgressDialog(this);
	}

	public void stopLoading() {
		wating.stopProgressDialog();
	}

	/**
	 * 适配沉浸式布局方法
	 */
	protected void setImmerseLayout(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Padding the given view's top by the status-bar height keeps its content below the
			// now translucent status bar. Before KitKat nothing changes.
			int statusBarHeight = ScreenUtil.getStatusBarHeight(getBaseContext());
			view.setPadding(0, statusBarHeight, 0, 0);
		}
	}

	/** 是否允许侧滑返回：没有侧滑返回库，不做处理 */
	public void setSwipeBackEnable(boolean enable) {
	}

	public void mystartActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void mystartActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// With a null bundle the activity starts with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
