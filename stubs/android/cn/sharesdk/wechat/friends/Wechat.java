package cn.sharesdk.wechat.friends;

/**
 * STAND-IN for ShareSDK's WeChat-friends platform: only its name.
 */
public class Wechat {
	public static final String NAME = "Wechat";
}
