/*
 * Callback from LoopView with the list index selected once a drag, fling or tap has settled.
 */
package com.yu.data;

/**
 * LoopView 滚动停下（或点击某一项）后回调选中项的位置。
 */
public interface LoopListener {
	void onItemSelect(int item);
}
