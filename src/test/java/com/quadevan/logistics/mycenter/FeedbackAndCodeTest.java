/*
 * Drives the feedback and invitation-code screens as a freshly made user. Submitting with nothing
 * typed must toast and leave the store's feedback count unchanged. Submitting text must finish the
 * screen and store the content together with the logged-in name. The invitation screen must show
 * the inviteCode that the store gave the user.
 */
package com.quadevan.logistics.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quadevan.logistics.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndCodeTest extends MycenterTestBase {

	@Test
	public void feedbackIsStoredAndEmptyRefused() {
		loginAs(newPhone(), "123456", "李四");
		LiuYanFanKuiActivity screen = start(LiuYanFanKuiActivity.class);
		int before = store().feedbacks().size();
		click(screen.findViewById(R.id.submit));
		assertEquals("请输入反馈内容", toast());
		assertEquals(before, store().feedbacks().size());

		type(screen, R.id.ed_content, "希望增加夜间装货时段");
		click(screen.findViewById(R.id.submit));
		waitFor(screen::isFinishing);
		Map<String, Object> stored = store().feedbacks().get(store().feedbacks().size() - 1);
		assertEquals("希望增加夜间装货时段", stored.get("content"));
		assertEquals("李四", stored.get("createByName"));
		assertEquals("提交成功", toast());
	}

	@Test
	public void invitationCodeShows() {
		Map<String, Object> user = loginAs(newPhone(), "123456", "王五");
		InvitationCodeActivity screen = start(InvitationCodeActivity.class);
		waitFor(() -> user.get("inviteCode").equals(text(screen, R.id.code)));
		assertFalse(text(screen, R.id.code).isEmpty());
	}
}
