/*
 * Connects the egame user and pay SDKs to the plugin contract by extending BasePlugin directly, so
 * AbstractPlugin's callMethod and resultListener are not part of it. The expected order is init,
 * which reads gameId from the properties, then setActivity, then onCreate, which initializes
 * EgamePay with mActivity; login and pay rely on all three. Each SDK callback reports through the
 * listener passed to login or pay, and ownPay returns true. Exit goes through EgamePay.exit
 * instead of straight to the manager.
 */
package com.lanveria.muti.plugins;

import android.content.Context;
import android.os.Bundle;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.lanveria.muti.impl.BaseManager;
import com.lanveria.muti.impl.BasePlugin;
import com.lanveria.muti.inteface.IResultListener;

import egame.terminal.usersdk.CallBackListener;
import egame.terminal.usersdk.EgameUser;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class EgameLianYunPlugin extends BasePlugin{
		
	
	
	public EgameLianYunPlugin(BaseManager manager, int pluginId, int loginId,
			int payId) {
		super(manager, pluginId, loginId, payId);
	}

	/**
	 * This is null until init runs, and still null afterwards if the properties lack gameId; in
	 * that case login throws NumberFormatException from Integer.parseInt.
	 */
	private String gameId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EgamePay.init(mActivity);
	}
	

	
	@Override
	public void login(JSONObject jsonObject, final IResultListener listener) throws JSONException {
		EgameUser.start(mActivity, Integer.parseInt(gameId), new CallBackListener() {
			// One Result is created per login call, with failure defaults. onFailed sends it
			// unchanged, while onSuccess and onCancel change it before sending.
			final IResultListener.Result result =  new IResultListener.Result("MutiLogin", getLoginId(), false,"登录失败");
			@Override
			public void onSuccess(String code) {
				result.setTipable(false);
				result.setBackToLua(true);
				result.setSuccess(true);
				// The SDK's code and a fixed version string go into the result map, and tipable is
				// false, so no toast is requested on success.
				result.getResultMap().put("code", code);
				result.getResultMap().put("version", "v4.1.6");
				listener.onResult(result);
			}
			
			@Override
			public void onFailed(int errorCode) {
				listener.onResult(result);
			}
			
			@Override
			public void onCancel() {
				result.setCancel(true);
				result.setMessage("取消登录");
				listener.onResult(result);
			}
		});
	}
	
	@Override
	public void logout(JSONObject jsonObject, IResultListener listener) throws JSONException {
	}
	
	@Override
	public void pay(JSONObject jsonObject, final IResultListener listener) throws JSONException {
		// getString throws JSONException when PAMOUNT or ORDER is missing, so pay stops before the
		// SDK is called. For example, {"PAMOUNT":"6","ORDER":"A1"} gives toolsPrice "6", cpParams
		// "A1" and priority "sms".
		String pamount = jsonObject.getString("PAMOUNT");
		String orderId = jsonObject.getString("ORDER");
		HashMap<String, String> egameParamHashMap = new HashMap<String, String>();
		egameParamHashMap.put("toolsPrice", pamount);
		egameParamHashMap.put("cpParams", orderId);
		egameParamHashMap.put("priority", "sms");
		EgamePay.pay(mActivity, egameParamHashMap, new EgamePayListener() {
			final IResultListener.Result result =  new IResultListener.Result("MutiPay", getPayId(), false, "支付失败");
			@Override
			public void paySuccess(Map<String, String> params) {
				result.setTipable(true);
				// All three pay outcomes mark the result tipable and otherThread, each with its
				// own message, but only paySuccess sets success.
				result.setIsOtherThread(true);
				result.setSuccess(true);
				result.setMessage("支付成功");
                listener.onResult(result);
			}
			
			@Override
			public void payFailed(Map<String, String> params, int errorCode) {
				result.setMessage("支付失败");
				result.setTipable(true);
				result.setIsOtherThread(true);
                listener.onResult(result);
			}
			
			@Override
			public void payCancel(Map<String, String> params) {
				result.setMessage("支付取消");
				result.setTipable(true);
				result.setIsOtherThread(true);
                listener.onResult(result);
			}
		});
	}
	
	@Override
	public boolean init(Context applicationContext, Properties prop) {
		gameId = prop.getProperty("gameId");
		System.out.println("gameId = " + gameId);
		return true;
	}
	
	@Override
	public void onExitGame() {
		
		// This replaces the base behavior: MutiExit reaches the manager only through the SDK's
		// exit callback, and cancel sends nothing.
		EgamePay.exit(mActivity, new EgameExitListener() {
			
			@Override
			public void exit() {
				manager.sendSdkCall("MutiExit", null);
			}
			
			@Override
			public void cancel() {
			}
		});
		
	}
	
	public boolean ownPay() {
		return true;
	}
}
