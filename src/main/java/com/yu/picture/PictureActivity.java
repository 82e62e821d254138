/*
 * Lets the user take a photo or pick one from the gallery, then hands the result to a static
 * callback and closes. The camera path asks for the CAMERA permission first and writes the photo
 * to a cache file exposed through FileProvider, whose path survives recreation through the saved
 * instance state. onActivityResult copies either source into a fresh cache file, decodes it
 * downscaled by decode, and then calls onHanlderSuccess with the bitmap and file, or fail with a
 * message. The callback must be set with setOnResultCallback before this activity starts.
 */
package com.yu.picture;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.quadevan.logistics.R;
import com.yu.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：拍照或从相册选择。选到的图片复制到缓存目录的文件中，解码成 Bitmap，
 * 通过 setOnResultCallback 设置的回调交给调用者，然后关闭。
 */
public class PictureActivity extends Activity implements View.OnClickListener {
	private static final String AUTHORITY = "com.quadevan.logistics.fileprovider";
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;
	private static final int REQUEST_CAMERA_PERMISSION = 3;
	private static final int MAX_SIZE = 1024;

	/**
	 * Static so the caller can register it before the activity exists; it stays set after this
	 * activity finishes.
	 */
	private static OnHanlderResultCallback mCallback;
	private File mCameraFile;

	public interface OnHanlderResultCallback {
		void onHanlderSuccess(Bitmap bitmap, File file);

		void onHanlderFailure(String errorMsg);
	}

	public static void setOnResultCallback(OnHanlderResultCallback callback) {
		mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updata_pic);
		findViewById(R.id.btn_camera_update).setOnClickListener(this);
		findViewById(R.id.btn_gallery_update).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		// Restores the camera file path, because the activity may be recreated while the camera
		// app is in front, and onActivityResult needs the path to read the photo.
		if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
			mCameraFile = new File(savedInstanceState.getString("cameraFile"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCameraFile != null) {
			outState.putString("cameraFile", mCameraFile.getAbsolutePath());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_camera_update:
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
			} else {
				openCamera();
			}
			break;
		case R.id.btn_gallery_update:
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pick.setType("image/*");
			start(pick, REQUEST_GALLERY);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The camera opens only when the first grant result is granted; an empty result array
		// counts as denied.
		if (requestCode == REQUEST_CAMERA_PERMISSION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			} else {
				ToastUtils.showToast("没有相机权限", 100);
			}
		}
	}

	private void openCamera() {
		// A timestamped name gives each capture its own cache file; the FileProvider authority
		// must cover this directory for getUriForFile to succeed.
		mCameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		Uri uri = FileProvider.getUriForFile(this, AUTHORITY, mCameraFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		start(intent, REQUEST_CAMERA);
	}

	/**
	 * When no app matches, only a toast is shown and the activity stays open.
	 */
	private void start(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showToast("没有可用的应用", 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
			return;
		}
		// A cancelled pick or capture returns without calling the callback, leaving the activity
		// open for another choice.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			InputStream in;
			if (requestCode == REQUEST_CAMERA) {
				in = new FileInputStream(mCameraFile);
			} else if (data != null && data.getData() != null) {
				in = getContentResolver().openInputStream(data.getData());
			} else {
				fail("没有选择图片");
				return;
			}
			// Both sources are copied into a new cache file, so the caller always gets a plain
			// File even when the gallery returns only a content URI.
			File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
			copy(in, file);
			Bitmap bitmap = decode(file);
			if (bitmap == null) {
				fail("图片读取失败");
				return;
			}
			if (mCallback != null) {
				mCallback.onHanlderSuccess(bitmap, file);
			}
			finish();
		} catch (IOException e) {
			fail("图片读取失败");
		}
	}

	/**
	 * Each failure path shows the message, forwards it to the callback if one is set, and closes
	 * the activity.
	 */
	private void fail(String msg) {
		ToastUtils.showToast(msg, 100);
		if (mCallback != null) {
			mCallback.onHanlderFailure(msg);
		}
		finish();
	}

	private static void copy(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/** 按最长边不超过 MAX_SIZE 采样解码 */
	private static Bitmap decode(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sample = 1;
		// Doubles the sample until the larger edge divided by it fits MAX_SIZE: for 4000x3000 the
		// edge goes 4000, 2000, 1000, so sample is 4 and the bitmap is about 1000x750. If the
		// bounds pass cannot read the file, the sample stays 1 and the full decode returns null,
		// which onActivityResult reports as a failure.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
