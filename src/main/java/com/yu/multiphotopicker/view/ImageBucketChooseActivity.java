/*
 * First step of the multi-photo picker. Once permission to read images is granted, loadBuckets
 * queries MediaStore and groups the images by folder into mBuckets, shown with a cover, name and
 * count. Tapping a folder sends its images, its name and the remaining count to
 * ImageChooseActivity for a result. If that returns RESULT_OK, the same data goes back to this
 * page's caller and this page closes; any other result leaves the folder list open.
 */
package com.yu.multiphotopicker.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.logistics.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.multiphotopicker.model.ImageBucket;
import com.yu.multiphotopicker.model.ImageItem;
import com.yu.multiphotopicker.util.CustomConstants;
import com.yu.multiphotopicker.util.IntentConstants;
import com.yu.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：按文件夹列出手机里的图片，点开一个文件夹到 ImageChooseActivity 选图；
 * 选好后两个页面一起关闭，回到调用者（选中的图片已加入 CustomConstants.mDataList）。
 */
public class ImageBucketChooseActivity extends Activity {
	/**
	 * Request codes that tell the chooser's result apart from the permission result.
	 */
	private static final int REQUEST_CHOOSE = 1;
	private static final int REQUEST_PERMISSION = 2;

	private List<ImageBucket> mBuckets = new ArrayList<ImageBucket>();
	private BaseAdapter mAdapter;
	/**
	 * How many more images may be picked. It defaults to CustomConstants.MAX_IMAGE_THREE when the
	 * caller passes nothing, and is forwarded to the chooser unchanged.
	 */
	private int availableSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_bucket_choose);
		availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, CustomConstants.MAX_IMAGE_THREE);
		((TextView) findViewById(R.id.title_bar)).setText("相册");
		findViewById(R.id.finish_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.listview);
		// The adapter holds mBuckets itself, so loadBuckets refills that same list in place and
		// then notifies the adapter.
		mAdapter = new CommonAdapter<ImageBucket>(this, mBuckets, R.layout.item_bucket_list) {
			@Override
			public void convert(ViewHolder holder, ImageBucket bucket) {
				holder.setText(R.id.tv_name, bucket.bucketName);
				holder.setText(R.id.count, bucket.count + "张");
				// The cover is the folder's first image, which is its newest because rows are read
				// newest first.
				GlideImageLoadUtils.showImageView(ImageBucketChooseActivity.this, R.drawable.ic_stub,
						bucket.imageList.get(0).sourcePath, (ImageView) holder.getView(R.id.cover));
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageBucket bucket = mBuckets.get(position);
				Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
				intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST, (Serializable) bucket.imageList);
				intent.putExtra(IntentConstants.EXTRA_BUCKET_NAME, bucket.bucketName);
				intent.putExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, availableSize);
				startActivityForResult(intent, REQUEST_CHOOSE);
			}
		});
		// Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; earlier versions use
		// READ_EXTERNAL_STORAGE.
		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
			loadBuckets();
		} else {
			// Without the permission, loading waits for onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_PERMISSION) {
			// Only one permission is requested, so only the first result is checked. An empty
			// result array, as from a cancelled request, counts as denied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadBuckets();
			} else {
				ToastUtils.showToast("没有读取图片的权限", 100);
			}
		}
	}

	/** 按所在文件夹分组读取设备上的图片，新的在前 */
	private void loadBuckets() {
		// LinkedHashMap keeps folders in the order first seen. Since rows come newest first, the
		// folder holding the newest image is listed first.
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		// The column order matters: indexes 0, 1 and 2 below read the id, the file path and the
		// folder name.
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(1);
				if (path == null) {
					continue;
				}
				String name = cursor.getString(2);
				if (name == null) {
					// Without a display name, the name of the file's parent directory is used.
					// Buckets are keyed by name, so two folders with the same name are merged into
					// one.
					name = new File(path).getParentFile().getName();
				}
				ImageBucket bucket = map.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					map.put(name, bucket);
				}
				ImageItem item = new ImageItem(path);
				item.imageId = cursor.getString(0);
				// The full image path also serves as the thumbnail path.
				item.thumbnailPath = path;
				bucket.imageList.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		// Clearing first makes a repeated call replace the buckets rather than add to them.
		mBuckets.clear();
		mBuckets.addAll(map.values());
		mAdapter.notifyDataSetChanged();
		if (mBuckets.isEmpty()) {
			ToastUtils.showToast("没有找到图片", 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CHOOSE && resultCode == RESULT_OK) {
			// Passes the chooser's result intent straight back to this page's caller.
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
