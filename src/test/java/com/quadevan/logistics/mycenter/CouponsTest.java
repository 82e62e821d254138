/*
 * Checks the coupon screen against coupons seeded in the stub server's store. Each tab fragment is
 * found by its "page" argument and clicked through its title in the sticky indicator, so page
 * order must match the title order. The second test seeds 21 unused coupons so that a first page
 * of 20 leaves one for the pull-up, which is tried once offline and once online.
 */
package com.quadevan.logistics.mycenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.quadevan.logistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest extends MycenterTestBase {

	@Test
	public void eachTabListsItsCoupons() {
		String id = login();
		store().addCoupon(id, "unUse", "10");
		store().addCoupon(id, "unUse", "20");
		store().addCoupon(id, "used", "15");
		store().addCoupon(id, "overDue", "8");
		WodeYHQActivity screen = start(WodeYHQActivity.class);
		// Each entry holds a tab title, its expected row count and its first row's amount; on the
		// unused tab the 20 coupon, added second, is expected on top.
		String[][] tabs = {{"未使用", "2", "20"}, {"已使用", "1", "15"}, {"已失效", "1", "8"}};
		for (int page = 0; page < tabs.length; page++) {
			click(withText(screen.findViewById(R.id.id_stickynavlayout_indicator), tabs[page][0]));
			ListView rows = tab(screen, page).pull_refresh.getRefreshableView();
			waitFor(() -> rowCount(rows) > 0);
			assertEquals(tabs[page][0], Integer.parseInt(tabs[page][1]), rowCount(rows));
			assertEquals(tabs[page][2], text(row(rows, 0), R.id.tv_money));
		}
	}

	@Test
	public void aFailedPullUpIsToldAndItsPageComesNext() throws Exception {
		String id = login();
		for (int i = 0; i < 21; i++) store().addCoupon(id, "unUse", String.valueOf(i + 1));
		Frament_YHQ tab = tab(start(WodeYHQActivity.class), 0);
		ListView rows = tab.pull_refresh.getRefreshableView();
		waitFor(() -> rowCount(rows) == 20);
		online(false);
		// A negative dy is an up-drag from the list's bottom, which asks for the next page;
		// offline it must only show the no-network toast, and the retry must bring the 21st row.
		pull(tab.pull_refresh, -600);
		waitFor(() -> "世界最远的距离就是没有网".equals(toast()));
		online(true);
		pull(tab.pull_refresh, -600);
		waitFor(() -> rowCount(rows) == 21);
	}

	private static Frament_YHQ tab(WodeYHQActivity screen, int page) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments())
			if (f instanceof Frament_YHQ && f.getArguments().getInt("page") == page) return (Frament_YHQ) f;
		throw new AssertionError("no tab " + page);
	}
}
