/*
 * Title bar view. The constructors inflate head_title into this vertical LinearLayout, look up the
 * left button, title, right text and right image, and set a white background. Each setter only
 * forwards to one of those views, so head_title must contain all five ids. Pages pass layout_title
 * to setImmerseLayout so its content sits below the status bar.
 */
package com.yu.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevan.logistics.R;

/**
 * 标题栏（布局 head_title）：左侧返回、居中标题、右侧文字按钮与图片按钮。
 */
public class BaseTitleBar extends LinearLayout {

	/** 标题栏内容区，沉浸式时在其上方留出状态栏高度 */
	public RelativeLayout layout_title;

	private TextView leftLayout;

	private TextView titleView;

	private TextView rightTxt;

	private ImageView rightImage;

	public BaseTitleBar(Context context) {
		// Delegates, so both construction paths inflate the same layout.
		this(context, null);
	}

	public BaseTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// attachToRoot true makes the inflated views children of this bar, which is what lets
		// findViewById below find them.
		LayoutInflater.from(context).inflate(R.layout.head_title, this, true);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		leftLayout = (TextView) findViewById(R.id.btn_title_left);
		titleView = (TextView) findViewById(R.id.title_text);
		rightTxt = (TextView) findViewById(R.id.btn_title_right2);
		rightImage = (ImageView) findViewById(R.id.btn_title_right);

		setBackgroundColor(getResources().getColor(R.color.white));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setLeftLayoutVisibility(int visibility) {
		leftLayout.setVisibility(visibility);
	}

	/**
	 * Pages can set their own listener here or reach btn_title_left by id, as the password page
	 * does.
	 */
	public void setLeftLayoutClickListener(OnClickListener listener) {
		leftLayout.setOnClickListener(listener);
	}

	public void setRightImageResource(int resId) {
		rightImage.setImageResource(resId);
	}

	/**
	 * The setters without a suffix act on the right image button; the ones ending in 2 act on the
	 * right text button.
	 */
	public void setRightLayoutVisibility(int visibility) {
		rightImage.setVisibility(visibility);
	}

	public void setRightLayoutClickListener(OnClickListener listener) {
		rightImage.setOnClickListener(listener);
	}

	public void setRightTxt(String text) {
		rightTxt.setText(text);
	}

	public void setRightLayoutVisibility2(int visibility) {
		rightTxt.setVisibility(visibility);
	}

	public void setRightLayoutClickListener2(OnClickListener listener) {
		rightTxt.setOnClickListener(listener);
	}
}
