/*
 * A GL view that asks for an OpenGL ES 2 context and renders through Cocos2dxRenderer; it also
 * declares the callback type for finished screenshots.
 */
package com.lanveria.made;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.cocos2dx.lib.Cocos2dxRenderer;

/*
 * 引擎的GL视图
 */
public class AppGLSurfaceView extends GLSurfaceView {

	public AppGLSurfaceView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
		setRenderer(new Cocos2dxRenderer());
	}

	/** 截图完成回调 */
	public interface ScreenShotListener {
		void onScreenShotFinish(Bitmap img, String path);
	}
}
