/*
 * Follows the message centre through its counts, the system message list, marking all as read and
 * deleting a message. The store gets two type "1" messages and one type "2" message. The centre
 * shows a count for each type and the latest type "1" content, and the list opened from rl_xitong
 * shows the two type "1" messages. Read state shows only as text colour, so rows are compared with
 * the black_title and black_66 colours.
 */
package com.quadevan.logistics.mycenter;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.logistics.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends MycenterTestBase {

	@Test
	public void countsListsReadsAllAndDeletes() {
		String id = login();
		store().addMessage(id, "1", "系统维护通知");
		store().addMessage(id, "1", "新版本上线");
		store().addMessage(id, "2", "运单已送达");
		XiaoXiZhongXinActivity centre = start(XiaoXiZhongXinActivity.class);
		waitFor(() -> "2".equals(text(centre, R.id.itv_mesg_num)));
		assertEquals("1", text(centre, R.id.itv_mesg_num2));
		assertEquals("新版本上线", text(centre, R.id.system_content));

		click(centre.findViewById(R.id.rl_xitong));
		XiaoXiXiangqingActivity list = opened(XiaoXiXiangqingActivity.class);
		assertEquals("系统消息", text(list, R.id.title_text));
		ListView rows = list.listView.getRefreshableView();
		waitFor(() -> rowCount(rows) == 2);
		// A pause and resume, as on coming back from another screen, must not add rows: the count
		// is checked again after the reload's dialog closes.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(list); // back from another screen
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, rowCount(rows));
		int unread = list.getResources().getColor(R.color.black_title);
		assertEquals(unread, ((TextView) row(rows, 0).findViewById(R.id.tv_content)).getCurrentTextColor());

		click(list.findViewById(R.id.btn_title_right2));
		// Mark-all-read changes only the listed type: store entry 2, the type "2" message, must
		// stay unread.
		waitFor(() -> "1".equals(store().messages(id).get(0).get("isRead")));
		int read = list.getResources().getColor(R.color.black_66);
		waitFor(() -> ((TextView) row(rows, 0).findViewById(R.id.tv_content)).getCurrentTextColor() == read);
		assertEquals(2, rowCount(rows));
		assertEquals("0", store().messages(id).get(2).get("isRead"));

		View first = row(rows, 0);
		assertEquals("新版本上线", text(first, R.id.tv_content));
		click(first.findViewById(R.id.bt_delete));
		// In this dialog the negative button is the one that deletes; the store must then hold two
		// messages, none with the deleted content.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		waitFor(() -> rowCount(rows) == 1);
		assertEquals(2, store().messages(id).size());
		for (Map<String, Object> m : store().messages(id)) assertEquals(false, "新版本上线".equals(m.get("content")));

		click(list.findViewById(R.id.btn_title_left));
		handBack(centre, list);
		// Once the list's result is handed back, the type "1" count is hidden and the centre shows
		// the remaining type "1" content.
		waitFor(() -> centre.findViewById(R.id.itv_mesg_num).getVisibility() == View.GONE);
		assertEquals("系统维护通知", text(centre, R.id.system_content));
	}
}
