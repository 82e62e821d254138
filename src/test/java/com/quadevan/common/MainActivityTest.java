/*
 * Robolectric tests of MainActivity, run against the fake backend and helpers of AppTestSupport.
 * Each test logs in, seeds waybills through store(), starts the activity and waits for the list
 * adapter to fill. It then checks each row's badge, colour and button, plus what the buttons open,
 * pull-to-refresh, server errors, the user header, the side menu and the first-run guides. Rows
 * are found by waybill number, not by position. rebind feeds an old row view back to the adapter,
 * as a scrolling list recycles it, so any field left unreset shows up.
 */
package com.quadevan.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jkb.slidemenu.SlideMenuLayout;
import com.quadevan.bean.YunDanListBean;
import com.quadevan.fahuo.LiJiFaHuoActivity;
import com.quadevan.logistics.R;
import com.quadevan.logistics.mycenter.FaPiaoGuanLiActivity;
import com.quadevan.logistics.mycenter.InvitationCodeActivity;
import com.quadevan.logistics.mycenter.LiuYanFanKuiActivity;
import com.quadevan.logistics.mycenter.SheZhiActivity;
import com.quadevan.logistics.mycenter.UserInfoActivity;
import com.quadevan.logistics.mycenter.WodeYHQActivity;
import com.quadevan.logistics.mycenter.XiaoXiZhongXinActivity;
import com.quadevan.logistics.mycenter.YaoQingYouJiangActivity;
import com.quadevan.testsupport.AppTestSupport;
import com.quadevan.waybill.ConfirmOrderActivity;
import com.quadevan.waybill.InvoiceDataActivity;
import com.quadevan.waybill.WayBillActivity;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The home screen: waybill list with badges and row actions, user header, side menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

	/** Rows of a shown waybill list by waybill number, once it holds {@code count} rows. */
	static Map<String, View> rows(PullToRefreshListView list, int count) {
		// getRefreshableView gives the inner ListView, whose adapter may be wrapped; adapter()
		// unwraps it.
		ListView lv = list.getRefreshableView();
		// Waits until the adapter holds exactly count rows, so each caller also checks the row
		// count.
		waitFor(() -> adapter(lv).getCount() == count);
		Map<String, View> rows = new HashMap<>();
		for (int i = 0; i < count; i++) {
			// Each row is built fresh with a null convertView and keyed by its tv_huowu_order
			// text; a repeated number would overwrite the earlier row.
			View row = adapter(lv).getView(i, null, lv);
			rows.put(text(row, R.id.tv_huowu_order), row);
		}
		return rows;
	}

	/** Binds waybill {@code number}'s row into an old row's view, as a scrolled list reuses it. */
	static View rebind(PullToRefreshListView list, String number, View old) {
		ListAdapter a = adapter(list.getRefreshableView());
		int i = 0;
		while (!number.equals(((YunDanListBean.YunDanListEntity) a.getItem(i)).getWaybillNum())) i++;
		// Passing old as the convertView makes the adapter reuse it, so anything it fails to reset
		// stays from the previous waybill.
		return a.getView(i, old, list.getRefreshableView());
	}

	private static ListAdapter adapter(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// The list wraps its real adapter when it has header or footer views; unwrapping keeps the
		// indices in line with the data rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private int color(Drawable d) {
		// Badge backgrounds are expected to be GradientDrawable shapes; any other drawable type
		// fails the cast.
		return ((GradientDrawable) d).getColor().getDefaultColor();
	}

	/** Checks a row's badge text and colour and its button's text. */
	private void assertRow(View row, String badge, int drawable, String button) {
		TextView status = row.findViewById(R.id.item_order_status);
		assertEquals(badge, status.getText().toString().trim());
		// The badge's background colour must equal the colour of the expected drawable resource.
		assertEquals(color(app().getDrawable(drawable)), color(status.getBackground()));
		assertEquals(button, text(row, R.id.item_order_again));
	}

	private String num(Map<String, Object> waybill) {
		return (String) waybill.get("waybillNum");
	}

	private void assertOpens(View view, Class<? extends Activity> screen) {
		click(view);
		// The click must start an activity whose component class is screen.
		assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void listShowsEachStateWithItsBadgeAndButton() {
		String user = login();
		// Each waybill is seeded with a state code. The asserts below map 3 to 询价中, 1 to 未开始, 4 to
		// 进行中, 5 to 完成, 6 to 异常 and 8 to 已取消.
		Map<String, Object> inquiry = store().addWaybill(user, "3");
		Map<String, Object> quoted = store().addWaybill(user, "3");
		// Once quoted, an inquiry row's button becomes 立即下单, and the row shows the price and the
		// quoter's name with phone.
		store().quote((String) quoted.get("id"), "1500", "王师傅", "13900000001");
		Map<String, Object> offline = store().addWaybill(user, "3");
		store().quote((String) offline.get("id"), "900", "赵师傅", "13900000002");
		// payWay is set on the map that addWaybill returned; the offline row is expected to show
		// 线下支付.
		offline.put("payWay", "offline");
		Map<String, Object> waiting = store().addWaybill(user, "1");
		Map<String, Object> taken = store().addWaybill(user, "1");
		// takeLoad gives a state-1 waybill a driver and plate, which turns its button into 确认发货.
		store().takeLoad((String) taken.get("id"), "李师傅", "13900000003", "京A12345");
		Map<String, Object> moving = store().addWaybill(user, "4");
		Map<String, Object> done = store().addWaybill(user, "5");
		Map<String, Object> broken = store().addWaybill(user, "6");
		Map<String, Object> cancelled = store().addWaybill(user, "8");

		MainActivity home = start(MainActivity.class);
		// There are nine seeded waybills in all, so the list must reach exactly nine rows.
		Map<String, View> rows = rows(home.pull_refresh, 9);
		assertRow(rows.get(num(inquiry)), "询价中", R.drawable.circle_order_status_blue, "再下一单");
		// A row with no quote hides its price layout.
		assertEquals(View.GONE, rows.get(num(inquiry)).findViewById(R.id.baojia_price_layout).getVisibility());
		View quotedRow = rows.get(num(quoted));
		assertRow(quotedRow, "询价中", R.drawable.circle_order_status_blue, "立即下单");
		assertEquals("￥1500", text(quotedRow, R.id.tv_baojia_price));
		assertEquals("王师傅(13900000001)", text(quotedRow, R.id.tv_baojiaren));
		assertRow(rows.get(num(offline)), "询价中", R.drawable.circle_order_status_blue, "线下支付");
		assertRow(rows.get(num(waiting)), "未开始", R.drawable.circle_order_status_green76, "再下一单");
		assertRow(rows.get(num(taken)), "未开始", R.drawable.circle_order_status_green76, "确认发货");
		assertRow(rows.get(num(moving)), "进行中", R.drawable.circle_order_status_red, "再下一单");
		assertRow(rows.get(num(done)), "完成", R.drawable.circle_order_status_green, "再下一单");
		assertRow(rows.get(num(broken)), "异常", R.drawable.circle_order_status_yellow, "再下一单");
		assertRow(rows.get(num(cancelled)), "已取消", R.drawable.circle_order_status_gray, "再下一单");

		// The quoted button opens ConfirmOrderActivity, the offline button opens
		// InvoiceDataActivity and a finished waybill's button opens LiJiFaHuoActivity.
		assertOpens(quotedRow.findViewById(R.id.item_order_again), ConfirmOrderActivity.class);
		assertOpens(rows.get(num(offline)).findViewById(R.id.item_order_again), InvoiceDataActivity.class);
		assertOpens(rows.get(num(done)).findViewById(R.id.item_order_again), LiJiFaHuoActivity.class);

		View reused = rebind(home.pull_refresh, num(cancelled), quotedRow); // a priced row's view, reused
		// The cancelled waybill has no quote, so the reused price text must be emptied.
		assertEquals("", text(reused, R.id.tv_baojia_price));
		reused = rebind(home.pull_refresh, num(done), rows.get(num(inquiry))); // its quote layouts were hidden
		// A finished waybill must make both quote layouts visible again.
		assertEquals(View.VISIBLE, reused.findViewById(R.id.baojia_price_layout).getVisibility());
		assertEquals(View.VISIBLE, reused.findViewById(R.id.baojiaren_layout).getVisibility());
	}

	@Test
	public void confirmShipmentMovesTheWaybillToInTransit() {
		String user = login();
		Map<String, Object> taken = store().addWaybill(user, "1");
		store().takeLoad((String) taken.get("id"), "李师傅", "13900000003", "京A12345");
		MainActivity home = start(MainActivity.class);
		// Clicking 确认发货 must move the backend state to 4, and the reloaded row must then show 进行中;
		// both checks wait for the requests.
		click(rows(home.pull_refresh, 1).get(num(taken)).findViewById(R.id.item_order_again));
		waitFor(() -> "4".equals(store().waybill((String) taken.get("id")).get("state")));
		waitFor(() -> "进行中".equals(text(rows(home.pull_refresh, 1).get(num(taken)), R.id.item_order_status).trim()));
	}

	@Test
	public void pullingDownReloadsTheList() {
		String user = login();
		store().addWaybill(user, "3");
		MainActivity home = start(MainActivity.class);
		rows(home.pull_refresh, 1);
		// The second waybill is added after the first load, so it can appear only through the
		// reload that the pull triggers.
		Map<String, Object> added = store().addWaybill(user, "4");
		pull(home.pull_refresh, 600);
		assertTrue(rows(home.pull_refresh, 2).containsKey(num(added)));
	}

	@Test
	public void aGatewayErrorPageIsAServerError() throws IOException {
		login();
		// An HTML error page answers in place of the expected reply; both start-up requests must
		// raise a toast, and the toast checked is 服务器异常.
		serverAnswers("<html>502 Bad Gateway</html>");
		start(MainActivity.class);
		waitFor(() -> ShadowToast.shownToastCount() == 2); // the list's and the user's replies
		assertEquals("服务器异常", toast());
	}

	@Test
	public void returningFromTheProfileRefreshesTheHeader() {
		loginAs(newPhone(), "123456", "张三");
		MainActivity home = start(MainActivity.class);
		TextView tel = home.findViewById(R.id.tv_user_tel);
		waitFor(() -> tel.getText().length() > 0);
		click(home.findViewById(R.id.icv_user_head));
		Intent profile = nextStarted();
		// The preferences are changed before the result is delivered, so the header must read the
		// new name and phone again on return.
		SharedPreferencesUtils.setParam("userName", "李四"); // as the profile screen saves them
		SharedPreferencesUtils.setParam("userPhone", "13912345678");
		shadowOf(home).receiveResult(profile, Activity.RESULT_OK, null);
		assertEquals("李四", text(home.findViewById(R.id.main_swipemenu), R.id.tv_user_name));
		// The phone keeps its first three and last four digits.
		assertEquals("139****5678", tel.getText().toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void headerShowsTheMaskedPhoneAndTheMenuOpensItsScreens() {
		String phone = newPhone();
		loginAs(phone, "123456", "张三");
		MainActivity home = start(MainActivity.class);
		TextView tel = home.findViewById(R.id.tv_user_tel);
		// The wait ends once the phone shows and ll_con is visible.
		waitFor(() -> tel.getText().length() > 0 && home.ll_con.getVisibility() == View.VISIBLE); // no waybills yet
		// For a phone such as 13912345678 this expects 139****5678: digits 0 to 2, four stars,
		// then digits 7 to 10.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), tel.getText().toString());
		assertEquals("张三", text(home.findViewById(R.id.main_swipemenu), R.id.tv_user_name));

		click(home.findViewById(R.id.btn_title_img));
		// The title image must open the left slide menu before the menu items are clicked.
		assertTrue(((SlideMenuLayout) home.findViewById(R.id.main_swipemenu)).isLeftSlideOpen());
		Object[][] menu = {{R.id.item_yaoqinma, InvitationCodeActivity.class}, {R.id.item_fapiao, FaPiaoGuanLiActivity.class},
				{R.id.item_yaoqing, YaoQingYouJiangActivity.class}, {R.id.item_yhq, WodeYHQActivity.class},
				{R.id.item_xiaoxi, XiaoXiZhongXinActivity.class}, {R.id.item_fankui, LiuYanFanKuiActivity.class},
				{R.id.item_setting, SheZhiActivity.class}};
		for (Object[] item : menu) {
			// Each menu entry is clicked through rootLayout, the clickable root inside its row,
			// and must open its own screen.
			assertOpens(home.findViewById((Integer) item[0]).findViewById(R.id.rootLayout), (Class<? extends Activity>) item[1]);
		}
		assertOpens(home.findViewById(R.id.icv_user_head), UserInfoActivity.class);
		assertOpens(home.findViewById(R.id.firstpage_waybill), WayBillActivity.class);
		assertOpens(home.findViewById(R.id.btn_serch), SearchActivity.class);
		assertOpens(home.findViewById(R.id.firstpage_liji_fahuo), LiJiFaHuoActivity.class);
	}

	@Test
	public void firstRunGuidesShowOnceEachAndCloseByTheirButtons() {
		login();
		MainActivity home = start(MainActivity.class);
		View decor = home.getWindow().getDecorView();
		// Each guide must disappear from the decor view when its own button is clicked.
		click(decor.findViewById(R.id.btn_setup_1));
		assertTrue(decor.findViewById(R.id.btn_setup_1) == null);
		click(decor.findViewById(R.id.btn_setup_2));
		assertTrue(decor.findViewById(R.id.btn_setup_2) == null);
		// A second start must show neither guide, so what was dismissed is remembered across
		// activity instances.
		View again = start(MainActivity.class).getWindow().getDecorView();
		assertTrue(again.findViewById(R.id.btn_setup_1) == null && again.findViewById(R.id.btn_setup_2) == null);
	}
}
