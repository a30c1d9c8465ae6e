/*
 * Passes an SDK callback to Lua by queuing luaCallEvent on the GL thread.
 */
package com.lanveria.made;

/*
 * 插件层回调 Lua 的入口（BaseManager.sendSdkCall 通过反射调用）
 */
public class LuaEvent {

	public static void OnSdkCall(final String method, final String params) {
		AppActivity.mActivity.runOnLuaThread(new Runnable() {
			@Override
			public void run() {
				AppActivity.getHandler().luaCallEvent(method, params);
			}
		});
	}
}
