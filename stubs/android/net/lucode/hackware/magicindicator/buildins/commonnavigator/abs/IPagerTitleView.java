package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * STAND-IN for MagicIndicator's IPagerTitleView: a title that follows the page selection
 * (enterPercent 1 = fully selected, 0 = not selected).
 */
public interface IPagerTitleView {
	void onSelected(int index, int totalCount);

	void onDeselected(int index, int totalCount);

	void onEnter(int index, int totalCount, float enterPercent);
}
