package com.app.hubert.library;

/**
 * STAND-IN for NewbieGuide's OnGuideChangedListener: told when a guide is shown and removed.
 */
public interface OnGuideChangedListener {
	void onShowed(Controller controller);

	void onRemoved(Controller controller);
}
