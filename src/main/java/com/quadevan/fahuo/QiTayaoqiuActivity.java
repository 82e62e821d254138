/*
 * Lets the user pick extra shipment requirements from two server-supplied tag sets and a free-text
 * remark, then returns them to the caller. initData sends two label requests, with type 1 and type
 * 4. Their callbacks post to one handler using message codes 1 and TE_OK, so each reply fills its
 * own TagFlowLayout whichever arrives first. Tag taps toggle entries in per-group position and
 * value lists. The confirm tap joins each value list with a full-width comma and finishes with
 * result code 105.
 */
package com.quadevan.fahuo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadevan.bean.BiaoQian;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.sku.Attribute;
import com.yu.sku.FlowLayout;
import com.yu.sku.MySkuAdapter;
import com.yu.sku.TagFlowLayout;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他要求
 *
 */
public class QiTayaoqiuActivity extends BaseActivity {

	@Bind(R.id.tf_sku_group_2)
	TagFlowLayout tf_sku_group2;
	@Bind(R.id.titlebar)
	BaseTitleBar titlebar;

	@Bind(R.id.tf_sku_group)
	TagFlowLayout tf_sku_group;
	@Bind(R.id.ed_beizhu)
	EditText ed_beizhu;
	@Bind(R.id.tv_qding)
	TextView tv_qding;
	/**
	 * Selected positions in tf_sku_group, the type 4 tags, stored as strings and handed to the
	 * adapter as its selected list.
	 */
	private List<String> nameslist_chao = new ArrayList<>();
	/**
	 * Selected positions in tf_sku_group2, the type 1 tags, in the same string form.
	 */
	private List<String> nameslist_gexing = new ArrayList<>();
	private String beizhu = "";
	/**
	 * Texts of the selected tf_sku_group tags, in tap order; joined into the chaoxian extra on
	 * confirm.
	 */
	private List<String> chao_values = new ArrayList<>();
	/**
	 * Texts of the selected tf_sku_group2 tags, in tap order; joined into the gexing extra on
	 * confirm.
	 */
	private List<String> ge_values = new ArrayList<>();
	/**
	 * Success code for the type 4 reply. It is kept apart from 1 so the handler can tell the two
	 * label replies apart.
	 */
	private static final int TE_OK = 5;

