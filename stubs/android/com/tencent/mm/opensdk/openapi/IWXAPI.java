package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * STAND-IN for WeChat OpenSDK's IWXAPI (WeChat pay is a billing service that is not had here; the
 * real one hands the request to the WeChat app). sendReq checks the request and answers the handler
 * set with setEventHandler on the main thread: errCode -2 (user cancelled), i.e. UNPAID, unless
 * test code sets {@link #paid}; a request with missing fields is refused (returns false). No network.
 */
public class IWXAPI {
	/** Only test code may set this: the next payments answer errCode 0 (paid). */
	public static volatile boolean paid = false;
	/** The last request sent, for tests to read. */
	public static volatile PayReq lastReq;

	private String mAppId;
	private IWXAPIEventHandler mHandler;

	IWXAPI(String appId) {
		mAppId = appId;
	}

	public boolean registerApp(String appId) {
		mAppId = appId;
		return appId != null && appId.length() > 0;
	}

	public void setEventHandler(IWXAPIEventHandler handler) {
		mHandler = handler;
	}

	public boolean sendReq(PayReq req) {
		if (req == null || !req.checkArgs()) {
			return false;
		}
		lastReq = req;
		final BaseResp resp = new BaseResp();
		resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mHandler != null) {
					mHandler.onResp(resp);
				}
			}
		});
		return true;
	}
}
