/*
 * Draws the waybill rows of one list page and sends a status operation when a row's action button
 * is tapped. The page value given to the constructor decides what each row shows. Page 0 gets a
 * colored status badge. Pages 1 and 2 choose the button text from the price or the driver, and
 * every other page offers a repeat order. A tap copies the button's text into orderBtn, and
 * fixOrderStatus sends it as the operation. Its callbacks report to the handler, which closes the
 * wait dialog and toasts the result.
 */
package com.quadevan.waybill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevan.bean.YunDanListBean;
import com.quadevan.logistics.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends CommonAdapter<YunDanListBean.YunDanListEntity> {
	/**
	 * Used to load badge drawables and to show the wait dialog.
	 */
	private Context context;
	
	// 页面标识
	private int page;
	
	// 待接单
	private static final int P0 = 0;
	
	// 悬赏运单
	private static final int P1 = 1;
	
	// 待配送
	private static final int P2 = 2;
	
	// 运送中
	private static final int P3 = 3;
	
	// 等待签收
	private static final int P4 = 4;
	
	// 已完成
	private static final int P5 = 5;
	
	/**
	 * The operation text to send. convert overwrites it for each row drawn, so each click resets
	 * it from the tapped row's button just before fixOrderStatus reads it.
	 */
	private String orderBtn = "";
	
	/**
	 * Shown while a status request runs and dismissed at the start of handleMessage.
	 */
	private Wating wating = new Wating();
	
	public OrderListAdapter(Context context, List<YunDanListBean.YunDanListEntity> datas, int page) {
		super(context, datas, R.layout.item_order);
		this.context = context;
		this.page = page;
	}

	@SuppressLint("NewApi")
	@Override
	public void convert(ViewHolder holder, final YunDanListBean.YunDanListEntity entity) {
		TextView isHuiDan = (TextView) holder.getView(R.id.is_have_huidan);
		// The receipt badge shows only when the waybill has a receipt value.
		if(TextUtils.isEmpty(entity.getReceipt())) {
			isHuiDan.setVisibility(View.GONE);
		} else {
			isHuiDan.setVisibility(View.VISIBLE);
			isHuiDan.setText("回单");
		}
		holder.setText(R.id.tv_huowu_start, entity.getStartCity());					// 始发城市
		holder.setText(R.id.tv_huowu_end, entity.getEndCity());						// 目的城市
		holder.setText(R.id.tv_huowu_order, entity.getWaybillNum());				// 运单编号
		holder.setText(R.id.tv_huowu_time, entity.getAddDate());					// 发布时间
		holder.setText(R.id.tv_huowu_name, entity.getGoodsName());					// 货物种类
		holder.setText(R.id.tv_huowu_weight, entity.getGoodsVolume());				// 货物重量
		holder.setText(R.id.tv_huowu_volume, entity.getGoodsWeight());				// 货物体积
		// The quoting party is the broker when one is named, otherwise the driver, each shown as
		// "name(phone)".
		if(TextUtils.isEmpty(entity.getBrokerName())) {
			holder.setText(R.id.tv_baojiaren, entity.getDriverName()+"("+entity.getPhone()+")");
		} else {
			holder.setText(R.id.tv_baojiaren, entity.getBrokerName()+"("+entity.getPhone()+")");
		}
		holder.setText(R.id.tv_baojia_price, "￥"+entity.getWaybillPrice());							// 报价人价格
		
		TextView status = (TextView) holder.getView(R.id.item_order_status);
		final TextView click = (TextView) holder.getView(R.id.item_order_again);
		String state = entity.getState();
		// On page 0, state picks the label and badge color: 1 not started in green, 3 inquiring in
		// blue, 4 in progress in red, 5 done in green, 6 abnormal in yellow, 8 cancelled in gray.
		// Any other state leaves the badge as it was.
		if(page == P0) {
			
			status.setVisibility(View.VISIBLE);
			// 运单状态：1：未开始；3：询价中；4：进行中；5：完成；6：异常；8：已取消
			if ("1".equals(state)) {// 未开始
				status.setText("未开始");
				status.setBackground(context.getResources().getDrawable(R.drawable.circle_order_status_green76));
			} else if ("3".equals(state)) {// 询价中
				status.setText("询价中 ");
				status.setBackground(context.getResources().getDrawable(R.drawable.circle_order_status_blue));
			} else if ("4".equals(state)) {// 进行中
				status.setText("进行中 ");
				status.setBackground(context.getResources().getDrawable(R.drawable.circle_order_status_red));
			} else if ("5".equals(state)) {// 完成
				status.setText("完成 ");
				status.setBackground(context.getResources().getDrawable(R.drawable.circle_order_status_green));
			} else if ("6".equals(state)) {// 异常
				status.setText("异常 ");
				status.setBackground(context.getResources().getDrawable(R.drawable.circle_order_status_yellow));
			} else if ("8".equals(state)) {// 取消
				status.setText("已取消 ");
				status.setBackground(context.getResources().getDrawable(R.drawable.circle_order_status_gray));
			}
		} 
		// 页面为悬赏运单
		else if(P1 == page) {
			LinearLayout baojiaren_layout = (LinearLayout) holder.getView(R.id.baojiaren_layout);
			LinearLayout baojia_price_layout = (LinearLayout) holder.getView(R.id.baojia_price_layout);
			// With a quoted price the button offers placing the order; without one the quoter and
			// price rows are hidden and the button offers a repeat order.
			if(!TextUtils.isEmpty(entity.getWaybillPrice())) {
				orderBtn = "立即下单";
				click.setText(orderBtn);
			} else {
				baojiaren_layout.setVisibility(View.GONE);
				baojia_price_layout.setVisibility(View.GONE);
				orderBtn = "再下一单";
				click.setText(orderBtn);
			}
		} 
		// 页面为待配送
		else if(P2 == page) {
			// With no driver assigned the button offers a repeat order; otherwise it offers
			// confirming shipment.
			if(TextUtils.isEmpty(entity.getDriverId())) {
				orderBtn = "再下一单";
				click.setText(orderBtn);
			} else {
				orderBtn = "确认发货";
				click.setText(orderBtn);
			}
		} 
		else {
			orderBtn = "再下一单";
			click.setText(orderBtn);
		}
		// The listener captures this row's entity and button, so a tap sends that row's id with
		// that row's button text.
		click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 以被点击行的按钮文字作为操作
				orderBtn = click.getText().toString();
				fixOrderStatus(entity.getId());
			}
		});
	}
	
	/**
	 * 修改运单状态
	 * @param id 运单id
	 */
	private void fixOrderStatus(String id) {
		// This dialog is closed at the start of handleMessage for every outcome.
		wating.startProgressDialog(context);
		String userId = (String) SharedPreferencesUtils.getParam("userId", "");
		// The operation is the button's display text, sent with the stored user id and the waybill
		// id, paired by index.
		String[] keypass = { "operation", "userId", "id" };
		String[] valuepass = { orderBtn, userId, id };
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/tywl/api/"
				+ "waybill/getBillList", keypass, valuepass,
				new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
					}

					@Override
					public void notNet() {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * Message 1 carries the server reply, and its msg is toasted whatever the flag. Messages 2 and
	 * 3 show fixed error toasts. None of them changes the list data.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			wating.stopProgressDialog();
			String message = "";
			switch (msg.what) {
			case 1:
				message = "" + msg.obj;
				LogUtil.e("修改运单状态--货主", message);
				if(!TextUtils.isEmpty(message)) {
					try {
						JSONObject obj = new JSONObject(message);
						if("200".equals(obj.getString("flag"))) {
						}
						ToastUtils.showToast(obj.getString("msg"),100);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				ToastUtils.showToast("服务器异常",100);
				break;
			case 3:
				ToastUtils.showToast("世界最远的距离就是没有网",100);
				break;
			}
		}
	};
}
