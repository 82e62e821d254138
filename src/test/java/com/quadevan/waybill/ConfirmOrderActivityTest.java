/*
 * Drives the order confirmation screen that a quoted waybill's details open, and checks what each
 * payment choice writes into the waybill the store holds. openConfirm builds the quoted waybill,
 * presses the details' order button, starts ConfirmOrderActivity with the intent that was started
 * for result, and drains the earlier started screens. Each test then picks options, calls submit
 * and polls with waitFor until the store or the screen changes. The static PayTask and IWXAPI
 * fields are shared by all tests, so unpaid clears them around each one. Setting PayTask.paid
 * before a submit makes the confirm screen finish.
 */
package com.quadevan.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;
import com.quadevan.logistics.mycenter.ProductParameterDetailsActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

public class ConfirmOrderActivityTest extends WaybillTestBase {
	/**
	 * The store's own map for the waybill under test; the app's server calls change it, so the
	 * tests read payWay, state, prices and couponId from it.
	 */
	private Map<String, Object> w;
	private OrderDetailsActivity details;
	/**
	 * Kept so that a test can hand a result back to the details screen for the same intent.
	 */
	private IntentForResult order;
	private ConfirmOrderActivity a;

	/**
	 * Runs both before and after each test, so a flag or request left by one test cannot make the
	 * next submit look paid or already sent.
	 */
	@Before
	@After
	public void unpaid() {
		PayTask.paid = false;
		PayTask.lastOrderInfo = null;
		IWXAPI.paid = false;
		IWXAPI.lastReq = null;
	}

	/** A quoted waybill's details → 立即下单. */
	private void openConfirm() {
		w = quoted();
		details = details(w);
		click(details.findViewById(R.id.order_details_complete));
		order = startedForResult(details);
		// Details must ask for the confirm screen with request code 103;
		// paidOrderClosesConfirmAndDetails hands that same code back to close details.
		assertEquals(103, order.requestCode);
		a = start(ConfirmOrderActivity.class, order.intent);
		while (nextStarted() != null) {
			// drops the screens started so far, so that the next one a test reads is its own
		}
	}

	private void submit() {
		// The option selected at the time of this click decides the payWay that is sent.
		click(a.findViewById(R.id.activity_confirm_order_sure));
	}

	/**
	 * Alipay is selected when the screen opens, so the first submit records payWay alipay. Without
	 * PayTask.paid the screen stays open, and choosing WeChat and submitting again records wechat
	 * while the state stays at the "3" that quoted() set.
	 */
	@Test
	public void alipayAndWechatPaymentsEndUnpaid() throws InterruptedException {
		openConfirm();
		submit();
		waitFor(() -> PayTask.lastOrderInfo != null);
		// The sleep and idle give the main thread time to run whatever the screen posts after the
		// pay request, so isFinishing is checked after the screen could have reacted.
		Thread.sleep(100);
		idle();
		assertFalse(a.isFinishing());
		assertEquals("alipay", w.get("payWay"));

		click(a.findViewById(R.id.activity_confirm_order_wechat));
		submit();
		waitFor(() -> IWXAPI.lastReq != null);
		idle();
		assertFalse(a.isFinishing());
		assertEquals("wechat", w.get("payWay"));
		assertEquals("3", w.get("state"));
	}

	/**
	 * With PayTask.paid set, a submit finishes the confirm screen with result code 103, and
	 * passing that code back to details finishes details as well.
	 */
	@Test
	public void paidOrderClosesConfirmAndDetails() {
		openConfirm();
		PayTask.paid = true;
		submit();
		waitFor(a::isFinishing);
		assertEquals(103, shadowOf(a).getResultCode());
		// Robolectric does not deliver activity results by itself, so the test hands the result to
		// details by hand.
		shadowOf(details).receiveResult(order.intent, 103, null);
		assertTrue(details.isFinishing());
	}

	/**
	 * Offline payment finishes the confirm screen, relabels the details button 线下支付 and opens the
	 * invoicing screen.
	 */
	@Test
	public void offlineOrderOpensInvoicingInfo() {
		openConfirm();
		click(a.findViewById(R.id.activity_confirm_order_offline));
		submit();
		waitFor(a::isFinishing);
		assertEquals("offline", w.get("payWay"));
		assertEquals("线下支付", text(details, R.id.order_details_complete));

		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(InvoiceDataActivity.class.getName(), next.getComponent().getClassName());
		InvoiceDataActivity info = start(InvoiceDataActivity.class, next);
		// The invoicing text is the value the store keeps under code 911; waitFor is needed
		// because it arrives after the screen starts.
		waitFor(() -> text(info, R.id.tv_info).equals(store().codeValue("911")));
	}

	@Test
	public void insuranceFeeShowsForDeclaredValueAndIsSentWhileChosen() {
		openConfirm();
		click(a.findViewById(R.id.activity_confirm_baoxian));
		assertEquals(View.VISIBLE, a.findViewById(R.id.shenmingjiazhi_layout).getVisibility());
		EditText value = a.findViewById(R.id.activity_confirm_order_shengming_jiazhi);
		// Sending with an empty field must only show the toast.
		value.onEditorAction(EditorInfo.IME_ACTION_SEND); // no declared value yet
		assertEquals("请输入申明价值", toast());
		value.setText("10000");
		value.onEditorAction(EditorInfo.IME_ACTION_SEND); // the soft keyboard's Send
		// For a declared value of 10000 the fee line must read +￥30.00 once the request returns.
		waitFor(() -> text(a, R.id.activity_confirm_order_baoxianfeiyong).equals("+￥30.00"));

		submit();
		waitFor(() -> PayTask.lastOrderInfo != null);
		assertEquals("30.00", w.get("insurancePrice"));
		assertEquals("10000", w.get("insuranceRemark"));

		// Clicking the same view again turns insurance off, and the next submit must then send
		// empty strings for both fields, not the earlier 30.00 and 10000.
		click(a.findViewById(R.id.activity_confirm_baoxian)); // insurance deselected
		// Cleared so that this waitFor waits for the second submit, not for the order info left by
		// the first.
		PayTask.lastOrderInfo = null;
		submit();
		waitFor(() -> PayTask.lastOrderInfo != null);
		assertEquals("", w.get("insurancePrice"));
		assertEquals("", w.get("insuranceRemark"));
	}

