package com.quadevan.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quadevan.logistics.R;
import com.quadevan.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Searching the user's waybills by number. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestSupport {

	private SearchActivity search(String number) {
		SearchActivity a = start(SearchActivity.class);
		EditText field = a.findViewById(R.id.et_serch);
		field.requestFocus();
		shadowOf(a).setCurrentFocus(field); // Robolectric keeps the focus the window reports apart
		field.setText(number);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		return a;
	}

	@Test
	public void findsAWaybillByItsNumber() {
		String user = login();
		store().addWaybill(user, "4");
		Map<String, Object> wanted = store().addWaybill(user, "5");
		String number = (String) wanted.get("waybillNum");
		SearchActivity a = search(number);
		assertEquals("完成", MainActivityTest.text(MainActivityTest.rows(a.pull_refresh, 1).get(number), R.id.item_order_status).trim());
	}

	@Test
	public void anEmptyNumberAsksForOne() {
		login();
		search("");
		assertEquals("请输入运单号", toast());
	}
}
