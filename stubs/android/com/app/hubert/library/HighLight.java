package com.app.hubert.library;

import android.view.View;

/**
 * STAND-IN for NewbieGuide's HighLight: a view the guide leaves uncovered, as a circle or a rectangle.
 */
public class HighLight {
	public enum Type {
		CIRCLE, RECTANGLE
	}

	private final View mView;
	private final Type mType;

	public HighLight(View view, Type type) {
		mView = view;
		mType = type;
	}

	public View getView() {
		return mView;
	}

	public Type getType() {
		return mType;
	}
}
