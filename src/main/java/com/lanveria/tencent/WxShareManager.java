/*
 * Prepares an image for sharing and passes the request to PluginManager, choosing a QQ path for
 * shareType 1 or 2 and a Weixin path for 3 or 4; any other type does nothing. Each path needs
 * either a bitmap that is not recycled or a non-empty image_url in params. Each runs its image
 * work through ThreadTask and hands the result to onAfterUIRun. When no image is ready,
 * onAfterUIRun stops by sending message 20 to the AppActivity handler. params is both input and
 * output: the QQ path adds a saved file path to it, while the Weixin path puts the decoded Bitmap
 * itself back into it before forwarding the map.
 */
package com.lanveria.tencent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.Toast;

import com.lanveria.entity.common.OnThreadTask;
import com.lanveria.entity.common.SDTools;
import com.lanveria.entity.common.ThreadTask;
import com.lanveria.entity.common.utils.ScreenShot;
import com.lanveria.made.AppActivity;
import com.lanveria.plugin.PluginManager;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class WxShareManager {

	/**
	 * Keeps no state: the argument is not stored, and every call reaches the activity through the
	 * static AppActivity.mActivity.
	 */
	public WxShareManager(Activity activity){
	}

	public boolean isWxInstalled() {
		return PluginManager.getInstance().isWxInstalled();
	}

	/**
	 * Precondition: params must hold a Boolean under isFriends, because onAfterUIRun unboxes it
	 * and a missing key would throw. A non-empty image_url takes priority over bitmap.
	 */
	public void startQQShare(final int shareType, final Map<String, Object> params) {
		Bitmap bm = (Bitmap) params.get("bitmap");
		String image_url = (String) params.get("image_url");
		if ((bm != null && !bm.isRecycled())||(image_url != null && !("".equals(image_url)))) {
			// The analytics event is counted only after the input check passes.
			MobclickAgent.onEvent(AppActivity.mActivity, "QQShare");

			ThreadTask.start(AppActivity.mActivity, "正在准备分享...", false, new OnThreadTask() {

				// Carries the result from onThreadRun to onAfterUIRun; null or empty means there
				// is nothing to share.
				private String fileName = null;

				@Override
				public void onThreadRun() throws IOException {
					Log.d("share","onThreadRun ="+sdf.format(new Date()));
					fileName = null;
					URL imgUrl = null;
					if(image_url != null && !"".equals(image_url)){
						String imgName = "share.png";
						// Set before the download so that a success leaves it pointing at the
						// saved share.png; each failure branch below sets it back to null.
						fileName = AppActivity.mActivity.getImagePath() + imgName;
						InputStream in = null;
						try {
							imgUrl = new URL(image_url);
							URLConnection conn = imgUrl.openConnection();
							conn.connect();
							in = conn.getInputStream();
							Bitmap b = BitmapFactory.decodeStream(in);
							// decodeStream returns null for data it cannot decode, and throwing
							// here sends that case into the IOException branch so fileName is
							// cleared.
							if (b == null) {
								throw new IOException("图片无法解码: " + image_url);
							}
							SDTools.saveBitmap(AppActivity.mActivity, AppActivity.mActivity.getImagePath(),imgName, b);
							// The downloaded bitmap has already been written to a file, so it is
							// recycled to free its pixels.
							b.recycle();
						} catch (MalformedURLException e) {
							e.printStackTrace();
							fileName = null;
						} catch (IOException e) {
							// 下载失败时不分享旧图片
							e.printStackTrace();
							fileName = null;
						}finally{
							if (in != null) {
								in.close();
							}
						}

					}else{
						// With no URL, the caller's bitmap is written under shareImage plus a
						// yyyyMMdd_HHmmss timestamp plus .png, and the returned path becomes
						// fileName; saves in different seconds get different names.
						fileName = ScreenShot.saveBitmapAsFile(bm, (SHARE_IMAGE_PREFIX + sdf.format(new Date()) + SHARE_IMAGE_SUFFIX));
					}
				}

				@Override
				public void onAfterUIRun() {
					// 保存失败
					if (fileName == null || "".equals(fileName)) {
						Log.d("share", "保存图片失败，无法分享");
						AppActivity.getHandler().sendEmptyMessage(20);
						return;
					}

					boolean isFriends = (Boolean) params.get("isFriends");
					// isQzone is the inverse of isFriends; for example, isFriends=false puts
					// isQzone=true.
					params.put("isQzone", !isFriends);
					params.put("fileName", fileName);
					PluginManager.getInstance().startShare(shareType, params);
				}

				@Override
				public void onUIBackPressed() {

				}

			});
		} else {
			Toast.makeText(AppActivity.mActivity, "截图错误", Toast.LENGTH_LONG).show();
		}
	}

	public void startWeixinShare(final int shareType, final Map<String, Object> params) {
		// Unlike the QQ path, the event fires before the input check, so rejected calls are
		// counted too.
		MobclickAgent.onEvent(AppActivity.mActivity, "WeixinShare");
		Bitmap bm = (Bitmap) params.get("bitmap");
		String image_url = (String) params.get("image_url");
		if ((bm != null && !bm.isRecycled()) || (image_url != null && !("".equals(image_url)))) {
			ThreadTask.start(AppActivity.mActivity, "正在准备分享...", false, new OnThreadTask() {

				private String fileName = null;

				@Override
				public void onThreadRun() throws IOException {
					InputStream in = null;
					// With a URL, the downloaded bitmap replaces the caller's bitmap in params;
					// without one, the caller's bitmap is forwarded as given.
					if(image_url != null && !"".equals(image_url)){
						URL logoUrl = null;
						try {
							logoUrl = new URL(image_url);
							URLConnection conn = logoUrl.openConnection();
							conn.connect();
							in = conn.getInputStream();
							Bitmap b = BitmapFactory.decodeStream(in);
							// If decoding fails, b is null, which overwrites the bitmap key with
							// null and makes onAfterUIRun stop.
							params.put("bitmap", b);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} finally{
							if (in != null) {
								in.close();
							}
						}
					}
				}

				@Override
				public void onAfterUIRun() {
					// 下载或解码失败，没有图片可分享
					if (params.get("bitmap") == null) {
						Log.d("share", "获取图片失败，无法分享");
						AppActivity.getHandler().sendEmptyMessage(20);
						return;
					}
					boolean isFriends = (Boolean) params.get("isFriends");
					// isTimelineCb plays the same role here that isQzone plays in the QQ path.
					params.put("isTimelineCb", !isFriends);

					PluginManager.getInstance().startShare(shareType, params);
				}

				@Override
				public void onUIBackPressed() {
				}

			});
		} else {
			Toast.makeText(AppActivity.mActivity, "截图错误", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * shareType is forwarded unchanged, so PluginManager receives the same code the caller passed.
	 */
	public void startShare(final int shareType, final Map<String, Object> params) {
		if (shareType == 1 || shareType == 2) {
			startQQShare(shareType, params);
		} else if (shareType == 3 || shareType == 4) {
			startWeixinShare(shareType, params);
		}
	}

	private void imageZoom(Bitmap bitMap) {
		double maxSize = 128.00;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		double mid = b.length/1024;
		if (mid > maxSize) {
			System.out.println("需要进行压缩");
			double i = mid / maxSize;
			zoomImage(bitMap, bitMap.getWidth()/Math.sqrt(i), bitMap.getHeight()/Math.sqrt(i));
		}
	}
	
	/**
	 * Builds a new bitmap scaled to the requested size. For example, a source of 800x600 with
	 * newWidth 400 and newHeight 300 gives scale factors of 0.5 and 0.5. Passing filter=true
	 * smooths the resampling.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    } 
	
	public static final String SHARE_IMAGE_PREFIX = "shareImage";
	public static final String SHARE_IMAGE_SUFFIX = ".png";
	/**
	 * Shared by the log line and the saved-file name; its one-second resolution sets how unique
	 * the file names are.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
}
