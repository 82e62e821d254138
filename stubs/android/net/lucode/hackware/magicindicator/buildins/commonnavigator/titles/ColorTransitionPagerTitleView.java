/*
 * A centred title whose colour blends from normal to selected as its page enters.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * STAND-IN for MagicIndicator's ColorTransitionPagerTitleView: a centred text title whose colour
 * goes from the normal to the selected colour as its page comes in.
 */
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {
	private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
	private int mNormalColor;
	private int mSelectedColor;

	public ColorTransitionPagerTitleView(Context context) {
		super(context, null);
		setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		setPadding(padding, 0, padding, 0);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		setSingleLine();
	}

	public void setNormalColor(int normalColor) {
		mNormalColor = normalColor;
		setTextColor(normalColor);
	}

	public int getNormalColor() {
		return mNormalColor;
	}

	public void setSelectedColor(int selectedColor) {
		mSelectedColor = selectedColor;
	}

	public int getSelectedColor() {
		return mSelectedColor;
	}

	@Override
	public void onSelected(int index, int totalCount) {
		// Sets the colour at once, unlike the library, whose onSelected is empty.
		setTextColor(mSelectedColor);
	}

	@Override
	public void onDeselected(int index, int totalCount) {
		setTextColor(mNormalColor);
	}

	@Override
	public void onEnter(int index, int totalCount, float enterPercent) {
		setTextColor((Integer) EVALUATOR.evaluate(enterPercent, mNormalColor, mSelectedColor));
	}
}
