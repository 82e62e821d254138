package com.quadevan.logistics.mycenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.logistics.R;
import com.quadevan.testsupport.AppTestSupport;
import com.yu.picture.PictureActivity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** Screen-driving helpers shared by the "my centre" tests. */
abstract class MycenterTestBase extends AppTestSupport {
	private NetworkInfo network;

	/** Waits until the app starts a screen (after a server reply). */
	void waitStarted() {
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
	}

	/** The list's own rows, without the pull-to-refresh header and footer. */
	static int rowCount(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Row i as the list's adapter draws it. */
	static View row(ListView list, int i) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** Takes the device's network away, or gives it back. */
	void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!on) network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}

	/** The TextView under root showing exactly this text (tab titles and the like). */
	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	static byte[] png(int rgb) throws Exception {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 40, 30);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/**
	 * Taps the caller's picture view, then in PictureActivity chooses 相册 and hands back a gallery
	 * picture with these bytes, as the gallery app would.
	 */
	void pickPicture(Activity caller, int pictureView, byte[] bytes) {
		click(caller.findViewById(pictureView));
		PictureActivity picture = opened(PictureActivity.class);
		click(picture.findViewById(R.id.btn_gallery_update));
		Intent gallery = shadowOf(picture).getNextStartedActivityForResult().intent;
		Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
		shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
		shadowOf(picture).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
	}
}
