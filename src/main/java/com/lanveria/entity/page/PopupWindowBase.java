/*
 * Base popup type whose show, close, view setup and info methods are empty no-ops, left for
 * subclasses to override.
 */
package com.lanveria.entity.page;

import java.util.Map;

/**
 * 弹窗父类
 * 
 */
public class PopupWindowBase {
	protected void initView() {
	}

	public void show() {
	}

	public void close() {
	}

	public void initInfo(String url, Map<String, Object> map) {
	}

}
