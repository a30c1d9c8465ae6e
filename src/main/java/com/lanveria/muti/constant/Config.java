/*
 * Holds process-wide static settings: app identity, keys, device identifiers, screen size and
 * flags. Each starts empty or zero until other code assigns it.
 */
package com.lanveria.muti.constant;

public class Config {
	public static String versionName= "";
	public static int versionCode= 0;
	public static String packageName= "";
	public static String appid= "";
	public static String appkey= "";
	public static String old_appid= "";
	public static String old_appkey= "";
	public static String api= "";
	public static String imei= "";
	public static String imsi= ""; 
	public static String mac= "";
	//是否获取sdcard权限
	public static int  isSdCard= 0;
	public static String gameName= "";
	public static int  mWidth= 0;
	public static int  mHeight= 0;
	//是否创建过快捷方式
	public static int  isCreateShortcut= 0; 
}
