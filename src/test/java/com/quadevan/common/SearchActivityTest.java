/*
 * Drives the search screen through its text field and the keyboard's search action, then checks
 * the rows the pull-to-refresh list shows for the logged-in user's waybills, which are added
 * straight to the test store. The two search helpers share one path: the first starts the screen
 * and hands off to the static one. The static one focuses the field, sets the text, fires the
 * search action and idles the main looper, so the reply is handled before any assertion runs. Rows
 * are looked up through MainActivityTest's helper by waybill number.
 */
package com.quadevan.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;
import com.quadevan.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

/** Searching the user's waybills by number. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestSupport {

	private SearchActivity search(String number) {
		SearchActivity a = start(SearchActivity.class);
		search(a, number);
		return a;
	}

	private static void search(SearchActivity a, String number) {
		EditText field = a.findViewById(R.id.et_serch);
		field.requestFocus();
		shadowOf(a).setCurrentFocus(field); // Robolectric keeps the focus the window reports apart
		field.setText(number);
		// Fires the search the way the keyboard's search key would, so the text set on the line
		// before is what gets searched.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Idling lets the posted reply handling run, so the list reflects the result before the
		// caller inspects it.
		idle();
	}

	@Test
	public void findsAWaybillByItsNumber() {
		String user = login();
		Map<String, Object> first = store().addWaybill(user, "4");
		Map<String, Object> wanted = store().addWaybill(user, "5");
		String number = (String) wanted.get("waybillNum");
		SearchActivity a = search((String) first.get("waybillNum"));
		MainActivityTest.rows(a.pull_refresh, 1);
		search(a, number); // a new search on the same screen shows only its own rows
		waitFor(() -> MainActivityTest.rows(a.pull_refresh, 1).containsKey(number));
		assertEquals("完成", text(MainActivityTest.rows(a.pull_refresh, 1).get(number), R.id.item_order_status).trim());
		search(a, "YD-NONE");
		waitFor(() -> a.no_data.getVisibility() == View.VISIBLE);
	}

	@Test
	public void pagesUpAndDownThenCancels() {
		String user = login();
		// Adds 25 waybills: the first page shows 20 rows, one pull up adds the remaining 5, and a
		// second pull finds nothing more.
		for (int i = 0; i < 25; i++) store().addWaybill(user, "4");
		SearchActivity a = search("YD");
		PullToRefreshListView list = a.pull_refresh;
		MainActivityTest.rows(list, 20);
		pull(list, -600);
		MainActivityTest.rows(list, 25);
		ShadowToast.reset();
		pull(list, -600);
		// The no-more toast is posted later, so the looper is run 200 ms forward before the toast
		// is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("无更多加载内容", toast());
		// A downward pull refreshes from the top, back to the first 20 rows.
		pull(list, 600);
		MainActivityTest.rows(list, 20);
		click(a.findViewById(R.id.btn_cancel));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aReusedRowShowsItsOwnOrdersPrice() {
		String user = login();
		Map<String, Object> quoted = store().addWaybill(user, "3");
		store().quote((String) quoted.get("id"), "1500", "王师傅", "13900000001");
		Map<String, Object> cancelled = store().addWaybill(user, "8");
		SearchActivity a = search("YD");
		View row = MainActivityTest.rows(a.pull_refresh, 2).get(quoted.get("waybillNum"));
		assertEquals("￥1500", text(row, R.id.tv_baojia_price));
		// Rebinding the quoted row's view to the cancelled waybill must clear the price rather
		// than keep ￥1500 from the earlier bind.
		assertEquals("", text(MainActivityTest.rebind(a.pull_refresh, (String) cancelled.get("waybillNum"), row), R.id.tv_baojia_price));
	}

	@Test
	public void aGatewayErrorPageIsAServerError() throws IOException {
		login();
		// From here every request gets this HTML page instead of JSON.
		serverAnswers("<html>502 Bad Gateway</html>");
		search("YD");
		waitFor(() -> "服务器异常".equals(toast()));
	}

	@Test
	public void anEmptyNumberAsksForOne() {
		login();
		search("");
		assertEquals("请输入运单号", toast());
	}
}
