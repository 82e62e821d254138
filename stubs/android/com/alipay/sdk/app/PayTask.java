package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for Alipay's client SDK (com.alipay.sdk.app.PayTask), a billing service that is not had
 * here. payV2 takes the order string the app got from its server and answers like the SDK does, with
 * a result map whose "resultStatus" is "9000" paid, "6001" user cancelled, "4000" order failed.
 * It always answers UNPAID ("6001") unless test code sets {@link #paid}; no network, no app switch.
 */
public class PayTask {
	/** Only test code may set this: the next payments answer "9000" (paid). */
	public static volatile boolean paid = false;
	/** The order string of the last payV2 call, for tests to read. */
	public static volatile String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	/** Blocking, like the SDK: call it off the main thread. */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		lastOrderInfo = orderInfo;
		Map<String, String> result = new HashMap<String, String>();
		if (orderInfo == null || orderInfo.trim().length() == 0) {
			result.put("resultStatus", "4000");
			result.put("memo", "订单参数错误");
		} else if (paid) {
			result.put("resultStatus", "9000");
			result.put("memo", "支付成功");
		} else {
			result.put("resultStatus", "6001");
			result.put("memo", "用户中途取消");
		}
		result.put("result", "");
		return result;
	}
}
