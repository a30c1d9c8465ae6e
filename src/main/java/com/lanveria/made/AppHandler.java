/*
 * A Handler bound to the main looper, whatever thread constructs it. handleMessage passes every
 * message to the subclass's onHandleMessage. It also calls Lua global functions through the
 * Cocos2dx bridge and draws share images. Subclasses supply message handling, activity results and
 * sharing.
 */
package com.lanveria.made;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.util.Map;

/*
 * 主线程消息handler，并负责回调 Lua
 */
public abstract class AppHandler extends Handler {
	protected AppActivity mActivity;

	public AppHandler(AppActivity activity) {
		super(Looper.getMainLooper());
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		onHandleMessage(msg);
	}

	public abstract void onHandleMessage(Message msg);

	public void postMessage(Runnable runnable) {
		post(runnable);
	}

	/** Calls the Lua global function key with value; a null value is sent as "". */
	public void luaCallEvent(String key, String value) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(key, value == null ? "" : value);
	}

	/**
	 * 生成分享图片：截图的副本，写上玩家昵称与分享内容
	 */
	public Bitmap createShareImage(Bitmap img, String path, String content, String userName) {
		if (img == null) {
			return null;
		}
		// Drawing happens on a mutable copy, so the screenshot passed in is left unchanged.
		Bitmap share = img.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(share);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		// The text height is one twentieth of the image height; for a 720-pixel-high image that is
		// 36 px.
		paint.setTextSize(share.getHeight() / 20f);
		// The name sits one text size in from the left, with its baseline at two text sizes from
		// the top (x 36, y 72 for a height of 720). The content's baseline is one text size above
		// the bottom (720 − 36 = 684).
		canvas.drawText(userName, paint.getTextSize(), paint.getTextSize() * 2, paint);
		canvas.drawText(content, paint.getTextSize(), share.getHeight() - paint.getTextSize(), paint);
		return share;
	}

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void startShare(int shareType, Map<String, Object> params);
}
