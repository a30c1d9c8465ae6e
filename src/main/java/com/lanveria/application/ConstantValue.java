/*
 * Process-wide mutable state: the share-link launch parameters, and a flag for being in a hand.
 */
package com.lanveria.application;

/*
 * 全局状态
 */
public class ConstantValue {
	/** 分享链接打开游戏时带来的参数 */
	public static String gametype = null;
	public static String level = null;
	public static String fid = null;
	/** 是否在牌局中 */
	public static boolean isInGame = false;
}
