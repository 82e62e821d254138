/*
 * Builds and shows a dialog with a title, an optional message and two buttons. Both buttons
 * dismiss it, and only the confirm button then runs the caller's listener, passing it the clicked
 * view.
 */
package com.yu.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadevan.logistics.R;

/**
 * 确认对话框：标题、内容，"确定"执行 onConfirm，"取消"关闭
 */
public class DialogUtils {

	public static void showDialog(String title, String message, Context context,
			final View.OnClickListener onConfirm) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.layout_dialog);
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
		TextView content = (TextView) dialog.findViewById(R.id.tv_dialog_context);
		content.setText(message);
		// An empty or null message hides the content line instead of leaving a blank gap.
		content.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissal comes first, so the listener runs after the dialog is closed and may
				// open another.
				dialog.dismiss();
				if (onConfirm != null) {
					onConfirm.onClick(v);
				}
			}
		});
		dialog.show();
	}
}
