package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * STAND-IN for ShareSDK's PlatformActionListener (the ShareSDK/WeChat share service is not had here).
 */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
