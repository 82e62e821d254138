/*
 * Walks one common address through its whole life from the inquiry form. It is added in the
 * editor, edited, chosen back into the form's loading side, then deleted from the unloading side's
 * list, with the screen and the test store checked after each step. Each screen is reached with
 * opened() and returns its result through handBack(), after which the test waits for the list to
 * redraw. dataRows and row read the pull-to-refresh list's inner ListView through its adapter,
 * skipping header and footer rows. fields joins a stored address into one string for a single
 * comparison.
 */
package com.quadevan.fahuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;
import com.yu.data.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

/** Common addresses (ChoiceAddressActivity, AddAddressActivity): add, edit, choose into the form, delete. */
@RunWith(RobolectricTestRunner.class)
public class CommonAddressTest extends FahuoTestBase {

	@Test
	public void addEditChooseAndDeleteACommonAddress() {
		String userId = login();
		LiJiFaHuoActivity form = start(LiJiFaHuoActivity.class);
		click(form.findViewById(R.id.zhuanghuo_common_address));
		ChoiceAddressActivity list = opened(ChoiceAddressActivity.class);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh)).getRefreshableView();

		// add, the phone checked first
		click(list.findViewById(R.id.tv_qding));
		AddAddressActivity add = opened(AddAddressActivity.class);
		assertEquals("添加地址", text(add, R.id.title_text));
		type(add, R.id.ed_name, "赵六");
		// A five-digit phone is typed first, so the save is refused with a phone error before the
		// valid number replaces it.
		type(add, R.id.ed_phone, "12345");
		click(add.findViewById(R.id.choose_area_layout));
		// Index 1 on the province wheel gives 上海市; the city and district wheels stay on their
		// first items, as the next assertion shows.
		pick((LoopView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.id_province), 1);
		click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOK));
		assertEquals("上海市-上海市-黄浦区", text(add, R.id.tv_area));
		type(add, R.id.ed_details_address, "外滩5号");
		click(add.findViewById(R.id.tv_qding));
		assertEquals("手机号码错误！", toast());
		type(add, R.id.ed_phone, "13755556666");
		click(add.findViewById(R.id.tv_qding));
		waitFor(add::isFinishing);
		handBack(list, add);
		// The list reloads after the editor returns; waiting on the count avoids reading it before
		// the reply is handled.
		waitFor(() -> dataRows(rows) == 1);
		List<Map<String, Object>> saved = store().addresses(userId);
		assertEquals("赵六|13755556666|上海市|上海市|黄浦区|外滩5号", fields(saved.get(0)));

		// edit: the editor comes prefilled, the server keeps the change
		click(row(rows).findViewById(R.id.tv_edit));
		AddAddressActivity edit = opened(AddAddressActivity.class);
		assertEquals("编辑地址", text(edit, R.id.title_text));
		assertEquals("上海市-上海市-黄浦区", text(edit, R.id.tv_area));
		type(edit, R.id.ed_name, "赵七");
		click(edit.findViewById(R.id.tv_qding));
		waitFor(edit::isFinishing);
		handBack(list, edit);
		waitFor(() -> "赵七".equals(((android.widget.TextView) row(rows).findViewById(R.id.tv_name)).getText().toString()));
		assertEquals(1, store().addresses(userId).size());
		assertEquals("赵七", store().addresses(userId).get(0).get("name"));

		// choose it back into the form's loading side
		View first = row(rows);
		// Clicking the row chooses the address and closes the list, and handBack then delivers it
		// to the form.
		rows.performItemClick(first, 1, rows.getAdapter().getItemId(1));
		assertTrue(list.isFinishing());
		handBack(form, list);
		assertEquals("赵七|13755556666|上海市-上海市-黄浦区|外滩5号", text(form, R.id.edit_fahuo_name) + "|"
				+ text(form, R.id.edit_fahuo_phone) + "|" + text(form, R.id.choose_zhuanghuo_address) + "|"
				+ text(form, R.id.edit_zhuanghuo_address));
		// Only the loading side is filled; the unloading contact stays empty.
		assertEquals("", text(form, R.id.edit_shouhuo_name));

		// delete after the confirm, from the unloading side's list
		click(form.findViewById(R.id.xiehuo_common_address));
		ChoiceAddressActivity list2 = opened(ChoiceAddressActivity.class);
		ListView rows2 = ((PullToRefreshListView) list2.findViewById(R.id.pull_refresh)).getRefreshableView();
		waitFor(() -> dataRows(rows2) == 1);
		click(row(rows2).findViewById(R.id.tv_delete));
		// The address is deleted only after the confirm dialog is accepted.
		confirm();
		waitFor(() -> dataRows(rows2) == 0);
		assertTrue(store().addresses(userId).isEmpty());
		// Deleting an address leaves the list screen open.
		assertFalse(list2.isFinishing());
	}

	/** Rows of addresses shown (the list's header and footer rows left out). */
	private static int dataRows(ListView rows) {
		ListAdapter a = rows.getAdapter();
		// Returns -1 while no adapter is set, so a wait on 0 or 1 rows cannot pass before the list
		// is loaded. For example, 3 items with one header and one footer give 1 address row.
		return a == null ? -1 : a.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/** The first address row as the list draws it. */
	private static View row(ListView rows) {
		// Passing null as the convert view asks the adapter for a freshly built row, so its text
		// reflects the current data.
		return rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
	}

	private static String fields(Map<String, Object> a) {
		// Fields are joined in the same order as the expected string in the test; a missing key
		// shows as null.
		return a.get("name") + "|" + a.get("phone") + "|" + a.get("provinces") + "|" + a.get("city") + "|" + a.get("area") + "|" + a.get("address");
	}
}
