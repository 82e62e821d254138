package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * STAND-IN for MagicIndicator's IPagerIndicator: drawn under the titles, told where each title
 * (its whole box and its text) sits, and moved by the pager's page events.
 */
public interface IPagerIndicator {
	void onPositionDataProvide(List<Rect> titleRects, List<Rect> contentRects);

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);

	void onPageScrollStateChanged(int state);
}
