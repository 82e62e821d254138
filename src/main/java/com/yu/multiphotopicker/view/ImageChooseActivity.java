/*
 * Shows the images of one folder, passed in the launching Intent, in a grid where tapping toggles
 * a selection capped at a limit that also comes from the Intent. Selection is kept in two places
 * that the click handler keeps in step: the isSelected flag on each ImageItem, which drives the
 * overlay the adapter draws, and the mSelected list, which holds the chosen items in tap order.
 * The finish button appends mSelected to the shared CustomConstants.mDataList, sets
 * CustomConstants.isChos and closes with RESULT_OK.
 */
package com.yu.multiphotopicker.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevan.logistics.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.multiphotopicker.model.ImageItem;
import com.yu.multiphotopicker.util.CustomConstants;
import com.yu.multiphotopicker.util.IntentConstants;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册文件夹里的图片：点击选中/取消，最多选 can_add_image_size 张；
 * “完成”把选中的图片加入 CustomConstants.mDataList 并返回。
 */
public class ImageChooseActivity extends Activity {
	private List<ImageItem> mDataList;
	/**
	 * Chosen items in the order they were tapped; its size is checked against availableSize and
	 * shown on the finish button.
	 */
	private List<ImageItem> mSelected = new ArrayList<ImageItem>();
	private int availableSize;
	private Button mFinishBtn;
	private BaseAdapter mAdapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
		if (mDataList == null) {
			mDataList = new ArrayList<ImageItem>();
		}
		// Flags are cleared because the items arrive deserialized with whatever isSelected state
		// they were sent with, while mSelected starts empty; without this a flagged item would
		// look selected but would not be counted or returned.
		for (ImageItem item : mDataList) {
			item.setSelected(false);
		}
		availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, CustomConstants.MAX_IMAGE_THREE);
		((TextView) findViewById(R.id.title_bar)).setText(getIntent().getStringExtra(IntentConstants.EXTRA_BUCKET_NAME));
		mFinishBtn = (Button) findViewById(R.id.finish_btn);
		mFinishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appends rather than replaces, so images already in the shared list stay and
				// these follow them.
				CustomConstants.mDataList.addAll(mSelected);
				CustomConstants.isChos = true;
				setResult(RESULT_OK);
				finish();
			}
		});
		GridView gridView = (GridView) findViewById(R.id.gridview);
		mAdapter = new CommonAdapter<ImageItem>(this, mDataList, R.layout.item_image_list) {
			@Override
			public void convert(ViewHolder holder, ImageItem item) {
				GlideImageLoadUtils.showImageView(ImageChooseActivity.this, R.drawable.ic_stub, item.sourcePath,
						(ImageView) holder.getView(R.id.image));
				int visibility = item.isSelected ? View.VISIBLE : View.GONE;
				holder.getView(R.id.selected_tag).setVisibility(visibility);
				holder.getView(R.id.image_selected_bg).setVisibility(visibility);
			}
		};
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = mDataList.get(position);
				if (item.isSelected) {
					item.setSelected(false);
					mSelected.remove(item);
				} else if (mSelected.size() >= availableSize) {
					ToastUtils.showToast("最多选择" + availableSize + "张图片", 100);
					return;
				} else {
					item.setSelected(true);
					mSelected.add(item);
				}
				updateFinishButton();
				mAdapter.notifyDataSetChanged();
			}
		});
		updateFinishButton();
	}

	private void updateFinishButton() {
		mFinishBtn.setText("完成(" + mSelected.size() + "/" + availableSize + ")");
		// The label shows count over limit, e.g. 0/3, and the button stays disabled until at least
		// one image is chosen.
		mFinishBtn.setEnabled(!mSelected.isEmpty());
	}
}
