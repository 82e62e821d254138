/*
 * Checks the invite screen's share buttons and its rules link. Each share is read back from static
 * fields on Platform, so every assert must follow the click it checks. The rules test opens
 * GuizeActivity from the intent the app started and then waits for Glide's loaded picture.
 */
package com.quadevan.logistics.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.quadevan.logistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteTest extends MycenterTestBase {

	@Test
	public void sharesReachWechatWithTitleAndLink() {
		login();
		YaoQingYouJiangActivity screen = start(YaoQingYouJiangActivity.class);
		click(screen.findViewById(R.id.share_to_friends));
		assertEquals(Wechat.NAME, Platform.lastPlatform);
		assertEquals("示例物流", Platform.lastShare.getTitle());
		assertEquals("http://share.example:8080/app/web/register.html", Platform.lastShare.getUrl());
		assertEquals(Platform.SHARE_WEBPAGE, Platform.lastShare.getShareType());

		click(screen.findViewById(R.id.share_to_circle_of_friends));
		assertEquals(WechatMoments.NAME, Platform.lastPlatform);

		click(screen.findViewById(R.id.share_to_face));
		// The third button opens a dialog instead of a platform share, so only its showing is
		// checked.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rulesImageShows() {
		login();
		YaoQingYouJiangActivity screen = start(YaoQingYouJiangActivity.class);
		click(screen.findViewById(R.id.tv_guize));
		// The rules screen starts only after a server reply, so the test waits before reading the
		// started intent.
		waitStarted();
		GuizeActivity rules = opened(GuizeActivity.class);
		assertEquals(store().codeValue("30"), rules.getIntent().getStringExtra("content"));
		ImageView img = (ImageView) rules.findViewById(R.id.img);
		// Glide cross-fades from the placeholder: the loaded picture is the transition's last layer.
		waitFor(() -> img.getDrawable() instanceof TransitionDrawable
				&& ((TransitionDrawable) img.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
	}
}
