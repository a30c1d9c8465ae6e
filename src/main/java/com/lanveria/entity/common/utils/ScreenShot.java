package com.lanveria.entity.common.utils;

import android.graphics.Bitmap;

import com.lanveria.entity.common.SDTools;
import com.lanveria.made.AppActivity;

/**
 * 截屏结果与保存
 */
public class ScreenShot {
	/** 0 时允许截屏 */
	public static int showTipFlag = 0;
	/** 最近一次截屏 */
	public static Bitmap bitmap = null;

	/**
	 * Saves the bitmap as a PNG in the activity's image folder. Returns its path, or null when it
	 * could not be saved.
	 */
	public static String saveBitmapAsFile(Bitmap bmp, String name) {
		String dir = AppActivity.mActivity.getImagePath();
		if (SDTools.saveBitmap(AppActivity.mActivity, dir, name, bmp)) {
			return dir + name;
		}
		return null;
	}
}