	@Test
	public void contractPayIsOfferedOnlyToContractUsers() {
		openConfirm();
		// For a user without the contract flag the option ends up hidden; waitFor is needed
		// because visibility is set after the user data loads.
		waitFor(() -> a.findViewById(R.id.activity_confirm_order_hetong).getVisibility() == View.GONE);

		// Marks the user as a contract user in the store; openConfirm then makes a fresh waybill
		// and screen, which show the option.
		store().user(userId).put("contract", "1");
		openConfirm();
		click(a.findViewById(R.id.activity_confirm_order_hetong));
		submit();
		waitFor(() -> "1".equals(w.get("state")));
		assertEquals("contract", w.get("payWay"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_confirm_order_hetong).getVisibility());
	}

	@Test
	public void gatewayErrorPageIsAServerError() throws IOException {
		// Every request now gets an HTML page instead of JSON; each of the four screens must
		// answer with the 服务器异常 toast.
		serverAnswers("<html><body>502 Bad Gateway</body></html>");
		start(ConfirmOrderActivity.class, new Intent().putExtra("id", "1").putExtra("payWay", ""));
		waitFor(() -> "服务器异常".equals(toast()));
		// Cleared between screens so that each waitFor sees the toast of the screen just started.
		ShadowToast.reset();
		start(SelectCouponsActivity.class);
		waitFor(() -> "服务器异常".equals(toast()));
		ShadowToast.reset();
		start(ChoiceBaoXianActivity.class);
		waitFor(() -> "服务器异常".equals(toast()));
		ShadowToast.reset();
		start(WayBillActivity.class); // the waybill tabs' list
		waitFor(() -> "服务器异常".equals(toast()));
	}

	@Test
	public void chosenTierAndCouponComeBack() {
		// The only coupon the user has, unused and worth 20, so the ticket line offers 20.00 and
		// the picker later lists one row.
		String coupon = id(store().addCoupon(userId, "unUse", "20"));
		openConfirm();
		waitFor(() -> text(a, R.id.activity_confirm_order_ticket).equals("使用优惠券 可低20.00元"));

		click(a.findViewById(R.id.ll_choose));
		IntentForResult tier = startedForResult(a);
		ChoiceBaoXianActivity tiers = start(ChoiceBaoXianActivity.class, tier.intent);
		PullToRefreshListView pull = tiers.findViewById(R.id.pull_refresh);
		ListView list = pull.getRefreshableView();
		// The adapter is unwrapped because pull-to-refresh adds header views; the store offers 3
		// tiers.
		waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);
		pull(pull, 600); // reloads the tiers, and the pull ends
		waitFor(() -> !pull.isRefreshing());
		// The row at index 1 is the second tier, whose id comes back as "2" and whose price the
		// confirm screen shows as ￥15.
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, null, list);
		click(row.findViewById(R.id.ll_layout));
		click(tiers.findViewById(R.id.tv_qding));
		assertEquals("2", shadowOf(tiers).getResultIntent().getStringExtra("id"));
		shadowOf(a).receiveResult(tier.intent, shadowOf(tiers).getResultCode(), shadowOf(tiers).getResultIntent());
		assertEquals("￥15", text(a, R.id.activity_confirm_order_insurance));

		click(a.findViewById(R.id.activity_confirm_yhq)); // back out of the coupon picker without a choice
		IntentForResult none = startedForResult(a);
		SelectCouponsActivity unchosen = start(SelectCouponsActivity.class, none.intent);
		// Backing out returns no coupon, and the tier chosen before must stay at ￥15.
		unchosen.onBackPressed();
		shadowOf(a).receiveResult(none.intent, shadowOf(unchosen).getResultCode(), shadowOf(unchosen).getResultIntent());
		assertEquals("￥15", text(a, R.id.activity_confirm_order_insurance));

		click(a.findViewById(R.id.activity_confirm_yhq));
		IntentForResult pick = startedForResult(a);
		SelectCouponsActivity coupons = start(SelectCouponsActivity.class, pick.intent);
		ListView couponList = coupons.findViewById(R.id.lv_list);
		waitFor(() -> couponList.getAdapter().getCount() == 1);
		// Clicking the only row chooses the coupon and ends the picker with a result.
		couponList.performItemClick(null, 0, 0);
		shadowOf(a).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("选择优惠券(已选择)", text(a, R.id.activity_confirm_yhq));
		assertEquals("￥15", text(a, R.id.activity_confirm_order_insurance));

		submit();
		waitFor(() -> PayTask.lastOrderInfo != null);
		// The submitted couponId must be the id of the coupon the store created.
		assertEquals(coupon, w.get("couponId"));
	}

	@Test
	public void agreementShows() {
		openConfirm();
		click(a.findViewById(R.id.service_https));
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		// The agreement text is the store's value under code 17; it travels as the content extra
		// and the next screen shows it unchanged.
		assertEquals(store().codeValue("17"), next.getStringExtra("content"));
		ProductParameterDetailsActivity agreement = start(ProductParameterDetailsActivity.class, next);
		assertEquals(store().codeValue("17"), text(agreement, R.id.tv_content));
	}
}
