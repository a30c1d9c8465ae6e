package com.lanveria.util;

/**
 * 
 * 常用公共方法类
 * 
 */
public class GlobalUtils {

	// 空实现，不做任何处理
	public static void commonToCallLua(String key, String jsonValue) {
	}

}
