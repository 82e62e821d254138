package com.tencent.mm.opensdk.modelbase;

/**
 * STAND-IN for WeChat OpenSDK's BaseResp (WeChat pay is a billing service that is not had here):
 * the answer to a request, errCode 0 = ok, -1 = failed, -2 = user cancelled.
 */
public class BaseResp {
	public int errCode;
	public String errStr;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}
}
