/*
 * Runs a task's blocking work on a new thread behind a progress dialog, then dismisses the dialog
 * and runs the task's UI step on the activity's UI thread. Cancelling the dialog only calls
 * onUIBackPressed: the worker is not stopped, and onAfterUIRun still follows.
 */
package com.lanveria.entity.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.io.IOException;

/**
 * 后台任务：显示进度框，在工作线程执行任务，完成后回到UI线程
 */
public class ThreadTask {

	public static void start(final Activity activity, String message, boolean cancelable,
			final OnThreadTask task) {
		final ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				task.onUIBackPressed();
			}
		});
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only IOException is caught here; it is printed and the UI step still runs
				// afterwards.
				try {
					task.onThreadRun();
				} catch (IOException e) {
					e.printStackTrace();
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						task.onAfterUIRun();
					}
				});
			}
		}).start();
	}
}
