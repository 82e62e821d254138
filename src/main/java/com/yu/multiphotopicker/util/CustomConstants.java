/*
 * Holds the image count limits, app name, a preference key and static lists of picked images that
 * are shared across screens.
 */
package com.yu.multiphotopicker.util;

import com.yu.multiphotopicker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目常量
 */
public class CustomConstants {

	/** 图片数量 */
	public static final int MAX_IMAGE_THREE = 3;
	public static final int MAX_IMAGE_SIX = 6;
	public static final String APPLICATION_NAME = "myApp";
	public static final String PREF_TEMP_IMAGES = "pref_temp_images";
	/**
	 * Static mutable lists live for the whole process and are shared by every reader, so clear
	 * them when a selection ends.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	public static List<ImageItem> mDataList2 = new ArrayList<ImageItem>();
	public static boolean isChos = false;
}
