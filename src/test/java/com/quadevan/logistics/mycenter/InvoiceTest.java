/*
 * Walks the invoice screens against the stub server's store. The tests add an invoice with a
 * gallery image for a waybill picked in ChoiceFapiaoActivity, edit a rejected invoice, keep the
 * checked order across a refresh, page on after a failed pull-up, and survive an HTML reply.
 * Sub-screens are built from the intents the app started, and their results reach the caller only
 * through handBack, so each one must finish first. Changes made in the store, by reviewInvoice or
 * by putting into a returned map, show on a screen only at its next load.
 */
package com.quadevan.logistics.mycenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quadevan.logistics.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends MycenterTestBase {

	@Test
	public void addsAnInvoiceWithImageForADoneWaybillThenDeletesIt() throws Exception {
		String id = login();
		Map<String, Object> waybill = store().addWaybill(id, "5");
		FaPiaoGuanLiActivity invoices = start(FaPiaoGuanLiActivity.class);
		// Waiting for the service text proves that the screen's first server reply has arrived
		// before the title button is used.
		waitFor(() -> store().codeValue("18").equals(text(invoices, R.id.tv_kefu)));

		click(invoices.findViewById(R.id.btn_title_right));
		AddFapiaoActivity add = opened(AddFapiaoActivity.class);
		click(add.findViewById(R.id.add_fapiao_order));
		ChoiceFapiaoActivity choice = opened(ChoiceFapiaoActivity.class);
		ListView orders = choice.pull_refresh.getRefreshableView();
		waitFor(() -> rowCount(orders) == 1);
		assertEquals(waybill.get("waybillNum"), text(row(orders, 0), R.id.tv_huowu_order));
		click(choice.findViewById(R.id.tv_qding));
		// The chosen order arrives as the activity result, and the add screen then shows the
		// waybill's route as startCity-endCity.
		handBack(add, choice);
		assertEquals(waybill.get("startCity") + "-" + waybill.get("endCity"), text(add, R.id.add_fapiao_order));

		type(add, R.id.add_fapiao_ed_head_up, "某某贸易有限公司");
		type(add, R.id.add_fapiao_ed_shibie_number, "91310000123456789X");
		type(add, R.id.add_fapiao_ed_bank_of_accounts, "招商银行");
		type(add, R.id.add_fapiao_ed_account, "6225880000000000");
		type(add, R.id.add_fapiao_ed_phone, "02166668888");
		type(add, R.id.add_fapiao_ed_address, "上海市浦东新区世纪大道1号");
		click(add.findViewById(R.id.rb_special));
		byte[] image = png(0xCC3333);
		// The bytes pass through PictureActivity's gallery path, so the saved invoice's img must
		// name a stored file with exactly these bytes.
		pickPicture(add, R.id.add_fapiao_upload_img, image);
		click(add.findViewById(R.id.tv_sure));
		waitFor(add::isFinishing);

		Map<String, Object> saved = store().invoices(id).get(0);
		assertEquals(waybill.get("id"), saved.get("wayBillId"));
		assertEquals("某某贸易有限公司", saved.get("title"));
		assertEquals("special", saved.get("invoiceType"));
		assertArrayEquals(image, store().file((String) saved.get("img")));

		// The invoice is rejected in the store; the list is read only after the add screen's
		// result is handed back, so it shows the rejected status.
		store().reviewInvoice((String) saved.get("id"), "2", "抬头有误");
		handBack(invoices, add);
		ListView rows = invoices.pull_refresh.getRefreshableView();
		waitFor(() -> rowCount(rows) == 1);
		View row = row(rows, 0);
		assertEquals(waybill.get("waybillNum"), text(row, R.id.item_fapiao_time));
		assertEquals("审核未通过", text(row, R.id.item_fapiao_status));
		assertEquals("已上传", text(row, R.id.item_fapiao_img_is_upload));

		click(row.findViewById(R.id.item_fapiao_delete));
		// confirm presses OK in the dialog that the delete click shows; the row, the stored
		// invoice and the success toast are then all checked.
		confirm();
		waitFor(() -> rowCount(rows) == 0);
		assertEquals(0, store().invoices(id).size());
		assertEquals("删除发票成功", toast());
	}

	@Test
	public void editsARejectedInvoiceKeepingItsOwnValues() {
		String id = login();
		// The second invoice gets another title so that the edit can be shown to keep old's own
		// title; the asserts on old show that row 1 is the older invoice.
		Map<String, Object> old = store().addInvoice(id, (String) store().addWaybill(id, "5").get("id"));
		store().addInvoice(id, (String) store().addWaybill(id, "5").get("id")).put("title", "乙公司");
		store().reviewInvoice((String) old.get("id"), "2", "税号有误");
		FaPiaoGuanLiActivity invoices = start(FaPiaoGuanLiActivity.class);
		ListView rows = invoices.pull_refresh.getRefreshableView();
		waitFor(() -> rowCount(rows) == 2);
		click(row(rows, 1).findViewById(R.id.item_fapiao_edit));
		// The edit screen is built from the intent the list started for a result, so it gets the
		// row's invoice.
		AddFapiaoActivity edit = start(AddFapiaoActivity.class, shadowOf(invoices).getNextStartedActivityForResult().intent);
		assertEquals("原因：税号有误", text(edit, R.id.failure_reason));
		// Typing waits for the dialog to close, so the screen's own load is done before the new
		// tax number is set.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		type(edit, R.id.add_fapiao_ed_shibie_number, "91110000999999999X");
		click(edit.findViewById(R.id.tv_sure));
		waitFor(edit::isFinishing);
		// old is the store's entry: its title stays unchanged while its tax number takes the typed
		// value.
		assertEquals("物流服务有限公司", old.get("title"));
		assertEquals("91110000999999999X", old.get("idnum"));
		handBack(invoices, edit);
		// Once edited, the rejected invoice shows the pending status again.
		waitFor(() -> "审核中".equals(text(row(rows, 1), R.id.item_fapiao_status)));
	}

	@Test
	public void theConfirmedOrderIsTheCheckedOneAfterARefresh() throws Exception {
		String id = login();
		store().addWaybill(id, "5");
		Map<String, Object> newest = store().addWaybill(id, "5");
		ChoiceFapiaoActivity choice = start(ChoiceFapiaoActivity.class);
		ListView orders = choice.pull_refresh.getRefreshableView();
		waitFor(() -> rowCount(orders) == 2);
		// The position adds the header count, as ListView item positions include headers.
		orders.performItemClick(row(orders, 1), 1 + orders.getHeaderViewsCount(), 0);
		pull(choice.pull_refresh, 600);
		// After the pull-down refresh the checked row must be row 0 and hold the newest waybill,
		// whose id the confirm returns as chooseOrderId.
		waitFor(() -> ((CheckBox) row(orders, 0).findViewById(R.id.choose_item)).isChecked());
		assertEquals(newest.get("waybillNum"), text(row(orders, 0), R.id.tv_huowu_order));
		click(choice.findViewById(R.id.tv_qding));
		assertEquals(newest.get("id"), shadowOf(choice).getResultIntent().getStringExtra("chooseOrderId"));
	}

	@Test
	public void pagesOnAfterAFailedPullUpRedrawsRecycledRowsAndReloadsFromTheTop() throws Exception {
		String id = login();
		List<Map<String, Object>> made = new ArrayList<>();
		for (int i = 0; i < 21; i++) made.add(store().addInvoice(id, (String) store().addWaybill(id, "5").get("id")));
		// The newest invoice, drawn as row 0, is approved, and the next one, row 1, has an empty
		// address, so adjacent rows differ.
		store().reviewInvoice((String) made.get(20).get("id"), "1", "");
		made.get(19).put("address", "");
		FaPiaoGuanLiActivity invoices = start(FaPiaoGuanLiActivity.class);
		ListView rows = invoices.pull_refresh.getRefreshableView();
		waitFor(() -> rowCount(rows) == 20);

		// the approved row 0 drawn into the pending row 1's view, row 1 (no address) into row 0's view
		int h = rows.getHeaderViewsCount();
		// Handing the adapter another row's view as convertView checks that recycled views are
		// redrawn: the delete button must match a fresh row 0, and the address must be empty
		// rather than left over from row 0.
		View approved = rows.getAdapter().getView(h, row(rows, 1), rows);
		assertEquals(row(rows, 0).findViewById(R.id.item_fapiao_delete).getVisibility(), approved.findViewById(R.id.item_fapiao_delete).getVisibility());
		assertEquals("", text(rows.getAdapter().getView(h + 1, row(rows, 0), rows), R.id.item_fapiao_address));

		online(false);
		// The pull-up is offline, so it only toasts; the online retry must load the same next
		// page, bringing the list to 21 rows.
		pull(invoices.pull_refresh, -600);
		waitFor(() -> "世界最远的距离就是没有网".equals(toast()));
		online(true);
		pull(invoices.pull_refresh, -600);
		waitFor(() -> rowCount(rows) == 21);

		click(invoices.findViewById(R.id.btn_title_right));
		// Coming back from the add screen reloads from the first page, so the list drops to 20
		// rows with the newest invoice first.
		handBack(invoices, opened(AddFapiaoActivity.class));
		waitFor(() -> rowCount(rows) == 20);
		assertEquals(made.get(20).get("waybillNum"), text(row(rows, 0), R.id.item_fapiao_time));

		// From here on every request gets an empty data list, so the pull-down must show the
		// noFaPiao view.
		serverAnswers("{\"flag\":\"200\",\"msg\":\"查询成功\",\"data\":[]}");
		pull(invoices.pull_refresh, 600);
		waitFor(() -> invoices.noFaPiao.getVisibility() == View.VISIBLE);
	}

	@Test
	public void aGatewayPageInsteadOfJsonLeavesTheInvoiceListsOpen() throws Exception {
		login();
		// Both list screens get an HTML page with status 200 where JSON is expected, and both must
		// still be open once the loading dialog closes.
		serverAnswers("<html><body>502 Bad Gateway</body></html>");
		FaPiaoGuanLiActivity invoices = start(FaPiaoGuanLiActivity.class);
		ChoiceFapiaoActivity choice = start(ChoiceFapiaoActivity.class);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!invoices.isFinishing() && !choice.isFinishing());
	}
}
