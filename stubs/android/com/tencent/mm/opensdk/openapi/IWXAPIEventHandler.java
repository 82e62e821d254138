package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * STAND-IN for WeChat OpenSDK's IWXAPIEventHandler: receives WeChat's answer to a request.
 */
public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
