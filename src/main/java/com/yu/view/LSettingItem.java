/*
 * Builds a settings row from the settingitem layout and the LSettingView attributes. The
 * rightStyle value, read once in the constructor, picks which right-side widget is shown. It also
 * steers the click handler: a tap anywhere on rootLayout first toggles the check box or switch,
 * then calls the listener if one is set.
 */
package com.yu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.quadevan.logistics.R;

/**
 * 设置条目：左图标 + 文字 + 右侧样式（箭头 / 隐藏 / 勾选框 / 开关）+ 下划线。
 * 属性见 attrs.xml 的 LSettingView，点击整行回调 OnLSettingItemClick.click()。
 */
public class LSettingItem extends RelativeLayout {
	/**
	 * These are the integer values of the rightStyle attribute: 0 shows the right icon, 1 hides
	 * the whole right area, 2 shows a CheckBox and 3 shows a Switch.
	 */
	private static final int STYLE_ICON_SHOW = 0;
	private static final int STYLE_ICON_HIDE = 1;
	private static final int STYLE_CHECK = 2;
	private static final int STYLE_SWITCH = 3;

	private TextView mTvLeftText;
	private CheckBox mRightCheck;
	private Switch mRightSwitch;
	private int mRightStyle;
	private OnLSettingItemClick mOnLSettingItemClick;

	public LSettingItem(Context context) {
		this(context, null);
	}

	public LSettingItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View view = LayoutInflater.from(context).inflate(R.layout.settingitem, this);
		View rootLayout = view.findViewById(R.id.rootLayout);
		ImageView ivLeftIcon = (ImageView) view.findViewById(R.id.iv_lefticon);
		ImageView ivRightIcon = (ImageView) view.findViewById(R.id.iv_righticon);
		View rightLayout = view.findViewById(R.id.rightlayout);
		View underLine = view.findViewById(R.id.underline);
		mTvLeftText = (TextView) view.findViewById(R.id.tv_lefttext);
		mRightCheck = (CheckBox) view.findViewById(R.id.rightcheck);
		mRightSwitch = (Switch) view.findViewById(R.id.rightswitch);

		// Attributes come from a styled array, which must be recycled once it has been read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LSettingView);
		mTvLeftText.setText(a.getString(R.styleable.LSettingView_leftText));
		Drawable leftIcon = a.getDrawable(R.styleable.LSettingView_leftIcon);
		if (leftIcon != null) {
			ivLeftIcon.setImageDrawable(leftIcon);
		} else {
			// Without leftIcon the image view is set to GONE and takes no space.
			ivLeftIcon.setVisibility(View.GONE);
		}
		Drawable rightIcon = a.getDrawable(R.styleable.LSettingView_rightIcon);
		if (rightIcon != null) {
			ivRightIcon.setImageDrawable(rightIcon);
		}
		// getDimension already converts sp or dp to pixels, so the size is applied in pixels to
		// avoid scaling it twice.
		if (a.hasValue(R.styleable.LSettingView_textSize)) {
			mTvLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.LSettingView_textSize, 0));
		}
		if (a.hasValue(R.styleable.LSettingView_textColor)) {
			mTvLeftText.setTextColor(a.getColor(R.styleable.LSettingView_textColor, 0));
		}
		// The underline is shown unless isShowUnderLine is false.
		underLine.setVisibility(a.getBoolean(R.styleable.LSettingView_isShowUnderLine, true) ? View.VISIBLE : View.GONE);
		// With no rightStyle given, the row uses style 0 and shows the right icon.
		mRightStyle = a.getInt(R.styleable.LSettingView_rightStyle, STYLE_ICON_SHOW);
		a.recycle();

		ivRightIcon.setVisibility(mRightStyle == STYLE_ICON_SHOW ? View.VISIBLE : View.GONE);
		mRightCheck.setVisibility(mRightStyle == STYLE_CHECK ? View.VISIBLE : View.GONE);
		mRightSwitch.setVisibility(mRightStyle == STYLE_SWITCH ? View.VISIBLE : View.GONE);
		// Style 1 hides rightLayout as a whole. The other styles keep it visible and show just one
		// of its children.
		if (mRightStyle == STYLE_ICON_HIDE) {
			rightLayout.setVisibility(View.GONE);
		}
		rootLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle happens before the callback, so the listener sees the new checked
				// state.
				if (mRightStyle == STYLE_CHECK) {
					mRightCheck.toggle();
				} else if (mRightStyle == STYLE_SWITCH) {
					mRightSwitch.toggle();
				}
				if (mOnLSettingItemClick != null) {
					mOnLSettingItemClick.click();
				}
			}
		});
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one, and null removes it.
	 */
	public void setmOnLSettingItemClick(OnLSettingItemClick mOnLSettingItemClick) {
		this.mOnLSettingItemClick = mOnLSettingItemClick;
	}

	public interface OnLSettingItemClick {
		void click();
	}
}
