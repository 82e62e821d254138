/*
 * Lets the user pick one finished waybill that has no invoice yet, then returns its route and id
 * to the calling screen. initData wires the adapter to the shared data list and fetches page 1.
 * Pull-down reloads from page 1, and pull-up asks for the next page until a short page marks the
 * end. Each HTTP callback posts a message to handler, which parses the reply, updates data and the
 * selection, and rolls back pageIndex on failure. Row taps and the confirm button read
 * chooseOrderCity and chooseOrderId, and a reload clears both.
 */
package com.quadevan.logistics.mycenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.bean.YunDanListBean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开发票的运单订单
 */
public class ChoiceFapiaoActivity extends BaseActivity {

	@Bind(R.id.titlebar)BaseTitleBar titlebar;
	@Bind(R.id.tv_qding)TextView tv_qding;
	@Bind(R.id.pull_refresh)PullToRefreshListView pull_refresh;
	private ChoiceFapiaoAdapter adapter;
	/**
	 * The adapter holds this same list object, so clearing or appending here changes what the list
	 * shows.
	 */
	List<YunDanListBean.YunDanListEntity> data = new ArrayList<>();
	/**
	 * Set by pull-down and consumed by the next successful reply, which clears data before adding
	 * the new page.
	 */
	private boolean isRefresh;
	/**
	 * Becomes true once a page comes back shorter than pageSize, and blocks further pull-up loads
	 * until a refresh resets it.
	 */
	private boolean isNonum;
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Row index to scroll to after a page is appended.
	 */
	private int position = 0;
	/**
	 * While both are empty there is no explicit choice, and confirm falls back to the first row.
	 */
	private String chooseOrderCity = "";
	private String chooseOrderId = "";

	@Override
	public int findViewByLayout() {
		return R.layout.activity_choice_fapiao;
	}

	@Override
	public void initData() {
		// BOTH enables pull-down refresh and pull-up load-more.
		pull_refresh.setMode(PullToRefreshBase.Mode.BOTH);
		setImmerseLayout(titlebar.layout_title);
		titlebar.setTitle("选择订单");
		adapter = new ChoiceFapiaoAdapter(this, data);
		pull_refresh.setAdapter(adapter);

		getFaPiaoList();   //获取未开发票的运单订单列表
	}

