/*
 * Profile editor that fills in name, phone and head image from SharedPreferences, lets the user
 * pick a new image through PictureActivity, and saves all three in one multipart upload. The
 * picture callback replaces headImg with a local file path, so headImg holds either the stored
 * relative path or a newly picked file. Save checks the phone, runs the upload on a new thread and
 * posts the result to handler as what=1.
 */
package com.quadevan.logistics.mycenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadevan.bean.UserInfoBean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.picture.PictureActivity;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.yu.utils.Verify;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {

	@Bind(R.id.user_info_fix_headimg)
	ImageView fixImg;
	
	@Override
	public int findViewByLayout() {
		return R.layout.activity_user_info;
	}
	@Bind(R.id.activity_user_info_name)
	EditText fixName;
	
	@Bind(R.id.activity_user_info_phone)
	EditText fixPhone;
	
	@Bind(R.id.titlebar)
	BaseTitleBar titlebar;
	
	@Override
	public void initData() {
		setImmerseLayout(titlebar.layout_title);
		titlebar.setTitle("编辑资料");
		// Cached in fields; myClick overwrites name and phone with the edited text before saving.
		userName = (String)SharedPreferencesUtils.getParam("userName", "");
		userPhone = (String)SharedPreferencesUtils.getParam("userPhone", "");
		headImg = (String)SharedPreferencesUtils.getParam("headImg", "");
		if(!TextUtils.isEmpty(userName)){
			fixName.setText(userName);
			// Focus goes to the name field with the cursor after its last character; for example,
			// "Li" puts the cursor at index 2.
			fixName.requestFocus();
			fixName.setSelection(userName.length());
		}
		if(!TextUtils.isEmpty(userPhone)){
			fixPhone.setText(userPhone);
		}
		if(!TextUtils.isEmpty(headImg)){
			// The stored headImg is a path relative to the server base, which is joined on here
			// before loading.
			GlideImageLoadUtils.showImageViewToCircle(this, R.drawable.icon_circle_head, "http://203.0.113.10:8080/tywl/"+headImg, fixImg);	
		}
	}

	@Override
	public void addListener() {
		super.addListener();
		// Each tap refocuses the field and moves the cursor to the end of its current text.
		fixName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fixName.requestFocus();
				fixName.setFocusableInTouchMode(true); 
				fixName.setSelection(fixName.getText().toString().length());
			}
		});
		fixPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fixPhone.requestFocus();
				fixPhone.setFocusableInTouchMode(true);
				fixPhone.setSelection(fixPhone.getText().toString().length());
			}
		});
		
		// Registered before PictureActivity is opened from myClick. On success it shows the bitmap
		// and keeps the file path for upload; on failure nothing happens and the earlier image is
		// kept.
		PictureActivity.setOnResultCallback(new PictureActivity.OnHanlderResultCallback() {
			@Override
			public void onHanlderSuccess(Bitmap bitmap, File file) {
				GlideImageLoadUtils.showCircleBitmap(UserInfoActivity.this, R.drawable.icon_circle_head, bitmap, fixImg);
				headImg = file.getAbsolutePath();
			}

			@Override
			public void onHanlderFailure(String error) {
				
			}
		});
	}
	String headImg;
	String userName;
	String userPhone;
	@OnClick({R.id.user_info_fix_headimg,R.id.btn_title_left,R.id.activity_user_info_save})
	public void myClick(View view){
		switch (view.getId()) {
		case R.id.user_info_fix_headimg:
			mystartActivity(PictureActivity.class);
			break;
		case R.id.btn_title_left:
			onBackPressed();
			break;
		case R.id.activity_user_info_save:
			// Appending "" turns the Editable into a String.
			userName = fixName.getText()+"";
			userPhone = fixPhone.getText()+"";
			// The phone is checked whether or not a name is entered.
			if(!Verify.isMobileNum(userPhone)){
				ToastUtils.showToast("请输入合法的手机号码", 100);
				return;
			}
			// The name is not checked, so an empty name is sent as is.
			saveDataToSer();
			break;
		}
	}
	
	private static final int FIX_USERINFO = 10;
	private static final int GET_USERINFO = 12; 
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			stopLoading();
			// A null result becomes "null", which is not empty and so reaches the Gson parse.
			String message = msg.obj+"";
			LogUtil.e("messs", message);
			switch (msg.what) {
			case 1:
				if(!TextUtils.isEmpty(message)){
					Gson gson = new Gson();
					UserInfoBean bean = null;
					try {
						bean = gson.fromJson(message,UserInfoBean.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					// Only a "200" flag with non-null data caches the new values, returns result
					// 101 and closes the screen. Any other reply, or one that is no JSON, just stops
					// the loading indicator.
					if(bean!=null&&"200".equals(bean.getFlag())){
						UserInfoBean.UserInfoEntity data = bean.getData();
						if(null!=data){
							SharedPreferencesUtils.setParam("userName", data.getName());
							SharedPreferencesUtils.setParam("userPhone", data.getPhone());
							SharedPreferencesUtils.setParam("headImg", bean.getRows().getPhoto());
							Intent intent=new Intent();
							setResult(101, intent);
							finish();
						}
					}
				}
				break;
			case 2:
				ToastUtils.showToast("服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast("世界最远的距离就是没有网", 100);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Reused lists; saveDataToSer clears them first, so each upload carries exactly one file
	 * entry.
	 */
	private List<String> file = new ArrayList<String>();
	private List<String> keyfile = new ArrayList<String>();
	protected void saveDataToSer() {
		// only the current head image is uploaded on each save
		keyfile.clear();
		file.clear();
		keyfile.add("file7");
		// headImg is added whether it is a newly picked local file or the value read in initData.
		file.add(headImg);
		String userId = (String)SharedPreferencesUtils.getParam("userId", "");
		String keypass[] = {"userId","name","phone"};
		String valuepass[] = {userId,userName,userPhone};
		wanShanZiLiao(keypass,valuepass,keyfile,file);
	}
	
	private void wanShanZiLiao(final String key[],final String value[],final List<String> keyfile,final List<String> file) {
		startLoading();
		// The upload runs off the handler's thread; its result comes back to handler as a Message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = UploadUtil.batchUplodMulti("http://203.0.113.10:8080/tywl/api/user/saveEntity",key , value, keyfile, file, 2);
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
}
