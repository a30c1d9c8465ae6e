/*
 * The activity that hosts the engine. CreateApp checks the device's OpenGL ES version, then
 * publishes this instance and a MainHandler through statics, builds the GL view and starts the
 * alarm service. When it returns false, the view stays unset, and the statics keep whatever an
 * earlier instance stored. runOnLuaThread and startShotcut reach the GL thread through that view,
 * so they depend on CreateApp having succeeded. Key, configuration and base-context events go to
 * the PluginManager singleton; a key the plugins claim never reaches Activity.
 */
package com.lanveria.made;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lanveria.entity.common.utils.ScreenShot;
import com.lanveria.entity.getui.ServiceUtil;
import com.lanveria.made.handler.MainHandler;
import com.lanveria.plugin.PluginManager;
import com.lanveria.util.ViewUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
 * 引擎承载activity：创建GL视图与消息handler
 */
public class AppActivity extends Activity {
	public static AppActivity mActivity = null;
	private static AppHandler mHandler = null;
	private AppGLSurfaceView mGLSurfaceView = null;

	public static AppHandler getHandler() {
		return mHandler;
	}

	/**
	 * Returns false, creating nothing, when the device lacks OpenGL ES 2.0.
	 */
	protected boolean CreateApp(Bundle savedInstanceState) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0 and
		// 0x10000 (1.0) takes this branch.
		if (am.getDeviceConfigurationInfo().reqGlEsVersion < 0x20000) {
			return false;
		}
		// These fields are static, so each successful CreateApp replaces the activity and handler
		// stored by any earlier instance.
		mActivity = this;
		mHandler = new MainHandler(this);
		ViewUtils.getInstance(this);
		mGLSurfaceView = new AppGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		// 启动本地通知定时器
		ServiceUtil.startAlramService(this);
		return true;
	}

	/** Runs on the GL thread, where the engine's Lua state lives. */
	public void runOnLuaThread(Runnable runnable) {
		// Precondition: CreateApp has returned true; otherwise mGLSurfaceView is still null.
		mGLSurfaceView.queueEvent(runnable);
	}

	/**
	 * Reads the GL frame on the GL thread into ScreenShot.bitmap, then hands the listener to the
	 * handler as message 39.
	 */
	public void startShotcut(String path, final AppGLSurfaceView.ScreenShotListener listener) {
		mGLSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				int w = mGLSurfaceView.getWidth();
				int h = mGLSurfaceView.getHeight();
				// GL_RGBA with GL_UNSIGNED_BYTE takes 4 bytes per pixel; for example, a 1280x720
				// view needs 921,600 × 4 = 3,686,400 bytes.
				ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
				GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
				Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				bitmap.copyPixelsFromBuffer(buffer);
				// GL rows run bottom-up, so the frame is turned the right way up.
				Matrix flip = new Matrix();
				flip.postScale(1, -1);
				ScreenShot.bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, flip, false);
				// Sending through mHandler moves delivery from the GL thread to the main looper,
				// where the subclass's onHandleMessage handles message 39.
				mHandler.sendMessage(mHandler.obtainMessage(39, listener));
			}
		});
	}

	/** 分享图片的保存目录，以'/'结尾 */
	public String getImagePath() {
		// The trailing slash lets callers append a file name directly, as
		// ScreenShot.saveBitmapAsFile does with dir + name.
		return getExternalFilesDir(null).getAbsolutePath() + "/share/";
	}

	public static void terminateProcess() {
		// Ends the process at once, so no further lifecycle callbacks run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When a plugin returns true, the default Activity handling of the key is skipped.
		if (PluginManager.getInstance().onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PluginManager.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so plugins get the context before CreateApp
		// runs.
		PluginManager.getInstance().attachBaseContext(base);
	}
}
