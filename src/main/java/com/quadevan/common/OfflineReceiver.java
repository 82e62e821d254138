/*
 * Handles the broadcast by calling ActivityCollector.finishAll and
 * SharedPreferencesUtils.ClearData, starting LoginActivity, then emptying HttpConnectUtil.SESSID.
 */
package com.quadevan.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadevan.login.LoginActivity;
import com.yu.utils.ActivityCollector;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.SharedPreferencesUtils;

public class OfflineReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ActivityCollector.finishAll();
		SharedPreferencesUtils.ClearData();
		Intent logoutintent = new Intent(context, LoginActivity.class);
		// Needed because a receiver's context is not an Activity.
		logoutintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(logoutintent);
		HttpConnectUtil.SESSID="";
	}

}
