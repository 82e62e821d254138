/*
 * Runs the home screen, with the user's profile in a slide-out menu, a pull-to-refresh list of
 * that user's waybills, and taps routed to other screens. onCreate binds views, builds the list
 * adapter and asks for storage permission. It then starts the user-info and waybill-list POST
 * requests, whose callbacks only post Messages. The one Handler parses each reply and updates the
 * views, the shared data list and the paging fields. Returning from requests 101 or 102, or a
 * successful ship confirmation, reloads the profile or the list.
 */
package com.quadevan.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.library.Controller;
import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jkb.slidemenu.SlideMenuLayout;
import com.quadevan.bean.UserInfoBean;
import com.quadevan.bean.YunDanListBean;
import com.quadevan.fahuo.LiJiFaHuoActivity;
import com.quadevan.logistics.R;
import com.quadevan.logistics.mycenter.FaPiaoGuanLiActivity;
import com.quadevan.logistics.mycenter.InvitationCodeActivity;
import com.quadevan.logistics.mycenter.LiuYanFanKuiActivity;
import com.quadevan.logistics.mycenter.SheZhiActivity;
import com.quadevan.logistics.mycenter.UserInfoActivity;
import com.quadevan.logistics.mycenter.WodeYHQActivity;
import com.quadevan.logistics.mycenter.XiaoXiZhongXinActivity;
import com.quadevan.logistics.mycenter.YaoQingYouJiangActivity;
import com.quadevan.waybill.ConfirmOrderActivity;
import com.quadevan.waybill.InvoiceDataActivity;
import com.quadevan.waybill.OrderDetailsActivity;
import com.quadevan.waybill.WayBillActivity;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.ActivityCollector;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ScreenUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.yu.view.LSettingItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity {
	/**
	 * Fields marked with Bind are filled by ButterKnife.bind in onCreate; the private view fields
	 * below are found by hand in initView.
	 */
	@Bind (R.id.pull_refresh)
	PullToRefreshListView pull_refresh; // 运单列表
	@Bind(R.id.item_xiaoxi)
	LSettingItem item_xiaoxi; // 消息中心
	@Bind(R.id.item_yaoqing)
	LSettingItem item_yaoqing; //邀请有奖
	@Bind(R.id.item_yhq)
	LSettingItem item_yhq; //优惠券
	@Bind(R.id.item_fapiao)
	LSettingItem item_fapiao; //发票管理
	@Bind(R.id.item_yaoqinma)
	LSettingItem item_yaoqinma; //邀请码
	@Bind(R.id.item_fankui)
	LSettingItem item_fankui; //留言反馈
	@Bind(R.id.item_setting)
	LSettingItem item_setting; //设置
	@Bind(R.id.layout_title)
	FrameLayout layout_title;
	@Bind(R.id.rl_youhuo)
	RelativeLayout rl_youhuo;  //有货的时候显示
	@Bind(R.id.ll_con) // 没有运单的时候显示
	LinearLayout ll_con;
	@Bind(R.id.firstpage_waybill)
	TextView waybill; //显示运单
	private SlideMenuLayout main_swipemenu;
	private ImageView headTitleImg;
	private ImageView icv_user_head;  //用户头像
	private TextView tv_user_name; //用户登录名 
	private TextView tv_user_tel; //登录手机号
	@Bind(R.id.btn_serch)
	TextView btn_serch;//搜索
	@Bind (R.id.firstpage_liji_fahuo)
	ImageView lijiFaHuo; //立即发货
	/**
	 * Backing list shared with the adapter; the handler appends each page to it and clears it only
	 * on a successful reply while isRefresh is set.
	 */
	private List<YunDanListBean.YunDanListEntity> data = new ArrayList<YunDanListBean.YunDanListEntity>();
	private CommonAdapter<YunDanListBean.YunDanListEntity> adapter;
	private String state = ""; //运单状态
	private Wating wating = new Wating();
	/**
	 * Sent as pageNum with pageSize; every reload path sets it back to 1 before requesting.
	 */
	private int pageIndex = 1;  //请求页号  默认是1
	private int pageSize = 20;  //每页个数 默认是20
	/**
	 * Row the list scrolls to after a page is added; the shown code leaves it at 0, so the list
	 * returns to its top.
	 */
	private int position = 0;
	/**
	 * Written while each row's action button is labelled; the button's click handler reads the
	 * button's own text, not this field.
	 */
	private String orderBtn = ""; //运单按钮上的文字
	/**
	 * Set before a reload so the next successful list reply empties data before appending; the
	 * handler resets it after clearing.
	 */
	private boolean isRefresh;  //下拉刷新
	/**
	 * Handler message code for the user-info reply, alongside 0x001 for the list reply, 0x002 for
	 * a request error and 0x003 for no network.
	 */
	private static final int GET_USERINFO = 0X00A;
	/**
	 * Set when a page returns fewer than pageSize rows, for example 7 of 20, and cleared on
	 * refresh.
	 */
	private boolean isNonum;
	/**
	 * Handler code for the ship-confirmation reply, also reused as the permission request code in
	 * initData.
	 */
	private static final int FIX_STATUS = 0X00C;
	private AlertDialog alertDialog;
	public static final int READ_CODE = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cost_home);
		super.onCreate(savedInstanceState);
		// The bound and hand-found views must exist before initView, initData and addListener run,
		// so this order has to hold.
		ButterKnife.bind(this);
		initView();
		initData();
		addListener();
	}


	public void initView() {
		// Registers with ActivityCollector; onDestroy removes it again.
		ActivityCollector.addActivity(this);
		// Pads the title bar down by the status bar height so its content sits below the
		// translucent status bar.
		setImmerseLayout(layout_title);
		main_swipemenu = (SlideMenuLayout) findViewById(R.id.main_swipemenu);
		headTitleImg = (ImageView) findViewById(R.id.btn_title_img);
		icv_user_head = (ImageView) this.findViewById(R.id.icv_user_head);
		tv_user_name = (TextView) this.findViewById(R.id.tv_user_name);
		tv_user_tel = (TextView) this.findViewById(R.id.tv_user_tel);
	}

	/**
	 * 适配沉浸式布局方法
	 */
	protected void setImmerseLayout(View view) {
		// Below API 19 nothing changes and the view keeps its existing padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = ScreenUtil.getStatusBarHeight(getBaseContext());
			// Replaces all four paddings, so any left, right or bottom padding becomes zero.
			view.setPadding(0, statusBarHeight, 0, 0);
		}
	}

	@SuppressLint("ResourceAsColor")
	public void initData() {
		//权限申请
		int hasWriteStoargePermission = ContextCompat.checkSelfPermission(MainActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The list and user info load right after this, without waiting for the user's answer.
		if (hasWriteStoargePermission != PackageManager.PERMISSION_GRANTED) { //有权限没有通过，需要申请
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},FIX_STATUS);
		}
		// The adapter must exist before the list reply arrives, since the handler calls
		// adapter.refreshData.
		getListData();
		getUserInfo();
		// Shows the guide on the waybill icon; removing it triggers the second guide on the
		// ship-now button.
		showTipsView(waybill,R.layout.layout_setup_tips1,"setUp1"); //第一次显示
		getYunDanList(); // 调用初始化运单接口
	}

	/**
	 * Builds a guide that circles view with the layoutId overlay. setEveryWhereCancelable(false)
	 * keeps taps outside from closing it, so btn_setup_1 in that layout is its close control. The
	 * label is paired with alwaysShow(false).
	 */
	private void showTipsView(View view,int layoutId,String tag){
		NewbieGuide.with(this)
				.setOnGuideChangedListener(new OnGuideChangedListener() {
					@Override
					public void onShowed(Controller controller) {

					}

					@Override
					public void onRemoved(Controller controller) {
						//第一个提示关闭后显示第二个提示
						showTipsView2(lijiFaHuo,R.layout.layout_setup_tips2,"setUp2");
					}
				})
				.setLabel(tag)
				.addHighLight(view,HighLight.Type.CIRCLE)
				.setLayoutRes(layoutId, R.id.btn_setup_1)
				.alwaysShow(false)
				.setEveryWhereCancelable(false)
				.show();
	}

	/**
	 * Same as showTipsView, except that btn_setup_2 closes it and no further guide follows.
	 */
	private void showTipsView2(View view,int layoutId,String tag){
		NewbieGuide.with(this)
				.setLabel(tag)
				.addHighLight(view,HighLight.Type.CIRCLE)
				.setLayoutRes(layoutId, R.id.btn_setup_2)
				.alwaysShow(false)
				.setEveryWhereCancelable(false)
				.show();
	}

	/**
	 * 一些简单的点击事件写在myclick中
	 * @param view
	 */
	@OnClick({R.id.icv_user_head, R.id.firstpage_waybill,R.id.btn_serch})
	public void myClick(View view) {
		Intent intent = null;
		// Dispatches on view id. The waybill and search views open screens plainly, while the
		// avatar uses request code 101 so onActivityResult refreshes the profile.
		switch (view.getId()) {
		case R.id.firstpage_waybill: //点击运单图标
			intent = new Intent(MainActivity.this, WayBillActivity.class);
			startActivity(intent);
			break;
		case R.id.icv_user_head: //头像
			intent = new Intent(MainActivity.this, UserInfoActivity.class);
			startActivityForResult(intent,101);
			break;
		case R.id.btn_serch: //搜索
			intent = new Intent(MainActivity.this,SearchActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressLint("NewApi")
	public void addListener() {
		// 公司标题绑定
		headTitleImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the title image opens or closes the left slide menu.
				main_swipemenu.toggleLeftSlide();
			}
		});
		// Each menu row opens its own screen with plain startActivity, so none of them sends a
		// result back here.
		item_yaoqinma.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
			@Override
			public void click() {
				Intent intent = new Intent(MainActivity.this,InvitationCodeActivity.class);
				startActivity(intent);
			}
		});

		item_fapiao.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
			@Override
			public void click() {
				Intent intent = new Intent(MainActivity.this,FaPiaoGuanLiActivity.class);
				startActivity(intent);
			}
		});

		item_yaoqing.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
			@Override
			public void click() {
				Intent intent = new Intent(MainActivity.this,YaoQingYouJiangActivity.class);
				startActivity(intent);
			}
		});

		item_yhq.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
			@Override
			public void click() {
				Intent intent = new Intent(MainActivity.this,WodeYHQActivity.class);
				startActivity(intent);
			}
		});
		item_xiaoxi.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
			@Override
			public void click() {
			Intent intent = new Intent(MainActivity.this,XiaoXiZhongXinActivity.class);
				startActivity(intent);
			}
		});
		item_fankui.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
			@Override
			public void click() {
				Intent intent = new Intent(MainActivity.this,LiuYanFanKuiActivity.class);
				startActivity(intent);
			}
		});
		item_setting.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
			@Override
			public void click() {
				Intent intent = new Intent(MainActivity.this,SheZhiActivity.class);
				startActivity(intent);
			}
		});
		//运单列表
		pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this,OrderDetailsActivity.class);
				intent.putExtra("page",0);
				// Subtracts one from the list position, so the row at position 1 reads data index
				// 0. Request 102 reloads the list on return.
				intent.putExtra("orderData",data.get(position-1));
				startActivityForResult(intent,102);
			}
		});

		// 下拉刷新
		pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Page 1 with isRefresh set makes the reply replace the rows instead of appending
				// them.
				isRefresh = true;
				pageIndex = 1;
				getYunDanList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

			}
		});
		lijiFaHuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,LiJiFaHuoActivity.class);
				// Marks the launch as coming from the home page; the row button sends "运单"
				// together with the order instead.
				intent.putExtra("from","首页"); //首页的跳转
				startActivityForResult(intent,102);
			}
		});
	}


	@Override
	public Resources getResources() {// 禁止调节系统字体大小
		// Each call applies a default Configuration, which sets the font scale back to 1, before
		// the resources are returned.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}


	/**
	 * 运单列表适配器
	 */
	private void getListData() {
		// convert runs for each row shown, including recycled rows. Every branch must therefore
		// set the views it touches, and the visibility resets before the state checks undo layouts
		// hidden by an earlier row.
		adapter = new CommonAdapter<YunDanListBean.YunDanListEntity>(this, data, R.layout.item_order) {
			@Override
			@SuppressLint("NewApi")
			public void convert(ViewHolder holder,final YunDanListBean.YunDanListEntity entity) {
				TextView isHuiDan = holder.getView(R.id.is_have_huidan);
				// Calls equals on the value, so getIsReceipt must not be null; "0" hides the
				// receipt tag.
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
				// Joins the non-empty parts. For example, name A, weight 2, volume 3 and no
				// packaging give "A\t|\t2吨\t|\t3方". A weight of "0" is left out.
				StringBuffer details = new StringBuffer();
				if (!TextUtils.isEmpty(entity.getGoodsName())) {
					details.append(entity.getGoodsName());
				}
				if (!TextUtils.isEmpty(entity.getGoodsWeight())&&!"0".equals(entity.getGoodsWeight())) {
					details.append("\t|\t"+entity.getGoodsWeight()+"吨");
				}
				if (!TextUtils.isEmpty(entity.getGoodsVolume())) {
					details.append("\t|\t"+entity.getGoodsVolume()+"方");
				}
				if (!TextUtils.isEmpty(entity.getPackaging())) {
					details.append("\t|\t"+entity.getPackaging());
				}
				holder.setText(R.id.activity_order_details_info, "货物信息：" + details.toString());
				String brokerName = entity.getBrokerName();
				// The contact shown is the broker, then the driver, then the leader: the first one
				// with a non-empty name wins.
				if (!TextUtils.isEmpty(brokerName)) {
					holder.setText(R.id.tv_baojiaren,entity.getBrokerName()+"("+entity.getBrokerPhone()+")");
				}else if(!TextUtils.isEmpty(entity.getDriverName())){
					holder.setText(R.id.tv_baojiaren,entity.getDriverName()+"("+entity.getDriPhone()+")");
				}else {
					holder.setText(R.id.tv_baojiaren,entity.getLeaderName()+"("+entity.getLeaderPhone()+")");
				}

				if (!TextUtils.isEmpty(entity.getWaybillPrice())){
					holder.setText(R.id.tv_baojia_price,"￥"+entity.getWaybillPrice());
				}else {
					holder.setText(R.id.tv_baojia_price,"");
				}

				final TextView status = holder.getView(R.id.item_order_status);
				final TextView click = holder.getView(R.id.item_order_again);
				String state = entity.getState();// 订单状态（1：未开始，3：询价中，4：进行中，5：完成，6：异常，8：已取消）
				status.setVisibility(View.VISIBLE);
				holder.getView(R.id.baojiaren_layout).setVisibility(View.VISIBLE); // 复用的行可能被隐藏过
				holder.getView(R.id.baojia_price_layout).setVisibility(View.VISIBLE);
				if ("1".equals(state)) {
					// An unstarted order with no driver can only be reordered; once a driver is
					// set, the button confirms shipping.
					if (TextUtils.isEmpty(entity.getDriverId())) { // 没有司机
						orderBtn = "再下一单";
						click.setText(orderBtn);
					} else {
						orderBtn = "确认发货";
						click.setText(orderBtn);
					}
					status.setText("未开始");
					status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_green76));
				} else if ("3".equals(state)) {
					//报价人布局
					LinearLayout baojiaren_layout = holder.getView(R.id.baojiaren_layout);
					//报价布局
					LinearLayout baojia_price_layout = holder.getView(R.id.baojia_price_layout);

					// During inquiry a non-empty price means a quote exists, so the quoter and
					// price rows show and the button places the order. Otherwise both rows hide.
					if (!TextUtils.isEmpty(entity.getWaybillPrice())){
						//显示
						baojiaren_layout.setVisibility(View.VISIBLE);
						baojia_price_layout.setVisibility(View.VISIBLE);
						//有接单人 运费
						orderBtn = "立即下单";
						click.setText(orderBtn);
					}else {
						//没人接单
						baojiaren_layout.setVisibility(View.GONE);
						baojia_price_layout.setVisibility(View.GONE);
						orderBtn = "再下一单";
						click.setText(orderBtn);
					}
					status.setText("询价中 ");
					status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_blue));
				} else if ("4".equals(state)) {
					//进行中 时显示的
					click.setText("再下一单");
					status.setText("进行中 ");
					status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_red));
				} else if ("5".equals(state)) {
					click.setText("再下一单");
					status.setText("完成 ");
					status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_green));
				} else if ("6".equals(state)) {
					click.setText("再下一单");
					status.setText("异常 ");
					status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_yellow));
				} else if ("8".equals(state)) { //取消的运单
					status.setText("已取消 ");
					//报价人布局
					LinearLayout baojiaren_layout = holder.getView(R.id.baojiaren_layout);
					//报价布局
					LinearLayout baojia_price_layout = holder.getView(R.id.baojia_price_layout);
					// Cancelled orders keep the quote rows only if a price was set.
					if (TextUtils.isEmpty(entity.getWaybillPrice())){
						baojiaren_layout.setVisibility(View.GONE);
						baojia_price_layout.setVisibility(View.GONE);
					}
					orderBtn = "再下一单";
					click.setText(orderBtn);
					status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_gray));
				}

				// Offline payment changes the label only in state 3, so a quoted inquiry reads
				// 线下支付 instead of 立即下单.
				if ("offline".equals(entity.getPayWay())) { //线下支付
					if ("3".equals(state)){ //询价中的才能修改
						orderBtn = "线下支付";
						click.setText(orderBtn);
					}

				}

				/**
				 * 按钮处理
				 * 再下一单:就是复制点击的那个
				 */
				click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dispatches on the button's current text, so the label chosen above
						// decides the action. Any label not matched, such as 确认发货, falls to the
						// last branch and confirms shipment.
						String currentstr = click.getText().toString();
						if ("再下一单".equals(currentstr)){ //逻辑处理
							Bundle bundle = new Bundle();
							bundle.putString("from","运单");
							// Passes the whole row entity; the return under request 102 reloads
							// the list.
							bundle.putSerializable("orderData",entity);
							Intent intent = new Intent(MainActivity.this,LiJiFaHuoActivity.class);
							intent.putExtras(bundle);
							startActivityForResult(intent,102);

						}else if ("立即下单".equals(currentstr)){ //逻辑处理

							//支付
							Intent intent = new Intent(MainActivity.this,ConfirmOrderActivity.class);
							intent.putExtra("id",entity.getId());
							intent.putExtra("payWay",entity.getPayWay());
							startActivity(intent);

						}else if ("线下支付".equals(currentstr)){ //线下支付

							Intent intent = new Intent(MainActivity.this,InvoiceDataActivity.class); //跳转到发票填写界面
							startActivity(intent);

						}
						else { //确认发货的点击
							fixOrderStatus(entity.getId());
						}

					}
				});



			}
		};
		// PULL_FROM_START allows only pull-down, which is the one refresh callback that does work.
		pull_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pull_refresh.setAdapter(adapter);
	}


	/**
	 * 从网络上获取运单列表
	 */
	private void getYunDanList() {
		// Reads userId from SharedPreferences, empty if absent, and posts the page number, page
		// size, user and state "all". The callbacks only post Messages, leaving all view work to
		// handler.
		wating.startProgressDialog(this);
		String userId = (String) SharedPreferencesUtils.getParam("userId", "");
		String[] keypass = {"pageNum", "pageSize", "createById", "state"};
		String[] valuepass = {pageIndex + "", pageSize + "",userId, "all"};
		HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/waybill/getBillList", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = 0x001;
				msg.obj = result;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e) {
				Message msg = handler.obtainMessage();
				msg.what = 0X002;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what = 0X003;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 从服务器获取用户名信息 头像 电话号码
	 */
	private void getUserInfo() {
		// Same pattern as getYunDanList; a successful reply arrives under GET_USERINFO.
		wating.startProgressDialog(this);
		String userId = (String) SharedPreferencesUtils.getParam("userId","");
		String[] keypass = {"id"};
		String[] valuepass = {userId};
		HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/user/getInfoById", keypass,valuepass,new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = GET_USERINFO;
				msg.obj = result;
				handler.sendMessage(msg);
			}
			@Override
			public void onError(Exception e) {
				Message msg = handler.obtainMessage();
				msg.what = 0X002;
				handler.sendMessage(msg);
			}
			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what = 0X003;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 修改订单状态
	 */
	private void fixOrderStatus(String orderId) {
		// Sends operation "send" for orderId; a reply with flag 200 makes the handler reload page
		// 1.
		wating.startProgressDialog(this);
		String userId = (String) SharedPreferencesUtils.getParam("userId","");
		String[] keypass = {"operation", "userId", "id"};
		String[] valuepass = {"send", userId, orderId};
		HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/waybill/updateWaybillStateShip", keypass,valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
				msg.what = 0X002;
				handler.sendMessage(msg);
			}
			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what = 0X003;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 界面监听器
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Concatenating turns a missing obj into the text "null"; only the cases that carry
			// obj read message.
			String message = msg.obj + "";
			// The dialog and the pull indicator stop for every message, whichever request it
			// answers.
			wating.stopProgressDialog();
			pull_refresh.onRefreshComplete();
			switch (msg.what) {
			case 0x001:
				LogUtil.e("运单列表", message);
				if (!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					YunDanListBean bean;
					try {
						// A reply that does not parse into the bean shows a toast and leaves the
						// list as it was.
						bean = gson.fromJson(message, YunDanListBean.class);
					} catch (JsonSyntaxException e) {
						ToastUtils.showToast("服务器异常", 100);
						break;
					}
					String code = bean.getFlag();
					if ("200".equals(code)) {
						if (bean.getData()!= null) {
							// Clearing happens only on a successful reply, so the old rows stay on
							// screen if the reload fails.
							if (isRefresh) { // 清空
								data.clear();
								isRefresh = false;
								isNonum = false;
							}
							if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
								isNonum = true; // 没有更多的数据
							}
							//刷新
							if (bean.getData() != null && bean.getData().size() > 0) {
								// Appends at the end and hands the same list instance to
								// adapter.refreshData.
								data.addAll(data.size(), bean.getData());
								adapter.refreshData(data);
								pull_refresh.getRefreshableView().setSelection(position);
							}
							// Switches between the list container and the empty placeholder based
							// on the total row count, not this page's count.
							if (data.size() == 0) {
								rl_youhuo.setVisibility(View.GONE);
								ll_con.setVisibility(View.VISIBLE);
							} else {
								rl_youhuo.setVisibility(View.VISIBLE);
								ll_con.setVisibility(View.GONE);
							}
						}
					} else {
						ToastUtils.showToast(bean.getMsg(), 100);
					}

				}
				break;
			case 0x002:
				ToastUtils.showToast("服务器异常", 100);
				break;
			case 0X003:
				ToastUtils.showToast("世界最远的距离就是没有网", 100);
				break;
			case GET_USERINFO:
				if (!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					UserInfoBean bean;
					try {
						bean = gson.fromJson(message,UserInfoBean.class);
					} catch (JsonSyntaxException e) {
						ToastUtils.showToast("服务器异常", 100);
						break;
					}
					String code = bean.getFlag();
					if ("200".equals(code)) {
						// Assumes getData and getRows are non-null whenever the flag is 200.
						UserInfoBean.UserInfoEntity data = bean.getData();
						UserInfoBean.headImgEntity headimg = bean.getRows();
						if(!TextUtils.isEmpty(data.getName())){
							tv_user_name.setText(data.getName()); //用户名字
						}
						String str = data.getPhone();
						if(!TextUtils.isEmpty(str)){
							StringBuilder sb = new StringBuilder();
							for (int i = 0; i < str.length(); i++) {
								char c = str.charAt(i);
								// Replaces indexes 3 to 6 with '*': "abcdefghijk" becomes
								// "abc****hijk", and a 5-character "abcde" becomes "abc**".
								if (i > 2 && i < 7) {
									sb.append('*'); // 中间的替换
								} else {
									sb.append(c);
								}
							}
							tv_user_tel.setText(sb.toString()); //手机号
						}else{
							tv_user_tel.setText("暂未填写");
						}
						//获取用户图像
						String filePath = headimg.getPhoto();
						if (!TextUtils.isEmpty(filePath)){ //下载云端图像 并且设置
							// The same picture goes to the menu avatar and the title image, both
							// drawn as circles with the default head drawable as placeholder.
							GlideImageLoadUtils.showImageViewToCircle(MainActivity.this,R.drawable.icon_circle_head,"http://203.0.113.14:8080/tywl/" + filePath,icv_user_head);
						}
						if (!TextUtils.isEmpty(filePath)) { //获取头像
							GlideImageLoadUtils.showImageViewToCircle(MainActivity.this,R.drawable.icon_circle_head,"http://203.0.113.14:8080/tywl/" + filePath,headTitleImg);
						}

						//保存用户名和手机 头像
						SharedPreferencesUtils.setParam("userName",data.getName());
						SharedPreferencesUtils.setParam("userPhone", str);
						SharedPreferencesUtils.setParam("headImg",filePath);
					}else {
						ToastUtils.showToast(bean.getMsg(), 100);
					}
				}
				break;
			case FIX_STATUS: //修改订单状态
				if (!TextUtils.isEmpty(message)) {
					try {
						JSONObject json = new JSONObject(message);
						String flag = json.getString("flag");
						// Success reloads page 1 so the row shows its new state.
						if("200".equals(flag)){
							isRefresh = true;
							pageIndex = 1;
							getYunDanList();
						}else {
							ToastUtils.showToast(json.getString("msg"), 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast("服务器异常", 100);
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Pairs with addActivity in initView.
		ActivityCollector.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reads the cached profile instead of asking the server. The result code is not checked,
		// so any return from that screen refreshes.
		if(requestCode == 101){ //用户修改名字后返回
			//获取修改后的名字电话和头像
			String userName = (String) SharedPreferencesUtils.getParam("userName","");
			String str = (String) SharedPreferencesUtils.getParam("userPhone", "");
			String headImf = (String) SharedPreferencesUtils.getParam("headImg","");
			if (!TextUtils.isEmpty(userName)){
				tv_user_name.setText(userName);
			}
			//设置电话
			if (!TextUtils.isEmpty(str)){
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < str.length(); i++) {
					char c = str.charAt(i);
					if (i > 2 && i < 7) {
						sb.append('*'); // 中间的替换
					} else {
						sb.append(c);
					}
				}
				tv_user_tel.setText(sb.toString());
			}else {
				tv_user_tel.setText("暂未填写");
			}

			//设置头像
			if(!TextUtils.isEmpty(headImf)){ //获取头像
				GlideImageLoadUtils.showImageViewToCircle(MainActivity.this,R.drawable.icon_circle_head,"http://203.0.113.14:8080/tywl/" + headImf,icv_user_head);
			}
			if(!TextUtils.isEmpty(headImf)){ //获取头像
				GlideImageLoadUtils.showImageViewToCircle(MainActivity.this,R.drawable.icon_circle_head,"http://203.0.113.14:8080/tywl/" + headImf,headTitleImg);
			}
		}

		// Request 102 comes from the order detail, ship-now and reorder launches; any return
		// reloads page 1 whatever the result.
		if (requestCode == 102){ //跳转到立即发货  获取运单列表
			//获取运单
			isRefresh = true;
			pageIndex = 1;
			getYunDanList();
		}
	}
}
