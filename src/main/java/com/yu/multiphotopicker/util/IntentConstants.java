package com.yu.multiphotopicker.util;

/**
 * 传递参数
 */
public class IntentConstants {
	
	/** 图片列表  */
	public static final String EXTRA_IMAGE_LIST = "image_list";
	/** 最多添加的图片数量 */
	public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";
	/** 当前图片的索引 */
	public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
	/** 相册的名称 */
	public static final String EXTRA_BUCKET_NAME = "buck_name";
	
}
