package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * STAND-IN for MagicIndicator's CommonNavigatorAdapter: the app gives the number of titles, each
 * title view and the indicator.
 */
public abstract class CommonNavigatorAdapter {
	public abstract int getCount();

	public abstract IPagerTitleView getTitleView(Context context, int index);

	public abstract IPagerIndicator getIndicator(Context context);
}
