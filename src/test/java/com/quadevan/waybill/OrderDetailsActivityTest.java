/*
 * Opens the order details screen for waybills in several states and checks the labels, buttons and
 * actions it offers for each. details() turns the store's waybill map into the entity the screen
 * reads, so each test first shapes the waybill in the store (quote, load taken, delivery, driver
 * positions, receipts) and then opens the screen. Actions are checked through the state the store
 * ends up with, the activity's result code, or the intent started next.
 */
package com.quadevan.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SquaringDrawable;
import com.quadevan.logistics.R;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class OrderDetailsActivityTest extends WaybillTestBase {

	/**
	 * A quoted waybill shows the pay countdown; cancelling it through the dialog sets the store
	 * state to "8" and finishes with result code 102.
	 */
	@Test
	public void quotedWaybillCountsDownToPayAndIsCancelled() {
		Map<String, Object> w = quoted();
		OrderDetailsActivity a = details(w);
		assertEquals("取消订单", text(a, R.id.order_details_again));
		assertEquals("立即下单", text(a, R.id.order_details_complete));
		assertEquals("支付倒计时", text(a, R.id.rder_details_count_down_tv));
		// Any seconds are accepted, so the check does not depend on how long the screen took to
		// start.
		waitFor(() -> text(a, R.id.rder_details_count_down).matches("00:29:\\d\\d"));

		click(a.findViewById(R.id.order_details_again));
		// The cancel request is sent only after the dialog's OK button.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
		waitFor(a::isFinishing);
		assertEquals("8", w.get("state"));
		assertEquals(102, shadowOf(a).getResultCode());
	}

	@Test
	public void customerServiceIsDialledOnceCallingIsAllowed() {
		SharedPreferencesUtils.setParam("kfPhone", "4008001234");
		// Denied at first so that the click goes through the runtime permission request.
		shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
		OrderDetailsActivity a = details(quoted());
		click(a.findViewById(R.id.activity_order_details_kefu_phone));
		confirm();
		int request = shadowOf(a).getLastRequestedPermission().requestCode;
		shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
		// The grant is replayed by hand; 0 is PackageManager.PERMISSION_GRANTED, after which the
		// screen dials the number saved under kfPhone.
		a.onRequestPermissionsResult(request, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
		assertEquals("tel:4008001234", nextStarted().getDataString());
	}

	/**
	 * A waybill in state "1" with a driver shows the plate and 确认发货, and confirming moves it to
	 * state "4".
	 */
	@Test
	public void notStartedWaybillWithDriverConfirmsShipment() {
		Map<String, Object> w = store().addWaybill(userId, "1");
		store().takeLoad(id(w), "王师傅", "13900000003", "京A12345");
		OrderDetailsActivity a = details(w);
		assertEquals("京A12345", text(a, R.id.tv_carnum));
		assertEquals("确认发货", text(a, R.id.order_details_complete));

		click(a.findViewById(R.id.order_details_complete));
		waitFor(a::isFinishing);
		assertEquals("4", w.get("state"));
	}

	/**
	 * In state "4" before delivery the complete button cannot be clicked and the damage button is
	 * off; after delivery a fresh screen enables both, and completing sets state "5".
	 */
	@Test
	public void inTransitWaybillIsCompletedOnceDelivered() {
		Map<String, Object> w = store().addWaybill(userId, "4");
		OrderDetailsActivity before = details(w);
		assertEquals("确认完成", text(before, R.id.order_details_complete));
		assertFalse(before.findViewById(R.id.order_details_complete).isClickable());
		assertFalse(before.findViewById(R.id.btn_huosun).isEnabled());

		store().deliver(id(w));
		// A new screen is needed because the first one read the waybill before the delivery.
		OrderDetailsActivity a = details(w);
		assertTrue(a.findViewById(R.id.btn_huosun).isEnabled());
		click(a.findViewById(R.id.order_details_complete));
		waitFor(a::isFinishing);
		assertEquals("5", w.get("state"));
	}

	@Test
	public void driverPositionShowsTheLatestPosition() {
		Map<String, Object> w = store().addWaybill(userId, "4");
		// Two positions are stored; the map screen must end with the coordinates of the later one.
		store().addDriverPosition(id(w), 39.9, 116.4);
		store().addDriverPosition(id(w), 38.04, 114.51);
		OrderDetailsActivity a = details(w);
		assertEquals("司机位置", text(a, R.id.rder_details_count_down_tv));
		click(a.findViewById(R.id.count_down_layout));
		Intent next = nextStarted();
		assertEquals(id(w), next.getStringExtra("wayBillId"));

		DriverPositionActivity map = start(DriverPositionActivity.class, next);
		waitFor(() -> text(map, R.id.map).endsWith("38.04, 114.51"));
	}

	/**
	 * A done waybill hides the bottom button row and shows the tools row with an enabled 评价
	 * button.
	 */
	@Test
	public void doneWaybillOffersRatingAndNextOrder() {
		OrderDetailsActivity a = details(store().addWaybill(userId, "5"));
		assertEquals(View.GONE, a.findViewById(R.id.bottom_button).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bottom_tools).getVisibility());
		assertEquals("评价", text(a, R.id.btn_evaluate));
		assertTrue(a.findViewById(R.id.btn_evaluate).isEnabled());
	}

	@Test
	public void receiptImagesShowInTheGrid() {
		Map<String, Object> w = store().addWaybill(userId, "5");
		store().addReceipt(id(w));
		store().addReceipt(id(w));
		OrderDetailsActivity a = details(w);
		assertEquals(View.VISIBLE, a.findViewById(R.id.gridview_layout).getVisibility());
		GridView grid = a.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// idle lets the grid lay out its children so that getChildAt(0) returns a row.
		idle();
		ImageView img = grid.getChildAt(0).findViewById(R.id.item_img);
		// Glide cross-fades from the placeholder to the picture (centre-cropped: a SquaringDrawable)
		waitFor(() -> img.getDrawable() instanceof TransitionDrawable
				&& ((TransitionDrawable) img.getDrawable()).getDrawable(1) instanceof SquaringDrawable);
	}
}
