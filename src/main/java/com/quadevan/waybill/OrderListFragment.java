/*
 * Shows one tab of the user's waybill list, filtered by a state code taken from the fragment's
 * "page" argument, in a pull-to-refresh list that pages through the server 20 rows at a time.
 * Network replies from getYunDanList and fixOrderStatus arrive on background callbacks and are
 * passed as Messages to the handler, which parses them on the main thread and updates the shared
 * data list and adapter. The adapter is built by getListData in initData, and list loads start
 * from onResume, pull-down (page 1, replacing rows) and pull-up (next page, appending). Each row's
 * action button label decides what a tap does: start a new order, confirm an order, open invoice
 * data, or mark the waybill as shipped.
 */
package com.quadevan.waybill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.bean.YunDanListBean;
import com.quadevan.bean.YunDanListBean.YunDanListEntity;
import com.quadevan.fahuo.LiJiFaHuoActivity;
import com.quadevan.logistics.R;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseFrament {
	/**
	 * Tab indices matched against the "page" argument; no constant exists for 4, so that tab falls
	 * through to the default branches.
	 */
	private static final int P0 = 0;
	private static final int P1 = 1;
	private static final int P2 = 2;
	private static final int P3 = 3;
	private static final int P5 = 5;
	/**
	 * Message code for the ship-status reply, kept apart from the list codes 1 to 3.
	 */
	private static final int FIX_STATUS = 12;

	@Bind(R.id.xiaofei_lv)
	PullToRefreshListView refreshList;
	@Bind(R.id.tv_nodata)
	TextView noDatat;
	
	/**
	 * When true, the next successful list reply clears data before adding rows, so page 1 replaces
	 * the list instead of appending to it.
	 */
	private boolean isRefresh;
	private List<YunDanListEntity> data = new ArrayList<YunDanListEntity>();
	private CommonAdapter<YunDanListEntity> adapter;
	/**
	 * One-based page number sent to the server as pageNum.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Set once a page returns fewer than pageSize rows; pull-up then stops requesting.
	 */
	private boolean isNonum;
	/**
	 * Row index the list scrolls to after a page is appended, set to the old data size at pull-up
	 * time.
	 */
	private int position = 0;
	private int page;
	/**
	 * State filter sent with every list request; it stays empty for any page value not mapped
	 * below.
	 */
	private String state = "";
	private String orderBtn = "";
	@Override
	public int findViewByLayout() {
		return R.layout.fragment_yhq;
	}

	@Override
	public void initData() {
		isRefresh = true;
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		noDatat.setText("暂无订单");
		refreshList.setEmptyView(noDatat);
		// getInt yields 0 when the key is absent, which selects the all-orders tab.
		page = getArguments().getInt("page");
		LogUtil.e("page", "page"+page);
		// 按页签选择请求的运单状态
		if (P0 == page) {
			state = "all";
		} else if (P1 == page) {
			state = "3";
		} else if (P2 == page) {
			state = "1";
		}else if (P3== page) {
			state = "4";
		}else if (P5== page) {
			state = "6";
		}
		LogUtil.e("state", "state"+state);
		// Only builds the adapter; rows are first requested in onResume.
		getListData();
		refreshList.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the fragment reloads from page 1, so changes made in detail or order
		// screens show up.
		isRefresh = true;
		pageIndex = 1;
		getYunDanList();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every reply, including errors, ends the loading dialog and the pull indicator first.
			stopLoading();
			refreshList.onRefreshComplete();
			String result = msg.obj + "";
			switch (msg.what) {
			case 1:
				LogUtil.e("运单列表", result);
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					YunDanListBean bean;
					try {
						bean = gson.fromJson(result,
								YunDanListBean.class);
					} catch (JsonSyntaxException e) {
						ToastUtils.showToast("服务器异常", 100);
						break;
					}
					if ("200".equals(bean.getFlag())) {
						if (bean.getData() != null) {
							// A refresh empties the list and clears isNonum before the new page is
							// added.
							if (isRefresh) {
								data.clear();
								isRefresh = false;
								isNonum = false;
							}
							// With pageSize 20, a reply of 13 rows marks this as the last page;
							// exactly 20 leaves pull-up enabled.
							if (bean.getData().size() < pageSize
									&& bean.getData().size() >= 0) {
								isNonum = true;
							}

							if (bean.getData() != null
									&& bean.getData().size() > 0) {
								// Appends at the end and scrolls to the first new row, e.g.
								// position 20 after the second page loads.
								data.addAll(data.size(), bean.getData());
								refreshList.getRefreshableView().setSelection(
										position);
							}
						}else{
							// A reply with no data array empties the list.
							data.clear();
						}
						adapter.refreshData(data);
					} else {
						ToastUtils.showToast(bean.getMsg(), 100);
					}
				}

				break;
			case 2:// 服务器异常
				// Only list requests set arg1 to 1; a failed pull-up from page 3 to 2 puts
				// pageIndex back to 2, so the next pull-up asks for that page again.
				if (msg.arg1 == 1 && pageIndex > 1) pageIndex--; // 加载更多失败，下次仍加载这一页
				ToastUtils.showToast("服务器异常", 100);
				break;
			case 3:// 无网络
				if (msg.arg1 == 1 && pageIndex > 1) pageIndex--; // 加载更多失败，下次仍加载这一页
				ToastUtils.showToast("世界最远的距离就是没有网", 100);
				break;
			case FIX_STATUS:// 修改运单状态
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = null;
					try {
						json = new JSONObject(result);
						// After a successful status change the list reloads from page 1; the
						// server's msg is shown whether or not the flag is "200".
						if ("200".equals(json.getString("flag"))) {
							isRefresh = true;
							pageIndex = 1;
							getYunDanList();
						}
						ToastUtils.showToast(json.getString("msg"), 100);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	private void getListData() {
		// Rows are bound from the shared data list, which the handler fills and passes back
		// through refreshData.
		adapter = new CommonAdapter<YunDanListBean.YunDanListEntity>(getActivity(),
				data, R.layout.item_order) {
			@SuppressLint("NewApi")
			public void convert(final ViewHolder holder, final YunDanListEntity entity) {
				
				// 是否有回单
				TextView isHuiDan = holder.getView(R.id.is_have_huidan);
				if (entity.getIsReceipt().equals("0")) {
					isHuiDan.setVisibility(View.GONE);
				} else {
					isHuiDan.setVisibility(View.VISIBLE);
					isHuiDan.setText("回单");
				}
				holder.setText(R.id.tv_huowu_start, entity.getStartCity());
				holder.setText(R.id.tv_huowu_end, entity.getEndCity());
				holder.setText(R.id.tv_huowu_order, entity.getWaybillNum());
				holder.setText(R.id.tv_huowu_time, entity.getAddDate());
				// Joins the goods fields with tab-bar separators, e.g. name Steel, weight 5, no
				// volume and packaging Box gives "Steel\t|\t5吨\t|\tBox"; a weight of "0" is left
				// out.
				StringBuffer details = new StringBuffer();
				if (!TextUtils.isEmpty(entity.getGoodsName())) {
					details.append(entity.getGoodsName());
				}
				if (!TextUtils.isEmpty(entity.getGoodsWeight())
						&& !"0".equals(entity.getGoodsWeight())) {
					details.append("\t|\t" + entity.getGoodsWeight() + "吨");
				}
				if (!TextUtils.isEmpty(entity.getGoodsVolume())) {
					details.append("\t|\t" + entity.getGoodsVolume() + "方");
				}
				if (!TextUtils.isEmpty(entity.getPackaging())) {
					details.append("\t|\t" + entity.getPackaging());
				}
				holder.setText(R.id.activity_order_details_info, "货物信息：" + details.toString());
				
				TextView status = holder.getView(R.id.item_order_status);
				LinearLayout baojiaren_layout = holder.getView(R.id.baojiaren_layout);
				LinearLayout baojia_price_layout = holder.getView(R.id.baojia_price_layout);
				final TextView click = holder.getView(R.id.item_order_again);
				// This local hides the state field, so branches below test the row's own state,
				// not the tab filter.
				String state = entity.getState();
				String price = entity.getWaybillPrice();
				// Only the all-orders tab shows the status badge and maps each state code to a
				// label, button text and colour; the quoter shown is the broker, else the driver,
				// else the leader.
				if (page == P0) {
					status.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(price)) {// 未报价
						baojiaren_layout.setVisibility(View.GONE);
						baojia_price_layout.setVisibility(View.GONE);
					} else {// 已报价
						baojiaren_layout.setVisibility(View.VISIBLE);
						baojia_price_layout.setVisibility(View.VISIBLE);
						String brokerName = entity.getBrokerName();
						if(!TextUtils.isEmpty(brokerName)){// 经纪人
							holder.setText(
									R.id.tv_baojiaren,
									entity.getBrokerName() + "("
											+ entity.getBrokerPhone() + ")");
						}else if (!TextUtils.isEmpty(entity.getDriverName())) {// 司机
							holder.setText(
									R.id.tv_baojiaren,
									entity.getDriverName() + "("
											+ entity.getDriPhone() + ")");
						} else {// 业务员
							holder.setText(
									R.id.tv_baojiaren,
									entity.getLeaderName() + "("
											+ entity.getLeaderPhone() + ")");
						}
						holder.setText(R.id.tv_baojia_price, "￥"+price);
					}
					// A not-started order with no driver ID gets "再下一单"; once a driver is set it
					// gets "确认发货", which leads to fixOrderStatus.
					if ("1".equals(state)) {
						if(TextUtils.isEmpty(entity.getDriverId())){//未释放给司机
							orderBtn = "再下一单";
							click.setText(orderBtn);
						}else{
							orderBtn = "确认发货";
							click.setText(orderBtn);
						}
						status.setText("未开始");
						status.setBackground(getResources().getDrawable(
								R.drawable.circle_order_status_green76));
					} else if ("3".equals(state)) {
						// An order under inquiry can be placed only once it has a quoted price.
						if (!TextUtils.isEmpty(price)) {// 已报价
							click.setText("立即下单");
							baojiaren_layout.setVisibility(View.VISIBLE);
							baojia_price_layout.setVisibility(View.VISIBLE);
						} else {// 未报价
							baojiaren_layout.setVisibility(View.GONE);
							baojia_price_layout.setVisibility(View.GONE);
							click.setText("再下一单");
						}
						status.setText("询价中 ");
						status.setBackground(getResources().getDrawable(
								R.drawable.circle_order_status_blue));
					} else if ("4".equals(state)) {
						click.setText("再下一单");
						status.setText("进行中 ");
						status.setBackground(getResources().getDrawable(
								R.drawable.circle_order_status_red));
					} else if ("5".equals(state)) {
						click.setText("再下一单");
						status.setText("确认完成 ");
						status.setBackground(getResources().getDrawable(
								R.drawable.circle_order_status_green));
					} else if ("6".equals(state)) {
						click.setText("再下一单");
						status.setText("异常 ");
						status.setBackground(getResources().getDrawable(
								R.drawable.circle_order_status_yellow));
					} else if ("8".equals(state)) {
						click.setText("再下一单");
						status.setText("已取消 ");
						status.setBackground(getResources().getDrawable(
								R.drawable.circle_order_status_gray));
					}

				} else if (P1 == page) {// 询价中
					if (!TextUtils.isEmpty(price)) {// 已报价
						baojiaren_layout.setVisibility(View.VISIBLE);
						baojia_price_layout.setVisibility(View.VISIBLE);
						orderBtn = "立即下单";
						click.setText(orderBtn);
						String brokerName = entity.getBrokerName();
						if(!TextUtils.isEmpty(brokerName)){// 经纪人
							holder.setText(
									R.id.tv_baojiaren,
									brokerName + "("
											+ entity.getBrokerPhone() + ")");
						}else{// 司机
							holder.setText(
									R.id.tv_baojiaren,
									entity.getDriverName() + "("
											+ entity.getDriPhone() + ")");
						}
						holder.setText(R.id.tv_baojia_price, "￥"+price);
					} else {// 未报价
						baojiaren_layout.setVisibility(View.GONE);
						baojia_price_layout.setVisibility(View.GONE);
						orderBtn = "再下一单";
						click.setText(orderBtn);
					}
				} else if (P2 == page) {//未开始
					if(TextUtils.isEmpty(entity.getDriverId())){//未释放给司机
						orderBtn = "再下一单";
						click.setText(orderBtn);
					}else{
						orderBtn = "确认发货";
						click.setText(orderBtn);
					}
					if (!TextUtils.isEmpty(price)) {// 已报价
						baojiaren_layout.setVisibility(View.VISIBLE);
						baojia_price_layout.setVisibility(View.VISIBLE);
						String brokerName = entity.getBrokerName();
						if(!TextUtils.isEmpty(brokerName)){// 经纪人
							holder.setText(
									R.id.tv_baojiaren,
									brokerName + "("
											+ entity.getBrokerPhone() + ")");
						}else{// 司机
							holder.setText(
									R.id.tv_baojiaren,
									entity.getDriverName() + "("
											+ entity.getDriPhone() + ")");
						}
						holder.setText(R.id.tv_baojia_price, "￥"+price);
					}
				} else {//其他页签
					orderBtn = "再下一单";
					click.setText(orderBtn);
					if (!TextUtils.isEmpty(entity.getWaybillPrice())) {// 已报价
						baojiaren_layout.setVisibility(View.VISIBLE);
						baojia_price_layout.setVisibility(View.VISIBLE);
						String brokerName = entity.getBrokerName();
						if(!TextUtils.isEmpty(brokerName)){// 经纪人
							holder.setText(
									R.id.tv_baojiaren,
									brokerName + "("
											+ entity.getBrokerPhone() + ")");
						}else{// 司机
							holder.setText(
									R.id.tv_baojiaren,
									entity.getDriverName() + "("
											+ entity.getDriPhone() + ")");
						}
						holder.setText(R.id.tv_baojia_price, "￥"+entity.getWaybillPrice());
					}
				}
				// 线下支付且处于询价中时，按钮显示为线下支付
				if("offline".equals(entity.getPayWay()) && "3".equals(state)){
					orderBtn = "线下支付";
					click.setText(orderBtn);
				}
				click.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The action is chosen from the button's current label, so the labels set
						// above must match these strings exactly.
						String currentstr = click.getText().toString();
						if("再下一单".equals(currentstr)){//再下一单
							Bundle bundle = new Bundle();
							bundle.putString("from", "运单");
							bundle.putSerializable("orderData", entity);
							mystartActivity(LiJiFaHuoActivity.class);
						}else if("立即下单".equals(currentstr)){//立即下单
							Bundle bundle = new Bundle();
							bundle.putString("id", entity.getId());
							bundle.putString("payWay", entity.getPayWay());
							mystartActivity(ConfirmOrderActivity.class, bundle);
						}else if("线下支付".equals(currentstr)){//线下支付
							mystartActivity(InvoiceDataActivity.class);
						}else{//确认发货
							fixOrderStatus(entity.getId());
						}
					}
				});
			}
		};
	}

	@Override
	public void addListener() {
		refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),OrderDetailsActivity.class);
				intent.putExtra("page", page);
				// The click position counts the list's header row, so position 1 maps to data
				// index 0.
				intent.putExtra("orderData", (Serializable)data.get(position-1));
				startActivityForResult(intent, 101);
			}
		});
		refreshList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = true;
						pageIndex = 1;
						getYunDanList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up asks for the next page only while the last page was full;
						// position records the current size so the reply can scroll to the new
						// rows.
						if (!isNonum) {
							pageIndex++;
							getYunDanList();
							position = data.size();
						} else {
							// With no more pages, no request is sent; the pull indicator is closed
							// after 100 ms and a toast tells the user.
							refreshList.postDelayed(new Runnable() {

								@Override
								public void run() {
									refreshList.onRefreshComplete();
									ToastUtils.showToast("无更多加载内容", 100);
								}
							}, 100);
						}
					}

				});
		super.addListener();
	}

	/**
	 * 运单列表
	 */
	private void getYunDanList() {
		// The list request sends the page number, page size, stored user ID and the tab's state
		// filter; replies are posted to the handler as code 1, 2 or 3.
		startLoading();
		String userId = (String) SharedPreferencesUtils.getParam("userId", "");
		String[] keypass = { "pageNum", "pageSize", "createById","state"};
		String[] valuepass = { pageIndex + "", pageSize + "", userId,state};
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/tywl/api/waybill/getBillList",
				keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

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
						// arg1 = 1 marks a list request, so the handler can roll back pageIndex on
						// failure.
						msg.arg1 = 1; // 列表请求失败
						handler.sendMessage(msg);
					}

					public void notNet() {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						msg.arg1 = 1; // 列表请求失败
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 修改运单状态
	 * 
	 * @param id
	 */
	private void fixOrderStatus(String id) {
		// Asks the server to mark waybill id as sent for the stored user; the reply comes back as
		// FIX_STATUS.
		startLoading();
		String userId = (String) SharedPreferencesUtils.getParam("userId", "");
		String[] keypass = { "operation", "userId", "id" };
		String[] valuepass = { "send", userId, id };
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/tywl/api/waybill/updateWaybillStateShip",
				keypass, valuepass,
				new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = FIX_STATUS;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg = handler.obtainMessage();
						// arg1 stays 0 here, so a failed status change leaves pageIndex unchanged.
						msg.what = 2;
						handler.sendMessage(msg);
					}

					public void notNet() {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	}

}
