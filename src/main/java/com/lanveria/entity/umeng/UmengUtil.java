/*
 * Connects the Umeng update agent to the Lua side, reporting results and progress as JSON events
 * through AppActivity's handler. umengUpdateInit registers the dialog, download and update
 * listeners and must run before update(), which starts the check. The returned status either sends
 * a message on "UmengUpdate", reports sizes on "UpdateVersion", or, when isCheckSize is set,
 * starts a download or install. Download callbacks turn percentage progress into byte counts from
 * the apkSize string stored on status 0. The static fields carry this state between the calls and
 * callbacks.
 */
package com.lanveria.entity.umeng;

import com.lanveria.application.ConstantValue;
import com.lanveria.util.JsonUtil;
import com.lanveria.made.AppActivity;
import com.umeng.common.Log;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.TreeMap;

public class UmengUtil {
	// 下载步骤
	public static final int DOWNLOAD_STEP_START = 1;
	public static final int DOWNLOAD_STEP_ING = 2;
	public static final int DOWNLOAD_STEP_END = 3;

	// 更新回调标识
	public static final int CALLBACK_TYPE_OPER = 1;
	public static final int DOWNLOADSTATUS_TYPE = 2;

	// 更新状态
	public static final int STATUS_UPDATE = 5;

	/**
	 * Size text from the update response, parsed as a long for progress. It stays empty until
	 * status 0 arrives.
	 */
	private static String apkSize = "";
	/**
	 * Set by update() to the opposite of isSilentUpdate; only when true does status 0 start a
	 * download or install automatically.
	 */
	private static boolean isCheckSize = false;
	/**
	 * Status 0 starts a download only while this is 0, and it is set back to 0 before installing.
	 */
	private static int curProgress = 0;

