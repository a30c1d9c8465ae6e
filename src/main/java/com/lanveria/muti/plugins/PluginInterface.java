/*
 * Lists the named commands a plugin can answer. All but three take a (key, data) pair of strings,
 * which is the shape callMethod in AbstractPlugin searches for. So a command string equal to a
 * method name reaches that method, with the name itself as key. GameStart, GameOver and showMemory
 * take no arguments and can only be called directly. CommonPlugin implements every method with an
 * empty body.
 */
package com.lanveria.muti.plugins;

public interface PluginInterface {
	 /**
	  * Reflection matches method names exactly and case-sensitively, so renaming a method here and
	  * in an implementation changes the command string that callers must send.
	  */
	 void getInitValue(String key, String data);
	 void SelectImage(String key, String data);
	 void closeStartScreen(String key, String data);
	 void timeOut(String key, String data);
	 void CleanData(String key, String data);
	 void openPackage(String key, String data);
	 void showEditText(String key, String data);
	 void openGlNotSupport(String key, String data);
	 public void showToast(String key, String data);
	 public void urlEncode(String key, String data);
	 public void GetPhoneNetIp(String key, String data);
	 public void isFileExist(String key, String data);
	 public void isResDownloaded(String key, String data);
	 public void installPackage(String key, String data);
	 public void getDownloadPackageStatus(String key, String data);
	 public void getMarketNum(String key, String data);
	 // 压缩普通字符串	  
	 public void compressString(String key, String data);
	 // 解压普通字符串	 	  
	 public void unCompressString(String key, String data);
	 public void getNetAvailable(String key, String data);
	 /**
	  * The underscore is part of the command string, since lookup uses the exact method name.
	  */
	 public void native_getSupportPayConfig(String key, String data);
	 public void BackKey(String key, String data);
	 public void HomeKey(String key, String data);
	 public void UpLoadImage(String key, String data);
	 public void UpLoadFeed(String key, String data);
	 public void DownLoadImage(String key, String data);
	 public void UmengError(String key, String data);
	 public void hotUpdate(String key, String data);
	 public void updateVersion(String key, String data);
	 public void checkWechatInstalled(String key, String data);
	 public void saveCertificateImg(String key, String data);
	 public void qqAddGroup(String key, String data);
	 public void DownloadRes(String key, String data);

	 public void getAllPhoneNumbers(String key, String data);
	 /**
	  * 调用系统电话功能
	  * @param key
	  * @param data
	  */
	 public void callPhone(String key, String data);
     /**
      * QQ分享
      * @param key
      * @param data
      */
	 public void QQShare(String key, String data);
     /**
      * 微信朋友圈分享
      * @param key
      * @param data
      */
	 public void friendCircleShare(String key, String data);

     /**
      * QQ空间分享
      * @param key
      * @param data
      */
	 public void QZoneShare(String key, String data);

     /**
      * 微信分享
      * @param key
      * @param data
      */
	 public void wechatShare(String key, String data);

	 // Umeng分析
	 public void UmengStatistics(String key, String data);

     /**
      * 分享消息
      * @param key
      * @param data
      */
	 public void shareMessage(String key, String data);

     /**
      * 仅分享消息
      * @param key
      * @param data
      */
	public void shareOnlyMessage(String key, String data);
	 public void screenShot(String key, String data);
	 public void initConfig(String key, String data);
	 public void setLocalPush(String key, String data);
	 public void setMiuiSettingWndShowed(String key, String data);
	 public void gotoMiuiSmsSettingPage(String key, String data);
	 public void initWebView(String key, String data);
	 public void StartActivty(String key, String data);
	 public void UserServrice(String key, String data);
	 public void closeService(String key, String data);
	 /**
	  * The second parameter is named allSound, but reflective lookup ignores parameter names; only
	  * the two String types matter.
	  */
	 public void LoadSoundRes(String key, String allSound);

	/**
	 * No-argument methods are invisible to callMethod, which requires two String parameters.
	 */
	public void GameStart();

	public void GameOver();

	public void showMemory();

	 public void umengUpdate(String key, String data);
	 public void launchMarket(String key, String data);
	 public void downloadPackage(String key, String data);
	 public void createQr(String key, String data);
}
