/*
 * Binds waybill entries into swipeable list rows. Each row shows the route, order number, time,
 * quoter, price and a goods summary, and has buttons that start other activities for ordering
 * again, reporting loss, rating and viewing details. A set tracks the open rows, and starting to
 * swipe one row open first closes every tracked row. The delete button only asks for confirmation
 * and then posts the waybill id to the owner's Handler as message code 5. The owner does the
 * deletion and hands back a new list through refreshData.
 */
package com.quadevan.waybill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quadevan.bean.YunDanListBean;
import com.quadevan.bean.YunDanListBean.YunDanListEntity;
import com.quadevan.fahuo.LiJiFaHuoActivity;
import com.quadevan.logistics.R;
import com.yu.view.SwipeLayout;
import com.yu.view.SwipeLayout.SwipeListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 运单列表的适配器
 */
public class DeleteQuoteAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The owner's list, read by position in getView; refreshData replaces this reference and
	 * redraws.
	 */
	private List<YunDanListEntity> data;
	private LayoutInflater inflater;
	/**
	 * Receives the delete requests built in DelSchedule, so its handleMessage must recognise
	 * TO_DELETE.
	 */
	private Handler handler;

	public DeleteQuoteAdapter(Context context, List<YunDanListEntity> data,
			String page, Handler handler) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.page = page;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null or empty list both count as zero rows, so the list shows nothing rather than
		// reading from null.
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Holds one row's child views so findViewById runs once per inflated row; it is stored in and
	 * recovered from the row's tag.
	 */
	private class ViewHorld {
		Button delete;

		// 运单起始地，目的地，订单号，下单时间
		TextView tv_huowu_start;
		TextView tv_huowu_end;
		TextView tv_huowu_order;
		TextView tv_huowu_time;
		// 货物品名，重量，体积，包装
		TextView tv_huowu_name;
		TextView tv_huowu_weight;
		TextView tv_huowu_volume;

		// 报价
		TextView tv_baojiaren;
		TextView tv_baojia_price;

		// 再下一单，货损上报，评价
		TextView orderBtn;
		TextView huosun;
		TextView evaluate;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHorld vh;
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// kept in its tag.
		if (convertView == null) {
			vh = new ViewHorld();
			convertView = inflater.inflate(R.layout.item_quote_list_delete,
					null);
			vh.delete = (Button) convertView.findViewById(R.id.bt_delete);
			vh.tv_huowu_start = (TextView) convertView
					.findViewById(R.id.tv_huowu_start);
			vh.tv_huowu_end = (TextView) convertView
					.findViewById(R.id.tv_huowu_end);
			vh.tv_huowu_order = (TextView) convertView
					.findViewById(R.id.tv_huowu_order);
			vh.tv_huowu_time = (TextView) convertView
					.findViewById(R.id.tv_huowu_time);
			vh.tv_huowu_name = (TextView) convertView
					.findViewById(R.id.tv_huowu_name);
			vh.tv_huowu_weight = (TextView) convertView
					.findViewById(R.id.tv_huowu_weight);
			vh.tv_huowu_volume = (TextView) convertView
					.findViewById(R.id.tv_huowu_volume);
			vh.tv_baojiaren = (TextView) convertView
					.findViewById(R.id.tv_baojiaren);
			vh.tv_baojia_price = (TextView) convertView
					.findViewById(R.id.tv_baojia_price);
			vh.orderBtn = (TextView) convertView
					.findViewById(R.id.item_order_again);
			vh.huosun = (TextView) convertView
					.findViewById(R.id.item_order_huosun);
			vh.evaluate = (TextView) convertView
					.findViewById(R.id.item_order_evaluate);
			convertView.setTag(vh);
		} else {
			vh = (ViewHorld) convertView.getTag();
		}
		final YunDanListEntity waybill = data.get(position);
		vh.tv_huowu_start.setText(waybill.getStartCity());
		vh.tv_huowu_end.setText(waybill.getEndCity());
		vh.tv_huowu_order.setText(waybill.getWaybillNum());
		vh.tv_huowu_time.setText(waybill.getAddDate());
		String brokerName = waybill.getBrokerName();
		// A broker's name takes priority; only when it is null or empty does the row show the
		// driver's name and phone instead.
		if (!TextUtils.isEmpty(brokerName)) {
			// 由经纪人报价的Name值决定
			vh.tv_baojiaren.setText(waybill.getBrokerName() + "("
					+ waybill.getBrokerPhone() + ")");
		} else {
			// 由司机报价的Name值决定
			vh.tv_baojiaren.setText(waybill.getDriverName() + "("
					+ waybill.getDriPhone() + ")");
		}
		String price = waybill.getWaybillPrice();
		// Only a non-empty price is written; otherwise the view keeps the text it already had.
		if (!TextUtils.isEmpty(price)) {
			vh.tv_baojia_price.setText(price);
		}

		// Segments are joined with tab-bar-tab separators. For example, name "Steel", weight "12"
		// and packaging "Box" give "Steel", then the weight segment with its unit, then the "Box"
		// segment. A weight of "0" is skipped like an empty one.
		StringBuffer details = new StringBuffer();
		if (!TextUtils.isEmpty(waybill.getGoodsName())) {
			details.append(waybill.getGoodsName());
		}
		if (!TextUtils.isEmpty(waybill.getGoodsWeight())
				&& !"0".equals(waybill.getGoodsWeight())) {
			details.append("\t|\t" + waybill.getGoodsWeight() + "吨");
		}
		if (!TextUtils.isEmpty(waybill.getGoodsVolume())) {
			details.append("\t|\t" + waybill.getGoodsVolume() + "方");
		}
		if (!TextUtils.isEmpty(waybill.getPackaging())) {
			details.append("\t|\t" + waybill.getPackaging());
		}
		vh.tv_huowu_name.setText(details);

		// Only the exact string "0" enables the rate button; any other value, including null,
		// disables it and swaps in the second background.
		if ("0".equals(waybill.getShipIsComment())) {
			vh.evaluate.setEnabled(true);
			vh.evaluate.setText("评价");
			vh.evaluate.setBackgroundResource(R.drawable.circle_button_blue_dp13);
		} else {
			vh.evaluate.setEnabled(false);
			vh.evaluate.setText("已评价");
			vh.evaluate.setBackgroundResource(R.drawable.circle_button_blue_2dp13);
		}

		vh.orderBtn.setText("再下一单");
		// Listeners are set again on every bind so that each one captures this row's waybill, not
		// the one the recycled view showed before.
		vh.orderBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, LiJiFaHuoActivity.class);
				intent.putExtra("from", "运单");
				intent.putExtra("orderData", waybill);
				context.startActivity(intent);
			}
		});
		vh.huosun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ReportlossActivity.class);
				intent.putExtra("id", waybill.getId());
				context.startActivity(intent);
			}
		});

		vh.evaluate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, EvaluateActivity.class);
				intent.putExtra("id", waybill.getId());
				context.startActivity(intent);
			}
		});

		// The inflated row root must be a SwipeLayout or this cast fails. Closing it here stops a
		// recycled row that was swiped open from appearing open for another waybill.
		SwipeLayout view = (SwipeLayout) convertView;
		view.close(false, false);
		view.setSwipeListener(mSwipeListener);
		// 给删除按钮设置事件
		vh.delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DelSchedule(position);
			}
		});

		// 进入详情页面
		view.getFrontView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, OrderDetailsActivity.class);
				intent.putExtra("page", page);
				intent.putExtra("orderData", waybill);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	// 条目对象
	private HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
	private String page = "";

	/**
	 * onStartOpen closes every tracked row before recording the new one, so only one row stays
	 * open. onClose drops a row once it finishes closing.
	 */
	SwipeListener mSwipeListener = new SwipeListener() {
		@Override
		public void onOpen(SwipeLayout view) {
			mUnClosedLayouts.add(view);
		}

		@Override
		public void onClose(SwipeLayout view) {
			mUnClosedLayouts.remove(view);// 说明手动关闭
		}

		@Override
		public void onStartOpen(SwipeLayout swipeLayout) {
			closeAllLayout();
			mUnClosedLayouts.add(swipeLayout);// 只打开了当前的这个
		}

		@Override
		public void onStartClose(SwipeLayout swipeLayout) {
		}
	};

	public int getUnClosedCount() {
		return mUnClosedLayouts.size();
	}

	/**
	 * Each tracked row is closed with animation and the set is emptied afterwards; clearing after
	 * the loop keeps the iteration from being disturbed by removals made here.
	 */
	public void closeAllLayout() {
		if (mUnClosedLayouts.size() == 0)
			return;
		Iterator<SwipeLayout> iterable = mUnClosedLayouts.iterator();
		while (iterable.hasNext()) {
			SwipeLayout swipeLayout = iterable.next();
			swipeLayout.close(true, false);
		}
		mUnClosedLayouts.clear();
		return;
	}

	/**
	 * 弹出删除确认框，确定后通知页面删除该条运单
	 * 
	 * @param postion
	 */
	public void DelSchedule(final int postion) {
		// Confirmation sits on the negative button slot and cancel on the neutral slot. The id is
		// read from data only when confirm is pressed, and the owner receives it as message obj
		// with code TO_DELETE.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("删除订单")
				.setMessage("确定删除该条订单？")
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String id = data.get(postion).getId();
								Message message = handler.obtainMessage();
								message.what = TO_DELETE;
								message.obj = id;
								handler.sendMessage(message);
								dialog.dismiss();
							}
						});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Must equal the fragment's own TO_DELETE value so its handler routes the request to
	 * deleteData.
	 */
	private static final int TO_DELETE = 5;

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the ListView asks getCount and
	 * getView again.
	 */
	public void refreshData(List<YunDanListBean.YunDanListEntity> data) {
		this.data = data;
		notifyDataSetChanged();
	}
}
