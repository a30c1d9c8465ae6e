package com.lanveria.entity.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储卡文件工具
 */
public class SDTools {

	/**
	 * Saves the bitmap as dir/name in PNG, making the folder when it is missing. Returns false
	 * when it could not be written.
	 */
	public static boolean saveBitmap(Context context, String dir, String name, Bitmap bitmap) {
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
