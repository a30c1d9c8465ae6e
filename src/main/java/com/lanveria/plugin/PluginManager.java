package com.lanveria.plugin;

import com.lanveria.muti.impl.BaseManager;

/*
 * 游戏使用的插件管理器
 */
public class PluginManager extends BaseManager {
	private static PluginManager instance = null;

	public static synchronized PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}
}
