package com.app.hubert.library;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for NewbieGuide 1.x (com.app.hubert.library; the library is not served by a registry):
 * NewbieGuide.with(activity) gives a builder; show() lays the guide layout over the activity,
 * once per label unless alwaysShow(true) (see Controller).
 */
public class NewbieGuide {

	public static Builder with(Activity activity) {
		return new Builder(activity);
	}

	public static class Builder {
		final Activity activity;
		String label;
		final List<HighLight> highLights = new ArrayList<HighLight>();
		int layoutRes;
		int[] dismissIds = new int[0];
		boolean alwaysShow;
		boolean everyWhereCancelable = true;
		OnGuideChangedListener listener;

		Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setLabel(String label) {
			this.label = label;
			return this;
		}

		public Builder addHighLight(View view, HighLight.Type type) {
			highLights.add(new HighLight(view, type));
			return this;
		}

		/** 引导层布局，以及点击后关闭引导层的 View 的 id */
		public Builder setLayoutRes(int layoutRes, int... dismissIds) {
			this.layoutRes = layoutRes;
			this.dismissIds = dismissIds;
			return this;
		}

		public Builder alwaysShow(boolean alwaysShow) {
			this.alwaysShow = alwaysShow;
			return this;
		}

		public Builder setEveryWhereCancelable(boolean everyWhereCancelable) {
			this.everyWhereCancelable = everyWhereCancelable;
			return this;
		}

		public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
			this.listener = listener;
			return this;
		}

		public Controller build() {
			return new Controller(this);
		}

		public Controller show() {
			Controller controller = build();
			controller.show();
			return controller;
		}
	}
}
