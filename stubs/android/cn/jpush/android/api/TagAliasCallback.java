package cn.jpush.android.api;

import java.util.Set;

/**
 * STAND-IN for JPush's TagAliasCallback (the JPush push service is not had here):
 * the answer to setAlias, code 0 = done.
 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
