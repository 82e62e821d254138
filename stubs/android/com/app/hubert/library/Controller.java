/*
 * show() records the label as shown in the preferences after adding the layer, even when
 * alwaysShow, then calls onShowed; remove() returns early once the layer has no parent, so
 * repeated dismiss clicks call onRemoved once per shown layer. GuideLayout dims itself, then
 * clears each highlight's bounds, offset by its own window position, as a rectangle or as a circle
 * sized by the longer side.
 */
package com.app.hubert.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * STAND-IN for NewbieGuide's Controller: shows one guide. The guide is a translucent layer over the
 * activity's decor view with holes around the highlighted views and the given layout on top. It is
 * shown once per label (remembered in the SharedPreferences file "NewbieGuide") unless alwaysShow;
 * a click on a dismiss view (or anywhere, if everyWhereCancelable) removes it and calls onRemoved.
 */
public class Controller {
	private static final String PREFS = "NewbieGuide";

	private final NewbieGuide.Builder mBuilder;
	private GuideLayout mGuideLayout;

	Controller(NewbieGuide.Builder builder) {
		mBuilder = builder;
	}

	public void show() {
		Activity activity = mBuilder.activity;
		SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!mBuilder.alwaysShow && sp.getBoolean(mBuilder.label, false)) {
			return;
		}
		mGuideLayout = new GuideLayout(activity, mBuilder.highLights);
		if (mBuilder.layoutRes != 0) {
			View view = LayoutInflater.from(activity).inflate(mBuilder.layoutRes, mGuideLayout, false);
			mGuideLayout.addView(view);
			for (int id : mBuilder.dismissIds) {
				View dismiss = view.findViewById(id);
				if (dismiss != null) {
					dismiss.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							remove();
						}
					});
				}
			}
		}
		mGuideLayout.setClickable(true);
		if (mBuilder.everyWhereCancelable) {
			mGuideLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					remove();
				}
			});
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		decor.addView(mGuideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		sp.edit().putBoolean(mBuilder.label, true).apply();
		if (mBuilder.listener != null) {
			mBuilder.listener.onShowed(this);
		}
	}

	public void remove() {
		if (mGuideLayout == null || mGuideLayout.getParent() == null) {
			return;
		}
		((ViewGroup) mGuideLayout.getParent()).removeView(mGuideLayout);
		if (mBuilder.listener != null) {
			mBuilder.listener.onRemoved(this);
		}
	}

	/** The translucent layer with holes around the highlighted views. */
	static class GuideLayout extends FrameLayout {
		private final List<HighLight> mHighLights;
		private final Paint mBackPaint = new Paint();
		private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int[] mLocation = new int[2];
		private final int[] mSelfLocation = new int[2];

		GuideLayout(Context context, List<HighLight> highLights) {
			super(context);
			mHighLights = highLights;
			mBackPaint.setColor(0xb2000000);
			mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			setWillNotDraw(false);
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawRect(0, 0, getWidth(), getHeight(), mBackPaint);
			getLocationInWindow(mSelfLocation);
			for (HighLight highLight : mHighLights) {
				View view = highLight.getView();
				if (view == null) {
					continue;
				}
				view.getLocationInWindow(mLocation);
				RectF rect = new RectF(mLocation[0] - mSelfLocation[0], mLocation[1] - mSelfLocation[1],
						mLocation[0] - mSelfLocation[0] + view.getWidth(), mLocation[1] - mSelfLocation[1] + view.getHeight());
				if (highLight.getType() == HighLight.Type.CIRCLE) {
					float radius = Math.max(rect.width(), rect.height()) / 2;
					canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mClearPaint);
				} else {
					canvas.drawRect(rect, mClearPaint);
				}
			}
		}
	}
}
