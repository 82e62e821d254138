package zzscratchcommon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import com.quadevan.common.TuWenDetailsActivity;
import com.quadevan.logistics.R;
import com.quadevan.testsupport.AppTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchCommonTest extends AppTestSupport {
	@Test
	public void tuwen() {
		Intent i = new Intent(app(), TuWenDetailsActivity.class).putExtra("frompage", "关于我们").putExtra("content", "你好<b>世界</b>");
		TuWenDetailsActivity a = start(TuWenDetailsActivity.class, i);
		WebView w = a.findViewById(R.id.web);
		System.out.println("SCRATCH " + shadowOf(w).getLastLoadDataWithBaseURL().data);
		StringBuilder sb = new StringBuilder();
		print(a.getWindow().getDecorView(), sb);
		System.out.println("SCRATCH texts " + sb);
	}
	static void print(android.view.View v, StringBuilder sb) {
		if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('|');
		if (v instanceof android.view.ViewGroup) for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) print(((android.view.ViewGroup) v).getChildAt(k), sb);
	}
}