	@Override
	public void addListener() {
		pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {   //条目点击
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one more than the data index, hence the -1 on every
				// lookup.
				adapter.setSelectedPosition(position - 1);
				chooseOrderCity = data.get(position - 1).getStartCity() + "-" + data.get(position - 1).getEndCity();
				chooseOrderId = data.get(position - 1).getId();
			}
		});
		//刷新 获取数据
		pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				isRefresh =true;
				pageIndex = 1;
				getFaPiaoList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (!isNonum) {
					++pageIndex;
					getFaPiaoList();
					// Read right after the request is sent, while data still holds only the
					// earlier pages. With 20 rows loaded this is 20, the first row of the new
					// page.
					position = data.size();
				}else{
					// At the end of the list no request is made; the pull-up spinner is closed and
					// a toast shown 100 ms later.
					pull_refresh.postDelayed(new Runnable() {
						@Override
						public void run() {
							pull_refresh.onRefreshComplete();
							ToastUtils.showToast("无更多加载内容",100);
						}
					},100);
				}
			}
		});
		super.addListener();
	}

	@OnClick({R.id.tv_qding,R.id.btn_title_left})
	public void myClick(View v){   //点击事件
		switch (v.getId()){
			case R.id.tv_qding:  //确定开发票
				// If no row has been tapped since the last load, take the first row, which is also
				// the one the adapter shows checked by default.
				if (TextUtils.isEmpty(chooseOrderCity)) {
					if (data.isEmpty()) {   //没有可选的订单
						break;
					}
					chooseOrderCity = data.get(0).getStartCity() + "-" + data.get(0).getEndCity();
					chooseOrderId = data.get(0).getId();
				}
				Intent intent = new Intent();
				intent.putExtra("chooseOrderCity", chooseOrderCity);
				intent.putExtra("chooseOrderId", chooseOrderId);
				// The calling screen receives result code 101 with the two extras; the back-button
				// path below never calls setResult.
				setResult(101, intent);
				finish();
			break;
			case R.id.btn_title_left:  //返回
				onBackPressed();
			break;
		}
	}

	/**
	 * 获取未开发票的运单订单列表
	 */
	private void getFaPiaoList() {
		// Paired with stopLoading at the top of handleMessage, which runs for every outcome.
		startLoading();
		String userId = (String) SharedPreferencesUtils.getParam("userId", ""); //用户编号
		String[] keypass = { "createById", "pageNum", "pageSize"};
		// Values match the keys by position, e.g. createById=userId, pageNum=1, pageSize=20, all
		// sent as strings.
		String[] valuepass = { userId,pageIndex+"",pageSize+""};
		String url = "http://203.0.113.10:8080/tywl/api/waybill/getBillListOfOverAndNoIn";
		HttpConnectUtil.sendPost(url, keypass,
				valuepass, new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						// Callbacks only post messages; all list and view changes happen in
						// handler.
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

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The loading indicator and pull spinner are closed first, for success, server error
			// and no network alike.
			stopLoading();
			pull_refresh.onRefreshComplete();
			switch (msg.what) {
				case 1:
					// Prepending an empty string turns obj into text without a cast.
					String result = "" + msg.obj;
					LogUtil.e("已完成且无发票订单列表",result);
					if(!TextUtils.isEmpty(result)){
						Gson gson = new Gson();
						YunDanListBean yunDanListBean;
						try {
							yunDanListBean = gson.fromJson(result, YunDanListBean.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							// For an unparseable reply, the break leaves data, pageIndex and the
							// selection unchanged.
							break;
						}
						if("200".equals(yunDanListBean.getFlag())){  //根据后台返回成功标志判定是否获取成功
							if(yunDanListBean.getData() != null){
								// A pull-down reply replaces the list. Old rows go, the
								// end-of-list flag is reset, and the choice is cleared so the
								// first new row becomes the default.
								if(isRefresh==true){
									data.clear();
									adapter.notifyDataSetChanged();
									isRefresh = false;
									isNonum = false;
									position = 0;
									chooseOrderCity = "";   //重新加载后按显示的第一条选择
									chooseOrderId = "";
								}

								// A short page marks the end: with pageSize 20, a reply of 7 rows
								// sets isNonum, so the next pull-up only shows the toast.
								if(yunDanListBean.getData().size()<pageSize && yunDanListBean.getData().size()>=0){
									isNonum = true;
								}
								//添加到集合
								if(yunDanListBean.getData() != null && yunDanListBean.getData().size()>0){
									data.addAll(data.size(),yunDanListBean.getData());
									adapter.refresh(data);
									// Scrolls to the first newly appended row; after a refresh,
									// position is 0, the top.
									pull_refresh.getRefreshableView().setSelection(position);
									// Row 0 is checked only when nothing is chosen, so a choice
									// made before load-more survives.
									if (TextUtils.isEmpty(chooseOrderId)) adapter.setSelectedPosition(0);   //加载更多时保留已选的订单
								}
							}
						}else{
							// Any flag other than "200" shows the server's message and leaves data
							// as it is.
							ToastUtils.showToast(yunDanListBean.getMsg(),100);
						}
					}
				break;
				case 2:  //服务器异常
					// Undoes the pull-up increment, so a failed page 3 drops back to 2 and the
					// next pull-up asks for 3 again; page 1 stays at 1.
					if (pageIndex > 1) pageIndex--;   //加载更多失败，下次仍加载这一页
					ToastUtils.showToast("服务器异常", 100);
				break;
				case 3:  //网络连接错误
					if (pageIndex > 1) pageIndex--;   //加载更多失败，下次仍加载这一页
					ToastUtils.showToast("世界最远的距离就是没有网", 100);
				break;
			}
		}
	};
}
