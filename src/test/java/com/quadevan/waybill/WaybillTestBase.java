package com.quadevan.waybill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.quadevan.bean.YunDanListBean.YunDanListEntity;
import com.quadevan.testsupport.AppTestSupport;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Map;

/** A logged-in shipper, waybills made in the stub server's store, and the order details screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class WaybillTestBase extends AppTestSupport {
	protected String userId;

	@Before
	public void logIn() {
		userId = login();
	}

	static String id(Map<String, Object> waybill) {
		return String.valueOf(waybill.get("id"));
	}

	/** An inquiry a driver has quoted on (the pay window runs). */
	Map<String, Object> quoted() {
		Map<String, Object> w = store().addWaybill(userId, "3");
		store().quote(id(w), "1500", "王师傅", "13900000003");
		return w;
	}

	/** The details screen as a list row opens it: the waybill as the app reads it from the server's JSON. */
	OrderDetailsActivity details(Map<String, Object> waybill) {
		Gson gson = new Gson();
		Intent intent = new Intent(app(), OrderDetailsActivity.class);
		intent.putExtra("page", 0);
		intent.putExtra("orderData", gson.fromJson(gson.toJson(waybill), YunDanListEntity.class));
		return start(OrderDetailsActivity.class, intent);
	}

	static IntentForResult startedForResult(Activity activity) {
		return shadowOf(activity).getNextStartedActivityForResult();
	}

}
