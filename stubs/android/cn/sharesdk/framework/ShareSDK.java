package cn.sharesdk.framework;

/**
 * STAND-IN for ShareSDK's entry point (the ShareSDK/WeChat share service is not had here):
 * getPlatform(name) gives the stand-in Platform of that name.
 */
public class ShareSDK {
	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
