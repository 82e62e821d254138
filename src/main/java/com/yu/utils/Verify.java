/*
 * Accepts only strings of exactly eleven digits that start with 1; null is rejected.
 */
package com.yu.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Verify {

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** 11 位大陆手机号，以 1 开头 */
	public static boolean isMobileNum(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}
}
