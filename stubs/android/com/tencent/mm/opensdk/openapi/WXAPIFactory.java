package com.tencent.mm.opensdk.openapi;

import android.content.Context;

/**
 * STAND-IN for WeChat OpenSDK's WXAPIFactory: makes the (stand-in) API object.
 */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI(appId);
	}
}
