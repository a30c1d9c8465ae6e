package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Umeng update SDK and its update service, which can't be had here. A check
 * answers the update listener later on the main thread, as the service does after a round trip:
 * status 1 (no update) unless a test has set a pending update, then status 0 with it. A download
 * writes the package into the app's cache and reports its progress.
 */
public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";
	private static final int CHUNKS = 4;

	public static boolean updateOnlyWifi = true;
	public static boolean updateAutoPopup = true;
	public static boolean deltaUpdate = true;
	public static UmengDialogButtonListener dialogListener;
	public static UmengDownloadListener downloadListener;
	public static UmengUpdateListener updateListener;
	private static UpdateResponse pendingUpdate;

	/** Sets the new version the service answers with; only a test calls this. */
	public static void setPendingUpdate(UpdateResponse response) {
		pendingUpdate = response;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setDeltaUpdate(boolean delta) {
		deltaUpdate = delta;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		Log.i(TAG, "update");
		answer();
	}

	public static void forceUpdate(Context context) {
		Log.i(TAG, "forceUpdate");
		answer();
	}

	private static void answer() {
		final UpdateResponse response = pendingUpdate;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(response != null ? 0 : 1, response);
				}
			}
		});
	}

	private static File packageFile(Context context) {
		return new File(context.getCacheDir(), "update.apk");
	}

	/** The package of an earlier download, or null when none was written. */
	public static File downloadedFile(Context context, UpdateResponse response) {
		File file = packageFile(context);
		return file.exists() ? file : null;
	}

	public static void startDownload(final Context context, final UpdateResponse response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				File file = packageFile(context);
				int total = Integer.parseInt(response.size != null ? response.size : response.target_size);
				downloadListener.OnDownloadStart();
				try {
					FileOutputStream out = new FileOutputStream(file);
					try {
						for (int i = 1; i <= CHUNKS; i++) {
							out.write(new byte[total * i / CHUNKS - total * (i - 1) / CHUNKS]);
							downloadListener.OnDownloadUpdate(i * 100 / CHUNKS);
						}
					} finally {
						out.close();
					}
					downloadListener.OnDownloadEnd(1, file.getAbsolutePath());
				} catch (IOException e) {
					file.delete();
					downloadListener.OnDownloadEnd(0, null);
				}
			}
		});
	}

	public static void startInstall(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
