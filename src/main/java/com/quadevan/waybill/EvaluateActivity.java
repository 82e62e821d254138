/*
 * Lets the user rate a waybill by checking comment tags, giving a star score and typing a remark,
 * then submitting them. initData builds the tag adapter over the labels list and requests the tags
 * for type "ship". The reply reaches the Handler, which puts the fetched labels into the adapter.
 * Tapping a grid item toggles that label's checked flag. The commit button joins the checked tag
 * names with commas and posts them with the waybill id from the intent extras. Each network
 * callback becomes a Handler message, so the view and toast work runs on the thread that created
 * the activity.
 */
package com.quadevan.waybill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadevan.bean.LabelBean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 评价
 *
 */
public class EvaluateActivity extends BaseActivity {

	@Bind(R.id.titleBar)
	BaseTitleBar titleBar;

	@Bind(R.id.et_input)
	EditText et_input;

	@Bind(R.id.gv_comment)
	MyGridView gv_comment;

	@Bind(R.id.rb_score)
	RatingBar rb_score;
	
	/**
	 * Set in initData and sent both when fetching tags and when submitting, so both requests use
	 * the same type.
	 */
	private String commentType="";	// 评价对象
	
	/** 评价标签 */
	private final static int CODE_LABEL_OK = 10;
	
	// 数据集合
	private List<LabelBean.Label> labels = new ArrayList<LabelBean.Label>();
	
	// adapter
	private LabelAdapter adapter = null;
	
	/**
	 * Every server reply lands here, and each message first ends the loading shown by comment or
	 * getlabel. What 1 is the submit result and CODE_LABEL_OK is the tag list. Codes 2 and 3 are
	 * the error cases that both requests share.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopLoading();
			// Error messages carry no obj, so message becomes "null" for them, but cases 2 and 3
			// never read it.
			String message = ""+msg.obj;
			switch (msg.what) {
			case 1:
				LogUtil.e("评价",message);
				if(!TextUtils.isEmpty(message)) {
					try {
						JSONObject obj = new JSONObject(message);
						// On flag "200" the caller gets result code 101 and the screen closes; the
						// server's msg is toasted whether or not the submit succeeded.
						if("200".equals(obj.getString("flag"))) {
							setResult(101);
							EvaluateActivity.this.onBackPressed();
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
			case CODE_LABEL_OK:
				System.out.println("评价标签"+message);
				if(!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					LabelBean labelBean;
					try {
						// A reply that is not valid JSON shows the server-error toast and leaves
						// the current labels and grid untouched.
						labelBean = gson.fromJson(message, LabelBean.class);
					} catch (JsonSyntaxException e) {
						ToastUtils.showToast("服务器异常",100);
						break;
					}
					// The click listener and getLabel read labels by position, so they rely on the
					// adapter showing this same fetched list.
					labels = labelBean.getData();
					if(labels != null){
						adapter.refreshData(labels);
					}else {
						// When the reply has no data list, the server's msg text is shown instead.
						ToastUtils.showToast(labelBean.getMsg(), 100);
					}
				}
				break;
			}
		};
	};
	
	@Override
	public int findViewByLayout() {
		return R.layout.activity_layout_evaluate;
	}

	@Override
	public void initData() {
		super.initData();
		
		titleBar.setTitle("评价");
		setImmerseLayout(titleBar.layout_title);
		// 初始化labelAdapter
		adapter = new LabelAdapter(this, labels, R.layout.item_pj_label);
		// The adapter wraps labels while it is still empty; rows appear once the tag reply
		// arrives.
		gv_comment.setAdapter(adapter);
		
		// Set before getlabel runs, because the same value is the tag query and later the
		// submitted commentType.
		commentType = "ship";
		
		// 获取评价标签
		getlabel(commentType);
	}
	
	@Override
	public void addListener() {
		super.addListener();
		// 评价标签点击状态
		gv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Flips the tapped label and redraws the grid, so a second tap clears the
				// selection.
				labels.get(position).setCheak(!labels.get(position).isCheak());
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 获取选择的标签
	 * @return
	 */
	private String getLabel() {
		// Joins checked tag names in list order: with a and c checked out of a, b, c it returns
		// "a,c"; with none checked it returns "".
		String tags = "";
		for(LabelBean.Label label : labels) {
			if(label.isCheak()) {
				if(TextUtils.isEmpty(tags)) {
					tags += label.getTagName();
				} else {
					tags += "," + label.getTagName();
				}
			}
		}
		return tags;
	}

	@SuppressLint("NewApi")
	@OnClick({R.id.btn_title_left,R.id.btn_commit})
	public void myClick(View v) {
		switch(v.getId()) {
		case R.id.btn_title_left:
			onBackPressed();
			break;
		case R.id.btn_commit:
			// The waybill id comes from the "id" extra, defaulting to "".
			String id = getIntent().getExtras().getString("id", "");	// 运单id
			String comment = et_input.getText()+""; 					// 评论内容		
			// The rating is cut to an int, so 3.5 stars is sent as "3".
			String stars = (int) rb_score.getRating()+""; 				// 评论星级
			String tags = getLabel(); 									// 评论标签（字符串，逗号隔开）
			
			// At least one checked tag is required; otherwise only a toast appears and nothing is
			// sent. An empty remark is allowed.
			if(!TextUtils.isEmpty(tags)) {
				comment(id, commentType, comment, stars, tags);
			}else {
				ToastUtils.showToast("请选择评价标签！", 100);
			}
			break;
		}
	}
	
	/**
	 * 评价货源接口
	 * @param id			运单id
	 * @param commentType	评论类型
	 * @param comment		评论内容		
	 * @param stars			评论星级
	 * @param tags			评论标签（字符串，逗号隔开）
	 */
	private void comment(String id,String commentType,String comment,String stars,String tags) {
		startLoading();
		String userId = (String) SharedPreferencesUtils.getParam("userId", "");
		// Keys and values pair by index, so both arrays must keep the same order.
		String[] keypass={"waybillId","commentType","comment","stars","tags"};
		String[] valuepass={id,commentType,comment,stars,tags};
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/tywl/api/waybill/updateWaybillComment", keypass, valuepass,
				new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				// Results are posted to handler instead of touching views here, so the toast and
				// the screen close run on the handler's thread.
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
	 * 获取评论标签
	 */
	private void getlabel(String type) {
		startLoading();
		String userId = (String) SharedPreferencesUtils.getParam("userId", "");
		String[] keypass={"type"};
		String[] valuepass={type};
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/tywl/api/waybill/getCommentTagList", keypass, valuepass,
				new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				// The tag reply has its own code, while errors reuse 2 and 3, so both requests
				// show the same error toasts.
				msg.what = CODE_LABEL_OK;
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
	 * 评价标签适配器
	 */
	private class LabelAdapter extends CommonAdapter<LabelBean.Label> {

		public LabelAdapter(Context context, List<LabelBean.Label> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder helper, LabelBean.Label item) {
			// The row's checked state mirrors the label's flag, so notifyDataSetChanged after a
			// toggle redraws the selection.
			CheckedTextView label = (CheckedTextView) helper.getView(R.id.tv_label);
			label.setText(item.getTagName());
			label.setChecked(item.isCheak());
		}
	}

}
