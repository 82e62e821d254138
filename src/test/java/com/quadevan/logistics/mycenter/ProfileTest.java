/*
 * Saves a new name and a gallery avatar on the user-info screen. It checks both the store's user
 * and the preferences the app keeps: userName, and headImg naming the stored file whose bytes
 * equal the picked image. The second test sends every request to an HTML page and checks that the
 * screen stays open once the save's dialog closes.
 */
package com.quadevan.logistics.mycenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quadevan.logistics.R;
import com.yu.utils.SharedPreferencesUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MycenterTestBase {

	@Test
	public void savesNewNameAndAvatar() throws Exception {
		String id = login();
		UserInfoActivity screen = start(UserInfoActivity.class);
		type(screen, R.id.activity_user_info_name, "王小明");
		byte[] avatar = png(0x33AA55);
		pickPicture(screen, R.id.user_info_fix_headimg, avatar);

		click(screen.findViewById(R.id.activity_user_info_save));
		waitFor(screen::isFinishing);

		Map<String, Object> user = store().user(id);
		assertEquals("王小明", user.get("name"));
		String photo = (String) user.get("photo");
		assertArrayEquals(avatar, store().file(photo));
		assertEquals(photo, SharedPreferencesUtils.getParam("headImg", ""));
		assertEquals("王小明", SharedPreferencesUtils.getParam("userName", ""));
	}

	@Test
	public void aSaveAnsweredWithAGatewayPageKeepsTheScreen() throws Exception {
		login();
		UserInfoActivity screen = start(UserInfoActivity.class);
		// The HTML reply is set only after the screen has loaded, so the screen's own load still
		// reaches the stub server.
		serverAnswers("<html><body>502 Bad Gateway</body></html>");
		click(screen.findViewById(R.id.activity_user_info_save));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
	}
}
