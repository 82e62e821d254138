/*
 * Checks the waybill list screen: six tabs, each shown by a fragment whose page argument is the
 * tab's index, the buttons and swipe-delete of a row, and removal from ActivityCollector when the
 * screen is destroyed. The helpers find a tab title by its exact text, find a fragment's list by
 * its page argument, and read the rows as a set of waybill numbers built from the unwrapped
 * adapter. The tests therefore compare sets, and both header views and row order are left out of
 * the checks.
 */
package com.quadevan.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.fahuo.LiJiFaHuoActivity;
import com.quadevan.logistics.R;
import com.yu.utils.ActivityCollector;
import com.yu.view.SwipeLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WayBillActivityTest extends WaybillTestBase {
	/**
	 * Titles in page order 0 to 5; page 0 lists all waybills and page i lists those in states[i -
	 * 1].
	 */
	private static final String[] TABS = {"全部", "询价中", "未开始", "进行中", "已完成", "异常"};

	@Test
	public void eachTabListsTheWaybillsOfItsState() {
		// One waybill per state, so tab 询价中 expects the one in "3" and tab 异常 the one in "8".
		String[] states = {"3", "1", "4", "5", "6", "8"};
		Map<String, String> numbers = new java.util.HashMap<>();
		for (String state : states) numbers.put(state, (String) store().addWaybill(userId, state).get("waybillNum"));
		WayBillActivity a = start(WayBillActivity.class);

		for (int tab = 0; tab < TABS.length; tab++) {
			click(title(a, TABS[tab]));
			ListView list = list(a, tab);
			// Tab 0 expects all six numbers, every other tab only the one of its state.
			Set<String> expected = tab == 0 ? new HashSet<>(numbers.values())
					: new HashSet<>(Arrays.asList(numbers.get(states[tab - 1])));
			// waitFor is needed because a page loads its rows after its tab is clicked.
			waitFor(() -> rows(list).equals(expected));
		}
	}

	@Test
	public void rowConfirmsShipmentAndTheWaybillLeavesTheNotStartedTab() {
		Map<String, Object> w = store().addWaybill(userId, "1");
		store().takeLoad(id(w), "王师傅", "13900000003", "京A12345");
		WayBillActivity a = start(WayBillActivity.class);
		click(title(a, "未开始"));
		ListView list = list(a, 2);
		// Waits for a laid-out row below the header views; the child at the header count is the
		// first row.
		waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
		TextView button = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_order_again);
		assertEquals("确认发货", button.getText().toString());

		click(button);
		waitFor(() -> "4".equals(w.get("state")));
		// After the state change the tab reloads and the waybill no longer appears in it.
		waitFor(() -> rows(list).isEmpty());
	}

	@Test
	public void doneWaybillIsDeletedBySwipeAfterConfirm() {
		Map<String, Object> done = store().addWaybill(userId, "5");
		WayBillActivity a = start(WayBillActivity.class);
		click(title(a, "已完成"));
		ListView list = list(a, 4);
		waitFor(() -> rows(list).size() == 1);

		// rows() builds views from the adapter, but row() needs the list's laid-out children,
		// which can come later.
		waitFor(() -> row(list) != null);
		SwipeLayout row = row(list);
		click(row.findViewById(R.id.item_order_again)); // 再下一单 opens the publish form
		assertEquals(LiJiFaHuoActivity.class.getName(), nextStarted().getComponent().getClassName());
		swipeLeft(row);
		assertEquals(SwipeLayout.Status.Open, row.getStatus());

		click(row.findViewById(R.id.bt_delete));
		// The negative button is the one that goes on with the delete in this dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> rows(list).isEmpty());
		// The store no longer holds the waybill.
		assertNull(store().waybill(id(done)));
	}

	@Test
	public void closedScreenLeavesTheActivityCollector() throws Exception {
		ActivityController<WayBillActivity> screen = Robolectric.buildActivity(WayBillActivity.class).setup();
		WayBillActivity a = screen.get();
		screen.pause().stop().destroy();
		// ActivityCollector keeps its screens in a private static list named activities, so it is
		// read by reflection.
		Field held = ActivityCollector.class.getDeclaredField("activities");
		held.setAccessible(true);
		assertFalse(((List<?>) held.get(null)).contains(a));
	}

	/**
	 * Presses 20 px inside the right edge at mid-height and moves left by 100 and then 250 px
	 * within 120 ms before lifting; the test then expects the SwipeLayout to be Open.
	 */
	private static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		float x = view.getWidth() - 20;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 250, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 250, y, 0));
	}

	/**
	 * Returns the first laid-out child that is a SwipeLayout, or null while there is none.
	 */
	private static SwipeLayout row(ListView list) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof SwipeLayout) return (SwipeLayout) list.getChildAt(i);
		return null;
	}

	/**
	 * findViewsWithText also matches views that merely contain the text, so only a pager title
	 * with exactly this text is taken; the test fails if none is found.
	 */
	private static View title(WayBillActivity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) if (v instanceof ColorTransitionPagerTitleView && text.equals(((TextView) v).getText().toString())) return v;
		throw new AssertionError("no tab " + text);
	}

	/**
	 * Pages are matched by the fragment's page argument, not by their order in the fragment
	 * manager; the inner ListView is the pull list's refreshable view.
	 */
	private static ListView list(WayBillActivity a, int page) {
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f.getArguments().getInt("page") == page)
				return ((PullToRefreshListView) f.getView().findViewById(R.id.xiaofei_lv)).getRefreshableView();
		throw new AssertionError("no page " + page);
	}

	/**
	 * Unwraps HeaderViewListAdapter so that counts and positions leave out the pull-to-refresh
	 * headers.
	 */
	private static ListAdapter adapter(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The waybill numbers the list shows. */
	private static Set<String> rows(ListView list) {
		// Each item gets a fresh view from getView with no view to reuse, so items that are
		// off-screen are counted too.
		Set<String> out = new HashSet<>();
		ListAdapter adapter = adapter(list);
		for (int i = 0; i < adapter.getCount(); i++)
			out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_huowu_order)).getText().toString());
		return out;
	}
}
