/*
 * A lazily created singleton of BaseManager. It sends login, pay and exit to the plugin that the
 * matching BaseManager getter returns for getPlatformId(), one plugin per call.
 */
package com.lanveria.plugin;

import com.lanveria.muti.impl.BaseManager;
import com.lanveria.muti.inteface.IResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 游戏使用的插件管理器
 */
public class PluginManager extends BaseManager {
	private static PluginManager instance = null;

	/**
	 * Synchronized, so first calls from several threads still create only one instance.
	 */
	public static synchronized PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	@Override
	public void login(JSONObject params, IResultListener listener) throws JSONException {
		getLoginPlugin(getPlatformId()).login(params, listener);
	}

	@Override
	public void pay(JSONObject params, IResultListener listener) throws JSONException {
		getPayPlugin(getPlatformId()).pay(params, listener);
	}

	@Override
	public void onExitGame() {
		getPlatformPlugin(getPlatformId()).onExitGame();
	}
}
