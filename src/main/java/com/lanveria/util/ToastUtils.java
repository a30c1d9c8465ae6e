/*
 * Posts a short toast through the activity's UI thread, so worker threads may call it.
 */
package com.lanveria.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * 提示工具：任何线程都可调用
 */
public class ToastUtils {

	public static void showToast(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
