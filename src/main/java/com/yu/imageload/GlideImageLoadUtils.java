/*
 * Image helpers. URLs pass through HttpConnectUtil.serverUrl and are loaded by Glide, with the
 * given drawable used as both placeholder and error image. The circle variants crop to a centred
 * circle through circle(), which bitmaps use directly and Glide loads use through CircleTransform.
 */
package com.yu.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.yu.utils.HttpConnectUtil;

/**
 * 图片加载（Glide），网络地址经 HttpConnectUtil.serverUrl 指向当前服务
 */
public class GlideImageLoadUtils {

	public static void showImageView(Context context, int errorimg, String url, ImageView imgeview) {
		Glide.with(context).load(HttpConnectUtil.serverUrl(url)).placeholder(errorimg).error(errorimg).into(imgeview);
	}

	public static void showImageViewToCircle(Context context, int errorimg, String url, ImageView imgeview) {
		Glide.with(context).load(HttpConnectUtil.serverUrl(url)).placeholder(errorimg).error(errorimg)
				.transform(new CircleTransform(context)).into(imgeview);
	}

	/**
	 * No loading happens here; a null bitmap shows the fallback drawable instead.
	 */
	public static void showBitmap(Context context, int errorimg, Bitmap bitmap, ImageView imgeview) {
		if (bitmap == null) {
			imgeview.setImageResource(errorimg);
		} else {
			imgeview.setImageBitmap(bitmap);
		}
	}

	public static void showCircleBitmap(Context context, int errorimg, Bitmap bitmap, ImageView imgeview) {
		if (bitmap == null) {
			imgeview.setImageResource(errorimg);
		} else {
			imgeview.setImageBitmap(circle(bitmap, null));
		}
	}

	/** 裁成居中的圆形 */
	static Bitmap circle(Bitmap source, BitmapPool pool) {
		// Takes a centred square crop; for example, a 400x300 source gives a size of 300, an x of
		// 50 and a y of 0.
		int size = Math.min(source.getWidth(), source.getHeight());
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
		// Reuses a pooled ARGB_8888 bitmap when Glide supplies a pool. The direct bitmap helpers
		// pass null and always allocate a new one.
		Bitmap result = pool == null ? null : pool.get(size, size, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The CLAMP shader paints the square, and drawing a circle of radius size/2 at its centre
		// leaves the corners transparent.
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		return result;
	}

	static class CircleTransform extends BitmapTransformation {

		CircleTransform(Context context) {
			super(context);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return circle(toTransform, pool);
		}

		@Override
		public String getId() {
			// Glide uses this id in its cache key, so it must stay stable and differ from other
			// transformations for cached results to match.
			return "com.yu.imageload.CircleTransform";
		}
	}
}
