/*
 * Gives a concrete plugin in which every PluginInterface command exists with an empty body, on top
 * of the AbstractPlugin defaults (init and ownPay both return false). callMethod looks up (String,
 * String) methods by name on the runtime class and its superclasses. So each such command sent to
 * a CommonPlugin resolves to a method here and returns silently, instead of logging that no Java
 * method was found. A subclass replaces a single command by redeclaring it, and that declaration
 * is found first.
 */
package com.lanveria.muti.plugins;

import com.lanveria.muti.impl.BaseManager;

public class CommonPlugin extends AbstractPlugin implements PluginInterface{
	
	
	/**
	 * Passes the ids and manager straight to BasePlugin and sets up nothing else, so mActivity
	 * stays null until setActivity runs.
	 */
	public CommonPlugin(BaseManager manager, int pluginId, int loginId,
			int payId) {
		super(manager, pluginId, loginId, payId);
	}

	/**
	 * Like every two-argument command here, this one can be reached through callMethod, which
	 * passes the command name as key.
	 */
	@Override
	public void getInitValue(String key, String data) {
		
	}

	@Override
	public void closeStartScreen(String key, String data) {
	}

	@Override
	public void timeOut(String key, String data) {
		
	}

	@Override
	public void CleanData(String key, String data) {
	}

	@Override
	public void openPackage(String key, String data) {
		
	}

	@Override
	public void showEditText(String key, String data) {
		
	}

	@Override
	public void openGlNotSupport(String key, String data) {
		
	}

	@Override
	public void showToast(String key, String data) {
	}

	@Override
	public void urlEncode(String key, String data) {
		
	}

	@Override
	public void GetPhoneNetIp(String key, String data) {
		
	}

	@Override
	public void isFileExist(String key, String data) {
		
	}

	@Override
	public void isResDownloaded(String key, String data) {
		
	}

	@Override
	public void installPackage(String key, String data) {
		
	}

	@Override
	public void getDownloadPackageStatus(String key, String data) {
		
	}

	@Override
	public void getMarketNum(String key, String data) {
		
	}

	@Override
	public void compressString(String key, String data) {
		
	}

	@Override
	public void unCompressString(String key, String data) {
		
	}

	@Override
	public void getNetAvailable(String key, String data) {
		
	}

	/**
	 * This stays a no-op until a subclass overrides it; until then callMethod keeps resolving the
	 * command to this empty body.
	 */
	@Override
	public void native_getSupportPayConfig(String key, String data) {
	}

	@Override
	public void BackKey(String key, String data) {
		
	}

	@Override
	public void HomeKey(String key, String data) {
		
	}

	@Override
	public void UpLoadImage(String key, String data) {
		
	}

	@Override
	public void UpLoadFeed(String key, String data) {
		
	}

	@Override
	public void DownLoadImage(String key, String data) {
		
	}

	@Override
	public void SelectImage(String key, String data) {
		
	}

	@Override
	public void UmengError(String key, String data) {
		
	}

	@Override
	public void hotUpdate(String key, String data) {
		
	}

	@Override
	public void updateVersion(String key, String data) {
		
	}

	@Override
	public void checkWechatInstalled(String key, String data) {
		
	}

	@Override
	public void saveCertificateImg(String key, String data) {
		
	}

	@Override
	public void qqAddGroup(String key, String data) {
		
	}

	@Override
	public void DownloadRes(String key, String data) {

	}

	@Override
	public void getAllPhoneNumbers(String key, String data) {
		
	}

	@Override
	public void callPhone(String key, String data) {

	}

	@Override
	public void QQShare(String key, String data) {
		
	}

	@Override
	public void friendCircleShare(String key, String data) {

	}

	@Override
	public void QZoneShare(String key, String data) {
		
	}

	@Override
	public void wechatShare(String key, String data) {
	}

	@Override
	public void UmengStatistics(String key, String data) {
		
	}

	@Override
	public void shareMessage(String key, String data) {

	}


	@Override
	public void screenShot(String key, String data){}


	@Override
	public void initConfig(String key, String data){}


	@Override
	public void setLocalPush(String key, String data){}


	@Override
	public void setMiuiSettingWndShowed(String key, String data){}


	@Override
	public void gotoMiuiSmsSettingPage(String key, String data){}


	@Override
	public void initWebView(String key, String data) {		
	}


	@Override
	public void StartActivty(String key, String data) {		
	}


	@Override
	public void UserServrice(String key, String data) {		
	}


	@Override
	public void closeService(String key, String data) {		
	}


	@Override
	public void LoadSoundRes(String key, String allSound) {		
	}


	/**
	 * This takes no arguments, so callMethod, which looks only for (String, String) signatures,
	 * never reaches it; it has to be called directly.
	 */
	@Override
	public void showMemory() {		
	}

	@Override
	public void umengUpdate(String key, String data) {
		
	}

	@Override
	public void launchMarket(String key, String data) {
		
	}

	@Override
	public void downloadPackage(String key, String data) {
		
	}

	@Override
	public void createQr(String key, String data) {
	}

	/**
	 * GameStart and GameOver also take no arguments, so they too lie outside callMethod dispatch.
	 */
	@Override
	public void GameStart() {
		
	}

	@Override
	public void GameOver() {
		
	}

	@Override
	public void shareOnlyMessage(String key, String data) {
		
	}
}
