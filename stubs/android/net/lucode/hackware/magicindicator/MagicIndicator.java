package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * STAND-IN for MagicIndicator's MagicIndicator (the library is not served by a registry): a frame
 * that shows one navigator and forwards the pager's page events to it.
 */
public class MagicIndicator extends FrameLayout {
	private CommonNavigator mNavigator;

	public MagicIndicator(Context context) {
		super(context);
	}

	public MagicIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNavigator(CommonNavigator navigator) {
		mNavigator = navigator;
		removeAllViews();
		addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		navigator.onAttachToMagicIndicator();
	}

	public CommonNavigator getNavigator() {
		return mNavigator;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mNavigator != null) {
			mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	public void onPageSelected(int position) {
		if (mNavigator != null) {
			mNavigator.onPageSelected(position);
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (mNavigator != null) {
			mNavigator.onPageScrollStateChanged(state);
		}
	}
}
