/*
 * Shows and dismisses a loading dialog and keeps one reference to it. Calling start while the
 * dialog is still showing does nothing, so repeated calls do not stack dialogs.
 */
package com.yu.utils;

import android.app.Dialog;
import android.content.Context;

import com.quadevan.logistics.R;

/**
 * 加载中对话框
 */
public class Wating {

	private Dialog progressDialog;

	public void startProgressDialog(Context context) {
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}
		progressDialog = new Dialog(context, R.style.dialog_load);
		progressDialog.setContentView(R.layout.dialog_load);
		// The back key can cancel the dialog, but touches outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				try {
					// dismiss can throw IllegalArgumentException once the window behind the dialog
					// is gone. The exception is ignored, and the reference is cleared either way.
					progressDialog.dismiss();
				} catch (IllegalArgumentException e) {
					// 页面已关闭
				}
			}
			progressDialog = null;
		}
	}
}
