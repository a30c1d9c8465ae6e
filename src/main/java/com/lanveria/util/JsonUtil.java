/*
 * Wraps a map by reference and renders it as JSON text on each toString, so later changes to the
 * map show.
 */
package com.lanveria.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * 把 Map 转为 JSON 对象文本
 */
public class JsonUtil {
	private final Map<String, Object> map;

	public JsonUtil(Map<String, Object> map) {
		this.map = map;
	}

	@Override
	public String toString() {
		return new JSONObject(map).toString();
	}
}
