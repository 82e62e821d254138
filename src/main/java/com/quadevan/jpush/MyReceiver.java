/*
 * Handles JPush broadcasts by branching on the intent action. Most actions are only logged. A
 * custom message whose text is "-1" logs the user out and reopens the login screen. Tapping a
 * notification opens the main screen and clears the notification tray.
 */
package com.quadevan.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.quadevan.common.MainActivity;
import com.quadevan.login.LoginActivity;
import com.yu.utils.ActivityCollector;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.SharedPreferencesUtils;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extras bundle is read once for every action, and each branch takes only the keys
		// that belong to its own action.
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);//消息内容
			bundle.getString(JPushInterface.EXTRA_EXTRA);  //额外参数
			// A custom message of exactly "-1" forces a logout: the login screen is launched, the
			// collected activities are finished, stored preferences are cleared and the HTTP
			// session id is emptied so later requests carry no old session.
			if("-1".equals(msg)){
				Intent loginIntent = new Intent(context, LoginActivity.class);
				// A receiver's context is not an activity, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK; the main-screen launch below sets it for the same
				// reason.
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(loginIntent);
				ActivityCollector.finishAll();//销毁这app
				SharedPreferencesUtils.ClearData();  //注销数据
				HttpConnectUtil.SESSID = "";
			}
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			Intent mainIntent = new Intent(context, MainActivity.class);
		    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(mainIntent);
		    JPushInterface.clearAllNotifications(context);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// If the extra is absent, the connection state is reported as disconnected.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
}
