/*
 * Opens the private preference file named SharedConfig and hands it out for reading and editing.
 */
package com.quadevan.common.welcome;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 启动配置(是否第一次打开 "First")，与用户数据分开保存，注销时不清除
 */
public class SharedConfig {
	private SharedPreferences shared;

	public SharedConfig(Context context) {
		shared = context.getSharedPreferences("SharedConfig", Context.MODE_PRIVATE);
	}

	public SharedPreferences GetConfig() {
		return shared;
	}
}
