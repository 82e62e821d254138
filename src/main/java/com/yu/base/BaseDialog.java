/*
 * Builds and shows an AlertDialog whose window holds the given layout at the given gravity.
 * Bottom-gravity dialogs also get the AnimBottom animation and full width.
 */
package com.yu.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quadevan.logistics.R;

/**
 * 以布局 layoutRes 显示对话框，位置 gravity；底部弹出时带动画并占满宽度。
 */
public class BaseDialog {

	public static AlertDialog creatDialog(Context context, int layoutRes, int gravity) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The window's content, gravity and size are set after show(), so the caller receives a
		// dialog that is already on screen.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layoutRes);
		window.setGravity(gravity);
		if (gravity == Gravity.BOTTOM) {
			window.setWindowAnimations(R.style.AnimBottom);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		return dialog;
	}
}