	/**
	 * 友盟更新
	 */
	public static void umengUpdateInit() {

		// Turns on the Umeng SDK's own logging.
		Log.LOG = true;
		// 非wifi模式下也提示，有可能产生流量，慎用
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
			}
		});
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
			@Override
			public void OnDownloadStart() {
				android.util.Log.e("", "OnDownloadStart");
				TreeMap<String, Object> map = new TreeMap<String, Object>();
				// The start event reports 0 bytes against the total size text.
				map.put("downloadSize", 0);
				map.put("totalSize", apkSize);
				JsonUtil statusJson = new JsonUtil(map);
				AppActivity.getHandler().luaCallEvent("UpdateVersion",
						statusJson.toString());
			}

			@Override
			public void OnDownloadUpdate(int progress) {
				android.util.Log.e("", "OnDownloadUpdate" + progress);
				TreeMap<String, Object> map = new TreeMap<String, Object>();
				// Multiplies before dividing, in long arithmetic: apkSize "2000000" at progress 45
				// gives 2000000*45/100 = 900000. An empty or non-numeric apkSize makes parseLong
				// throw NumberFormatException.
				map.put("downloadSize", Long.parseLong(apkSize) * progress
						/ 100);
				map.put("totalSize", apkSize);
				JsonUtil statusJson = new JsonUtil(map);
				AppActivity.getHandler().luaCallEvent("UpdateVersion",
						statusJson.toString());
			}

			@Override
			public void OnDownloadEnd(int result, String file) {
				android.util.Log.e("", "OnDownloadEnd" + result);
				android.util.Log.e("", "OnDownloadEnd" + file);
				// 下载失败：告诉游戏原因，不报成功
				if (result == 0) {
					TreeMap<String, Object> fail = new TreeMap<String, Object>();
					fail.put("msg", "下载更新失败，请稍候再试！");
					AppActivity.getHandler().luaCallEvent("UmengUpdate",
							new JsonUtil(fail).toString());
					return;
				}

				TreeMap<String, Object> map = new TreeMap<String, Object>();
				// On success, downloadSize equals totalSize, so Lua sees the download as complete.
				map.put("downloadSize", apkSize);
				map.put("totalSize", apkSize);
				JsonUtil statusJson = new JsonUtil(map);
				AppActivity.getHandler().luaCallEvent("UpdateSuccess",
						statusJson.toString());
				// 不在游戏中时，下载完成后自动安装
				if(!ConstantValue.isInGame){
					if (result != 0) {
						UmengUpdateAgent.startInstall(AppActivity.mActivity,
								new File(file));
					}
				}
			}
		});

		// 设置是否提示自动更新(注意 必须放在 UmengUpdateAgent.update 前 )
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse responseInfo) {
				android.util.Log.e("", "onUpdateReturned" + updateStatus);

				switch (updateStatus) {
				case 0: // 有更新
					// 优先使用 size，没有时使用 target_size
					if (responseInfo.size != null) {
						apkSize = responseInfo.size;
					} else if (responseInfo.target_size != null) {
						apkSize = responseInfo.target_size;
					}
					
					android.util.Log.e("", "UpdateStatus.Yes apkSize = "+apkSize);
					File apkFile = UmengUpdateAgent.downloadedFile(
							AppActivity.mActivity, responseInfo);
					// A non-null file means the APK is already downloaded, so the full size is
					// reported at once and installed when isCheckSize is set.
					if (apkFile != null) {
						TreeMap<String, Object> map = new TreeMap<String, Object>();
						map.put("downloadSize", apkSize);
						map.put("totalSize", apkSize);
						JsonUtil statusJson = new JsonUtil(map);
						AppActivity.getHandler().luaCallEvent("UpdateVersion",
								statusJson.toString());
						if (isCheckSize) {
							curProgress = 0;
							UmengUpdateAgent.startInstall(
									AppActivity.mActivity, apkFile);
						}
					} else {
						// With no file yet, a download starts only when isCheckSize is true and
						// curProgress is 0.
						if (isCheckSize && curProgress == 0) {
							UmengUpdateAgent.startDownload(
									AppActivity.mActivity, responseInfo);
						}
					}

					break;

				case 1: // has no update
					// Statuses 1 to 4 each send a fixed message under "UmengUpdate"; any other
					// status is ignored.
					TreeMap<String, Object> map1 = new TreeMap<String, Object>();
					map1.put("msg", "暂无更新！");
					AppActivity.getHandler().luaCallEvent("UmengUpdate",
							new JsonUtil(map1).toString());
					break;
				case 2: // 无WIFI
					TreeMap<String, Object> map2 = new TreeMap<String, Object>();
					map2.put("msg", "无WIFI连接，请稍候再试！");
					AppActivity.getHandler().luaCallEvent("UmengUpdate",
							new JsonUtil(map2).toString());
					break;
				case 3: // 超时
					TreeMap<String, Object> map3 = new TreeMap<String, Object>();
					map3.put("msg", "下载更新超时，请稍候再试！");
					AppActivity.getHandler().luaCallEvent("UmengUpdate",
							new JsonUtil(map3).toString());
					break;

				case 4: // 正在更新中
					TreeMap<String, Object> map4 = new TreeMap<String, Object>();
					map4.put("msg", "正在更新中");
					AppActivity.getHandler().luaCallEvent("UmengUpdate",
							new JsonUtil(map4).toString());
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * 执行升级操作 注意：执行此操作，需 先调用 UmengUtil.umengUpdateInit();
	 * 
	 * @param deltaUpdate
	 *            1：关闭增量更新，进行全量更新
	 * 
	 * @param initiativeUpdata
	 *            1：主动检测更新，不弹出提示框；其他：普通更新
	 * 
	 * @param isForceUpdate
	 *            apk 强制更新标识（未使用）
	 * 
	 * @param isSilentUpdate
	 *            为 false 时在检测到更新后直接下载或安装
	 */
	public static void update(int deltaUpdate, int initiativeUpdata,
			int isForceUpdate, boolean isSilentUpdate) {
		// 全量更新
		if (1 == deltaUpdate) {
			android.util.Log.d("update", "进行全量更新");
			// Any deltaUpdate other than 1 leaves the agent's delta setting unchanged.
			UmengUpdateAgent.setDeltaUpdate(false);
		}

		if (1 == initiativeUpdata) {
			android.util.Log.e("", "initiativeUpdata");
			// 设置主动更新程序，不进行弹出提示框提示是否更新
			UmengUpdateAgent.forceUpdate(AppActivity.mActivity);
		} else {
			// Ordinary check; with auto popup turned off in umengUpdateInit, the result only
			// reaches the update listener.
			UmengUpdateAgent.update(AppActivity.mActivity);
		}
		// Stored after the check is started; the listener reads whatever value is set when the
		// response arrives.
		isCheckSize = !isSilentUpdate;
	}
}
