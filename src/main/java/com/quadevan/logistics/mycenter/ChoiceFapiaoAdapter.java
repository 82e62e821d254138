/*
 * List adapter that shows one row per waybill entity, with a checkbox that mirrors each entity's
 * checked flag. It keeps the list reference it was given rather than a copy of its own.
 * setSelectedPosition marks at most one entity as checked and redraws, so the selection lives in
 * the data rather than in the row views.
 */
package com.quadevan.logistics.mycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadevan.bean.YunDanListBean;
import com.quadevan.logistics.R;

import java.util.List;

/**
 * 选择运单开发票
 *
 */
public class ChoiceFapiaoAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	private int selectedPosition = 0;
	private Context context;
	private List<YunDanListBean.YunDanListEntity> list;
	public static int temp=-1;     

	public ChoiceFapiaoAdapter(Context context,List<YunDanListBean.YunDanListEntity> list) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.list = list;
	}         

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		if(list != null && list.size()>0){
			return	list.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View conterView, ViewGroup arg2) {
		ViewHolder vh;
		// A new row is inflated once and caches its child views in a ViewHolder set as its tag;
		// recycled rows reuse that holder.
		if(conterView == null){
			conterView = inflater.inflate(R.layout.item_choice_dingdan, null);
			vh = new ViewHolder();
			vh.checkBox = (CheckBox)conterView.findViewById(R.id.choose_item);
			vh.tv_huowu_start = (TextView)conterView.findViewById(R.id.tv_huowu_start);
			vh.tv_huowu_end = (TextView)conterView.findViewById(R.id.tv_huowu_end);
			vh.tv_huowu_order = (TextView)conterView.findViewById(R.id.tv_huowu_order);
			vh.item_order_status = (TextView)conterView.findViewById(R.id.item_order_status);
			conterView.setTag(vh);
		}else{
			vh = (ViewHolder)conterView.getTag();
		}
		// The checkbox is disabled so the user cannot toggle it directly; its state comes only
		// from entity.isChecked().
		vh.checkBox.setEnabled(false);

		YunDanListBean.YunDanListEntity entity = list.get(position);
		// Set on every bind so a recycled row does not keep the check from the row it showed
		// before.
		vh.checkBox.setChecked(entity.isChecked());
		vh.tv_huowu_start.setText(entity.getStartCity());
		vh.tv_huowu_end.setText(entity.getEndCity());
		vh.tv_huowu_order.setText(entity.getWaybillNum());
		vh.item_order_status.setText(entity.getWaybillPrice());

		return conterView;   
	}

	public class ViewHolder{
		CheckBox checkBox;
		TextView tv_huowu_start;
		TextView tv_huowu_end;
		TextView tv_huowu_order;
		TextView  item_order_status;
	}

	public void setSelectedPosition(int position) {
		// Checks the entity at position and unchecks all others; an out-of-range value such as -1
		// leaves every entity unchecked.
		for (int i=0; i<list.size(); i++) {
			if(i == position) {
				list.get(i).setChecked(true);
			} else {
				list.get(i).setChecked(false);
			}
		}
		notifyDataSetChanged();
	}

	public void refresh(List<YunDanListBean.YunDanListEntity> list){
		// Replaces the held reference; when given the list it already holds, this only redraws.
		this.list = list;
		notifyDataSetChanged();
	}

}