	/**
	 * Both label requests post here. Every case clears the loading indicator, and codes 2 and 3
	 * are shared by both requests.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String message = msg.obj + "";
			switch (msg.what) {
			case 1:
				stopLoading();
				if (!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					BiaoQian bean;
					try {
						bean = gson.fromJson(message, BiaoQian.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						ToastUtils.showToast("服务器异常", 100);
						break;
					}
					if (bean != null && "200".equals(bean.getFlag())) {
						if (bean != null && bean.getData() != null) {
							// Type 1 labels go to chooseNorms2, which fills tf_sku_group2.
							chooseNorms2(bean.getData());
						}
					}
				}
				break;
			case TE_OK:
				stopLoading();
				if (!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					BiaoQian bean;
					try {
						bean = gson.fromJson(message, BiaoQian.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						ToastUtils.showToast("服务器异常", 100);
						break;
					}
					if (bean != null && "200".equals(bean.getFlag())) {
						if (bean != null && bean.getData() != null) {
							// Type 4 labels go to chooseNorms1, which fills tf_sku_group.
							chooseNorms1(bean.getData());
						}
					}
				}
				break;
			case 2:
				stopLoading();
				ToastUtils.showToast("服务器异常", 100);
				break;
			case 3:
				stopLoading();
				ToastUtils.showToast("世界最远的距离就是没有网", 100);
				break;
			}
		}
	};

	@Override
	public int findViewByLayout() {
		return R.layout.activity_qitayaoqiu;
	}

	@Override
	public void initData() {
		setImmerseLayout(titlebar.layout_title);
		titlebar.setTitle("其他要求");
		// Both requests are sent back to back without waiting; replies are told apart by message
		// code, not by order.
		getOtherType("1", "个性要求");
		//type:1:个性要求 4:超限标签
		getOtherTypeTe("4" , "超限标签");
	}

	/**
	 * Fills tf_sku_group with the code values of nroms, all enabled. A tap toggles the tag's
	 * position and text in the chao lists. Example: tapping position 2 showing X adds "2" and X;
	 * tapping it again removes them. Returning false reports the tap as not consumed.
	 */
	private void chooseNorms1(final List<BiaoQian.BiaoQianObj> nroms) {
		Attribute att = new Attribute();
		final List<String> aliasName = new ArrayList<String>();

		for (int i = 0, k = nroms.size(); i < k; i++) {
			aliasName.add(nroms.get(i).getCodeValue());
		}
		att.setAliasName(aliasName);
		att.setEnabledAliasName(aliasName);
		final MySkuAdapter skuAdpter = new MySkuAdapter(att, this);
		tf_sku_group.setAdapter(skuAdpter);
		tf_sku_group.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// The adapter's pre-checked list is emptied on each tap, and the selection is then
				// replaced with nameslist_chao.
				skuAdpter.getPreCheckedList().clear();
				String newtype=position+"";
				if (nameslist_chao.contains(position + "")) {
					nameslist_chao.remove(position + "");
					nameslist_chao.remove(newtype);
					// The text is read by position from the alias list built above, so positions
					// and texts stay paired.
					chao_values.remove(att.getAliasName().get(position));
				} else {
					nameslist_chao.add(position + "");
					nameslist_chao.add(newtype);
					chao_values.add(att.getAliasName().get(position));
				}
				skuAdpter.setSelectedList(nameslist_chao);
				skuAdpter.notifyDataChanged();
				return false;
			}
		});
	}

	/**
	 * Mirrors chooseNorms1 for tf_sku_group2, tracking taps in nameslist_gexing and ge_values
	 * instead.
	 */
	private void chooseNorms2(final List<BiaoQian.BiaoQianObj> nroms) {
		Attribute att_2 = new Attribute();
		final List<String> aliasName_2 = new ArrayList<String>();
		for (int i = 0, k = nroms.size(); i < k; i++) {
			aliasName_2.add(nroms.get(i).getCodeValue());
		}
		att_2.setAliasName(aliasName_2);
		att_2.setEnabledAliasName(aliasName_2);
		final MySkuAdapter skuAdpter_2 = new MySkuAdapter(att_2, this);
		tf_sku_group2.setAdapter(skuAdpter_2);
		tf_sku_group2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {

				skuAdpter_2.getPreCheckedList().clear();
				String newtype=position+"";
				if (nameslist_gexing.contains(position + "")) {
					nameslist_gexing.remove(position + "");
					nameslist_gexing.remove(newtype);
					ge_values.remove(att_2.getAliasName().get(position));
				} else {
					nameslist_gexing.add(position + "");
					nameslist_gexing.add(newtype);
					ge_values.add(att_2.getAliasName().get(position));
				}
				skuAdpter_2.setSelectedList(nameslist_gexing);

				skuAdpter_2.notifyDataChanged();
				return false;
			}
		});
	}

	/**
	 * Back closes the screen without a result; confirm collects the remark and both tag
	 * selections.
	 */
	@OnClick({ R.id.btn_title_left, R.id.tv_qding })
	public void myClick(View view) {
		switch (view.getId()) {
		case R.id.btn_title_left:
			onBackPressed();
			break;
		case R.id.tv_qding:
			beizhu = ed_beizhu.getText().toString();
			// Joins with a full-width comma: values [A, B, C] give "A，B，C", one value gives just
			// that value, and none gives an empty string.
			String chaoxian = "";
			int size = chao_values.size();
			if (size > 0) {
				chaoxian = chao_values.get(0);
			}
			for (int i = 1; i < size; i++) {
				chaoxian += 	"，"+ chao_values.get(i);
			}
			String gexing = "";
			int sizes = ge_values.size();
			if (sizes > 0) {
				gexing = ge_values.get(0);
			}
			for (int i = 1; i < sizes; i++) {
				gexing +=	"，"+ ge_values.get(i);
			}
			Intent intent = new Intent();
			intent.putExtra("chaoxian", chaoxian);
			intent.putExtra("gexing", gexing);
			intent.putExtra("beizhu", beizhu);
			// The caller must match result code 105 to read the chaoxian, gexing and beizhu
			// extras.
			setResult(105, intent);
			finish();

			break;
		}
	}
	/**
	 * Same request as getOtherType except that success posts TE_OK, which routes the reply to
	 * chooseNorms1 and tf_sku_group.
	 */
	private void getOtherTypeTe(String type, final String from) {
		startLoading();
		String[] keypass = { "type" };
		String[] valuepass = { type };
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/system/getLabele", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = TE_OK;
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
	 * Success posts code 1, so this reply fills tf_sku_group2. Errors and no-network use codes 2
	 * and 3, the same codes getOtherTypeTe uses.
	 */
	private void getOtherType(String type, final String from) {
		startLoading();
		String[] keypass = { "type" };
		String[] valuepass = { type };
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/system/getLabele", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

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

}
