/*
 * Shows a fixed service-agreement title and the text of the content extra in a plain TextView. The
 * views are looked up in initData.
 */
package com.quadevan.logistics.mycenter;

import android.view.View;
import android.widget.TextView;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;

/**
 * 服务协议: shows the text handed in as the extra "content".
 */
public class ProductParameterDetailsActivity extends BaseActivity {

	@Override
	public int findViewByLayout() {
		return R.layout.activity_product_parameter;
	}

	@Override
	public void initData() {
		BaseTitleBar title = (BaseTitleBar) findViewById(R.id.activity_product_parameter_title);
		title.setTitle("服务协议");
		setImmerseLayout(title.layout_title);
		title.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// A missing extra gives null, which TextView shows as empty text.
		String content = getIntent().getStringExtra("content");
		((TextView) findViewById(R.id.tv_content)).setText(content);
	}
}
