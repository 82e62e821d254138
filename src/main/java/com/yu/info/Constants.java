/*
 * Holds app-wide values: the server base URL, result codes 1 (success), 2 (failure) and 3 (no
 * network), a drawable URI prefix and a shared car list.
 */
package com.yu.info;

import com.quadevan.bean.CarBean;
import com.yu.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class Constants {

	public static final String APPINFO = "appinfo";
	
	public static final String SERVERIP = "http://203.0.113.10:8080/tywl/";
	public static final int CODE_OK = 1;//成功
	public static final int CODE_ERROR = 2;//失败
	/**
	 * Built when the class first loads, so MyApplication.getContext() must already return a
	 * context by then.
	 */
	public static final String LOAD_DRA = "android.resource://" + MyApplication.getContext().getPackageName() + "/drawable/";
	public static final int CODE_NONET = 3;//联网失败
	/**
	 * Mutable static list shared by every user of this class.
	 */
	public static List<CarBean.CarObj> carObjs = new ArrayList<CarBean.CarObj>();
	public static final String WXID = "YOUR_WECHAT_APP_ID";//微信id
}
