/*
 * Shows a titled page in a WebView, taking both the title and the body from the intent extras.
 * initData relies on the views that initView looks up.
 */
package com.quadevan.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;

/**
 * 图文详情(关于我们等)：标题 frompage，内容 content (文字或HTML)
 */
public class TuWenDetailsActivity extends BaseActivity {
	private BaseTitleBar titleBar;
	private WebView web;

	@Override
	public int findViewByLayout() {
		return R.layout.activity_webview;
	}

	@Override
	public void initView() {
		titleBar = (BaseTitleBar) findViewById(R.id.activity_webview_titlebar);
		web = (WebView) findViewById(R.id.web);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// A missing bundle or key gives empty text, so the page opens blank instead of failing.
		String title = bundle == null ? "" : bundle.getString("frompage", "");
		String content = bundle == null ? "" : bundle.getString("content", "");
		titleBar.setTitle(title);
		setImmerseLayout(titleBar.layout_title);
		// The content is rendered as HTML with no base URL, so plain line breaks collapse into
		// spaces and relative paths have nothing to resolve against.
		web.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

	@Override
	public void addListener() {
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
