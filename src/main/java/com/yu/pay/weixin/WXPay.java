/*
 * Sends a payment request built from a JSON string to the WeChat SDK and maps the SDK's response
 * to a WXPayResultCallBack. init creates an instance on the application context that registers the
 * app id and installs itself as the event handler. doPay stores the callback and sends the
 * request; onResp, called through that handler, reports the outcome once and then drops the
 * callback.
 */
package com.yu.pay.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：把服务端给的支付参数（JSON：appid、partnerid、prepayid、package、noncestr、timestamp、sign）
 * 交给微信 SDK，在主线程回调结果。
 */
public class WXPay implements IWXAPIEventHandler {
	/** 未安装微信或版本过低 */
	public static final int NO_OR_LOW_WX = 1;
	/** 支付参数错误 */
	public static final int ERROR_PAY_PARAM = 2;
	/** 支付失败 */
	public static final int ERROR_PAY = 3;

	private IWXAPI mWXApi;
	private WXPayResultCallBack mCallback;

	public interface WXPayResultCallBack {
		void onSuccess();

		void onError(int error_code);

		void onCancel();
	}

	private WXPay(Context context, String wxAppId) {
		mWXApi = WXAPIFactory.createWXAPI(context, null);
		mWXApi.registerApp(wxAppId);
		mWXApi.setEventHandler(this);
	}

	public static WXPay init(Context context, String wxAppId) {
		return new WXPay(context.getApplicationContext(), wxAppId);
	}

	public void doPay(String pay_param, WXPayResultCallBack callback) {
		// Stored before sending so it is in place when onResp arrives.
		mCallback = callback;
		PayReq req = new PayReq();
		try {
			JSONObject param = new JSONObject(pay_param);
			// optString turns missing keys into empty strings, so only text that is not valid JSON
			// reaches the catch.
			req.appId = param.optString("appid");
			req.partnerId = param.optString("partnerid");
			req.prepayId = param.optString("prepayid");
			req.packageValue = param.optString("package");
			req.nonceStr = param.optString("noncestr");
			req.timeStamp = param.optString("timestamp");
			req.sign = param.optString("sign");
		} catch (JSONException e) {
			callback.onError(ERROR_PAY_PARAM);
			return;
		}
		// A request the API refuses to send is reported with the same ERROR_PAY_PARAM code as
		// unparsable parameters.
		if (!mWXApi.sendReq(req)) {
			callback.onError(ERROR_PAY_PARAM);
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (mCallback == null) {
			return;
		}
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			mCallback.onSuccess();
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			mCallback.onCancel();
		} else {
			mCallback.onError(ERROR_PAY);
		}
		// Cleared so that a further response without a new doPay call reaches no callback.
		mCallback = null;
	}
}
