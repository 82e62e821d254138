/*
 * Shows the user's waybills in a pull-to-refresh list that is fetched page by page over HTTP,
 * using the user id stored in shared preferences and a state filter. Network callbacks only post
 * Messages to one Handler, so list changes, toasts and loading indicators all happen in
 * handleMessage. isRefresh marks the next successful page as a reload that clears the old rows
 * first. isNonum records a short page so that pulling up stops requesting more. Deletions arrive
 * from the adapter as code 5, are posted to the server, and any reply reloads the list from page
 * 1.
 */
package com.quadevan.waybill;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.bean.YunDanListBean;
import com.quadevan.bean.YunDanListBean.YunDanListEntity;
import com.quadevan.logistics.R;
import com.yu.base.BaseFrament;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteQuoteFragment extends BaseFrament {
	/**
	 * Set once a page returns fewer than pageSize entries and cleared only by a reload, so pulling
	 * up then shows a toast instead of requesting.
	 */
	private boolean isNonum;
	@Bind(R.id.xiaofei_lv)
	PullToRefreshListView refreshList;
	private List<YunDanListEntity> data = new ArrayList<>();
	/**
	 * One-based page number. Pulling up increments it before the request, and a failed list
	 * request steps it back.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private boolean isRefresh;
	/**
	 * Row to scroll to after a page is appended. With 20 rows loaded, pulling up sets 20, so the
	 * first new row is selected when the next page arrives.
	 */
	private int position = 0;
	/**
	 * Empty by default; becomes "5" only when the page argument equals P4, and is sent as the list
	 * filter.
	 */
	private String state = "";

	private String orderBtn = "";
	private int page;

	private DeleteQuoteAdapter adapter = null;
	
	
    @Bind(R.id.tv_nodata) 
    TextView noDatat;  

	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message first stops the loading indicator and the refresh animation, including
			// delete requests and their results.
			stopLoading();
			refreshList.onRefreshComplete();
			// Concatenation turns a null obj into the text "null", so the emptiness check below
			// only catches an empty string.
			String message = "" + msg.obj;
			switch (msg.what) {
			case 1:
				LogUtil.e("运单列表", message);
				if (!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					YunDanListBean bean;
					try {
						bean = gson.fromJson(message,
								YunDanListBean.class);
					} catch (JsonSyntaxException e) {
						ToastUtils.showToast("服务器异常", 100);
						break;
					}
					// Only flag "200" counts as success; any other flag shows the server's msg and
					// leaves the list unchanged.
					if ("200".equals(bean.getFlag())) {
						if (bean.getData() != null) {
							// On a reload, the first successful page replaces the old rows instead
							// of being appended to them.
							if (isRefresh) {
								data.clear();
								isRefresh = false;
								isNonum = false;
							}
							// With pageSize 20, a page of 7 entries sets isNonum, and the next
							// pull-up makes no request.
							if (bean.getData().size() < pageSize
									&& bean.getData().size() >= 0) {
								isNonum = true;
							}
							if (bean.getData() != null
									&& bean.getData().size() > 0) {
								data.addAll(data.size(), bean.getData());
								refreshList.getRefreshableView().setSelection(
										position);
							}
						} else {
							data.clear();
						}
						adapter.refreshData(data);
					} else {
						ToastUtils.showToast(bean.getMsg(), 100);
					}
				}
				break;
			// arg1 is 1 only for list requests; failures of deleteData leave it 0, so pageIndex
			// stays put.
			case 2:
				if (msg.arg1 == 1 && pageIndex > 1) pageIndex--; // 加载更多失败，下次仍加载这一页
				ToastUtils.showToast("服务器异常", 100);
				break;
			case 3:
				if (msg.arg1 == 1 && pageIndex > 1) pageIndex--; // 加载更多失败，下次仍加载这一页
				ToastUtils.showToast("世界最远的距离就是没有网", 100);
				break;
			case TO_DELETE:
				deleteData((String) msg.obj);
				break;
			// Whether or not the flag is "200", and even if the reply is not JSON, the list
			// reloads from page 1 to show the server's state.
			case DELETE_OK:
				try {
					JSONObject json = new JSONObject(message);
					if (!"200".equals(json.getString("flag"))) {
						ToastUtils.showToast(json.getString("msg"), 100);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				isRefresh = true;
				pageIndex = 1;
				getYunDanList();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public int findViewByLayout() {
		return R.layout.fragment_yhq;
	}

	@Override
	public void initData() {
		isRefresh = true;
		refreshList.setMode(Mode.BOTH);
		// 设置空的界面
		noDatat.setText("暂无运单");  
		refreshList.setEmptyView(noDatat);
		// 区分页面
		page = getArguments().getInt("page");
		if (P4 == page) {
			state = "5";
		}

		adapter = new DeleteQuoteAdapter(getActivity(), data, page + "", handler);
		refreshList.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		isRefresh = true;
		pageIndex = 1;
		getYunDanList();
	}

	private static final int P4 = 4;

	@Override
	public void addListener() {
		refreshList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(getActivity(),
						OrderDetailsActivity.class);
				intent.putExtra("page", page);
				// Entries must be Serializable for this cast; the minus one maps the reported
				// position back to an index in data.
				intent.putExtra("orderData", (Serializable) data
						.get(position - 1));
				startActivityForResult(intent, 101);
			}
		});
		refreshList.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				isRefresh = true;
				pageIndex = 1;
				getYunDanList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// pageIndex is raised before the request and position is taken from the old size,
				// so appended rows start at that index.
				if (!isNonum) {
					pageIndex++;
					getYunDanList();
					position = data.size();
				} else {
					// With nothing more to load, the refresh indicator is ended and a toast is
					// shown after a 100 ms post, without any request.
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
	 * 加载我的运单列表
	 */
	private void getYunDanList() {
		startLoading();
		// A missing stored user id is sent as an empty string.
		String userId = (String) SharedPreferencesUtils.getParam("userId", "");
		String keypass[] = new String[] {
				"pageNum", "pageSize", "createById", "state" };
		String valuepass[] = new String[] {
				pageIndex + "", pageSize + "", userId, state };
		// Keys and values pair by array index: page number, page size, user id and state.
		HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/waybill/getBillList", keypass, valuepass,
				new HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						// Results go through handler rather than being handled here, so parsing
						// and list updates run in handleMessage.
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						msg.arg1 = 1; // 列表请求失败
						handler.sendMessage(msg);
					}

					@Override
					public void notNet() {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						msg.arg1 = 1; // 列表请求失败
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Must match the adapter's TO_DELETE value, because the adapter posts delete requests to this
	 * handler using that code.
	 */
	private static final int TO_DELETE = 5;
	private static final int DELETE_OK = 6;

	/**
	 * 删除运单
	 * 
	 * @param objId
	 */
	protected void deleteData(String objId) {
		// On success the raw reply comes back as DELETE_OK. Failures post codes 2 or 3 without
		// arg1, so they only show a toast and do not reload.
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/waybill/deleteWaybill", new String[] { "id" },
				new String[] { objId }, new HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = DELETE_OK;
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
}
