/*
 * Covers the two follow-ups the details screen offers: rating a done waybill and reporting damage
 * on a delivered one. Each test opens the follow-up screen from details, fills it in, commits, and
 * checks the fields the store writes: shipTags, shipStars and shipComment, or badPrice, badRemarks
 * and the bytes of the uploaded picture.
 */
package com.quadevan.waybill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.quadevan.logistics.R;
import com.yu.multiphotopicker.model.ImageItem;
import com.yu.multiphotopicker.util.CustomConstants;
import com.yu.multiphotopicker.view.ImageBucketChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

public class RateAndReportTest extends WaybillTestBase {

	@Test
	public void ratingOfDoneWaybillIsStored() {
		Map<String, Object> w = store().addWaybill(userId, "5");
		OrderDetailsActivity details = details(w);
		click(details.findViewById(R.id.btn_evaluate));
		IntentForResult rate = startedForResult(details);
		EvaluateActivity a = start(EvaluateActivity.class, rate.intent);
		GridView tags = a.findViewById(R.id.gv_comment);
		// The store offers six tags; waitFor is needed because they load after the screen starts.
		waitFor(() -> tags.getAdapter().getCount() == 6);

		click(a.findViewById(R.id.btn_commit));
		// A commit with no tag chosen only shows the toast and sends nothing.
		assertEquals("请选择评价标签！", toast());
		tags.performItemClick(null, 0, 0);
		tags.performItemClick(null, 2, 2);
		((RatingBar) a.findViewById(R.id.rb_score)).setRating(4);
		((EditText) a.findViewById(R.id.et_input)).setText("准时送达，很满意");
		click(a.findViewById(R.id.btn_commit));
		waitFor(a::isFinishing);
		// The texts of tags 0 and 2 are stored joined by a comma.
		assertEquals("准时送达,货物完好", w.get("shipTags"));
		assertEquals("4", w.get("shipStars"));
		assertEquals("准时送达，很满意", w.get("shipComment"));

		// Handing back the result makes details show 已评价 and disable the rating button.
		shadowOf(details).receiveResult(rate.intent, shadowOf(a).getResultCode(), null);
		assertEquals("已评价", text(details, R.id.btn_evaluate));
		assertFalse(details.findViewById(R.id.btn_evaluate).isEnabled());
	}

	@Test
	public void damageReportWithPhotoIsStored() throws IOException {
		Map<String, Object> w = store().addWaybill(userId, "4");
		store().deliver(id(w));
		click(details(w).findViewById(R.id.btn_huosun));
		// The picture list is static and shared with the picker screen, so it is cleared to keep
		// pictures from another test out of the grid.
		CustomConstants.mDataList.clear();
		ActivityController<ReportlossActivity> c = Robolectric.buildActivity(ReportlossActivity.class, nextStarted()).setup();
		ReportlossActivity a = c.get();
		GridView photos = a.findViewById(R.id.mygridview);
		photos.performItemClick(null, 0, 0);
		Intent pick = nextStarted();
		assertEquals(ImageBucketChooseActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is started allowing 3 pictures.
		assertEquals(3, pick.getIntExtra("can_add_image_size", 0));

		// what the picker hands back: the chosen picture of the device joins the shared list
		File photo = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "damage.jpg");
		// The exact bytes are compared at the end with what the store received.
		byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
		Files.write(photo.toPath(), bytes);
		CustomConstants.mDataList.add(new ImageItem(photo.getPath()));
		CustomConstants.isChos = true;
		// isChos together with pause and resume makes the screen read the shared list again; the
		// grid then has 2 cells, the picture and one more.
		c.pause().resume();
		assertEquals(2, photos.getAdapter().getCount());

		((EditText) a.findViewById(R.id.et_input_money)).setText("200");
		((EditText) a.findViewById(R.id.et_input_desc)).setText("外箱破损");
		click(a.findViewById(R.id.btn_title_right2));
		waitFor(a::isFinishing);
		assertEquals("200", w.get("badPrice"));
		assertEquals("外箱破损", w.get("badRemarks"));
		// badImg names the file the store received; its bytes must match those written above.
		assertArrayEquals(bytes, store().file((String) w.get("badImg")));
	}
}
