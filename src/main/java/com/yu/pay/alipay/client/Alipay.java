/*
 * Runs a payment through PayTask with parameters supplied by the caller and reports the outcome to
 * an AlipayResultCallBack. doPay calls payV2 on a new background thread and posts the returned map
 * to the main looper, so handleResult and every callback run on the main thread.
 */
package com.yu.pay.alipay.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：把服务端给的支付参数交给支付宝 SDK，在主线程回调结果。
 */
public class Alipay {
	/** 支付结果解析错误 */
	public static final int ERROR_RESULT = 1;
	/** 支付失败 */
	public static final int ERROR_PAY = 2;
	/** 网络连接错误 */
	public static final int ERROR_NETWORK = 3;

	private String mParams;
	private PayTask mPayTask;
	private AlipayResultCallBack mCallback;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public interface AlipayResultCallBack {
		void onSuccess();

		void onDealing();

		void onError(int error_code);

		void onCancel();
	}

	public Alipay(Context context, String params, AlipayResultCallBack callback) {
		mParams = params;
		mCallback = callback;
		// The Context must be an Activity, because PayTask is built from the cast.
		mPayTask = new PayTask((Activity) context);
	}

	public void doPay() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Map<String, String> result = mPayTask.payV2(mParams, true);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						handleResult(result);
					}
				});
			}
		}).start();
	}

	private void handleResult(Map<String, String> result) {
		if (mCallback == null) {
			return;
		}
		// The resultStatus value picks the callback: missing or empty gives ERROR_RESULT, 9000
		// onSuccess, 8000 onDealing, 6001 onCancel, 6002 ERROR_NETWORK, and any other value
		// ERROR_PAY.
		String status = result == null ? null : result.get("resultStatus");
		if (TextUtils.isEmpty(status)) {
			mCallback.onError(ERROR_RESULT);
		} else if ("9000".equals(status)) {
			mCallback.onSuccess();
		} else if ("8000".equals(status)) {
			mCallback.onDealing();
		} else if ("6001".equals(status)) {
			mCallback.onCancel();
		} else if ("6002".equals(status)) {
			mCallback.onError(ERROR_NETWORK);
		} else {
			mCallback.onError(ERROR_PAY);
		}
	}
}
