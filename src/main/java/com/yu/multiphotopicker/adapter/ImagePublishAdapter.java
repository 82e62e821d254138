package com.yu.multiphotopicker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadevan.logistics.R;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.multiphotopicker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private Context mContext;
	private int max_size;
	private int imageid;// 添加按钮显示的图片id

	public ImagePublishAdapter(Context context, List<ImageItem> dataList, int maxSize,int imgId) {
		mContext = context;
		mDataList = dataList;
		max_size = maxSize;
		imageid = imgId;
	}

	@Override
	public int getCount() {
		// With max 3: two images give 3 cells (two images and the add cell), three images give 3
		// cells with no add cell, and a null list gives 1 add cell.
		return mDataList == null ? 1 : (mDataList.size() == max_size ? max_size : mDataList.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the add cell, because its position equals the list size.
		return mDataList != null && mDataList.size() == max_size ? mDataList.get(position) : (mDataList != null && position >= 0 && position < mDataList
				.size() ? mDataList.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view on every call instead of reusing convertView.
		convertView = View.inflate(mContext, R.layout.item_publish, null);
		ImageView imageIv = (ImageView) convertView.findViewById(R.id.item_grid_image);
		if (isShowAddItem(position)) {// 最后一个显示添加图片
			imageIv.setImageResource(imageid);
			imageIv.setBackgroundResource(R.color.white);
		} else {
			final ImageItem item = mDataList.get(position);
			if(item.sourcePath.contains("uploadFile")){
				GlideImageLoadUtils.showImageView(mContext, R.drawable.ic_stub, item.sourcePath, imageIv);
			}else{
				GlideImageLoadUtils.showImageView(mContext, R.drawable.ic_stub, "file://" + item.sourcePath, imageIv);
			}
		}

		return convertView;
	}

	private boolean isShowAddItem(int position) {
		int size = mDataList == null ? 0 : mDataList.size();
		// The add cell is the position just past the last image; it only occurs when getCount
		// counted it.
		return position == size;
	}
}
