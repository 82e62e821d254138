/*
 * Pages full-screen through a list of images from the launching Intent, starting at a given
 * position, and lets the user delete the current page. The activity works on its own copy of the
 * list. back() is the single exit path, used by the exit button, the back key and deleting the
 * last image; it writes the remaining items into the shared CustomConstants.mDataList, sets
 * CustomConstants.isChos and returns them as the EXTRA_IMAGE_LIST result.
 */
package com.yu.multiphotopicker.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quadevan.logistics.R;
import com.yu.multiphotopicker.model.ImageItem;
import com.yu.multiphotopicker.util.CustomConstants;
import com.yu.multiphotopicker.util.IntentConstants;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览已选图片：左右翻页，“删除”去掉当前这张；返回时把剩下的图片写回 CustomConstants.mDataList
 * （并作为 image_list 结果返回）。
 */
public class ImageZoomActivity extends Activity {
	/**
	 * Filled with addAll, so deletions here do not touch the list object carried in the Intent.
	 */
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private ViewPager mPager;
	private PagerAdapter mAdapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zoom);
		List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
		if (list != null) {
			mDataList.addAll(list);
		}
		int current = getIntent().getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mAdapter = new ZoomAdapter();
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(current);
		findViewById(R.id.photo_bt_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.photo_bt_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDataList.isEmpty()) {
					return;
				}
				// Removes the image on the current page; if that empties the list the activity
				// closes at once, otherwise the pager is told to rebuild.
				mDataList.remove(mPager.getCurrentItem());
				if (mDataList.isEmpty()) {
					back();
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void back() {
		// Clearing first makes the shared list match what remains here, so images deleted on this
		// screen disappear from it too.
		CustomConstants.mDataList.clear();
		CustomConstants.mDataList.addAll(mDataList);
		CustomConstants.isChos = true;
		Intent intent = new Intent();
		// Wrapped in a new ArrayList so the extra is a Serializable snapshot not tied to
		// mDataList.
		intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST, (Serializable) new ArrayList<ImageItem>(mDataList));
		setResult(RESULT_OK, intent);
		finish();
	}

	private class ZoomAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImageZoomActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String path = mDataList.get(position).sourcePath;
			// Paths beginning with "http" are loaded as URLs; anything else is treated as a local
			// file path.
			if (path.startsWith("http")) {
				Glide.with(ImageZoomActivity.this).load(path).placeholder(R.drawable.ic_stub).into(imageView);
			} else {
				Glide.with(ImageZoomActivity.this).load(new File(path)).placeholder(R.drawable.ic_stub).into(imageView);
			}
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager discard and recreate every page after
			// notifyDataSetChanged; without it a deleted image could stay on screen at its old
			// position.
			return POSITION_NONE;
		}
	}
}
