/*
 * The contract for the manager the game calls for plugin work. It covers application and activity
 * lifecycle, login, logout and pay with result listeners, key, configuration and base-context
 * events, activity results, sharing, and the intent and response hooks that take a wxEntryActivity
 * or a response object. onKeyDown reports whether the key was consumed. startShare takes its
 * params as a plain Object; Launch.Probe casts them to a Map.
 */
package com.lanveria.muti.inteface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件管理接口：把游戏的生命周期与调用分发给各插件
 */
public interface IManager {
	void onApplicationCreate(Application application);

	void login(JSONObject params, IResultListener listener) throws JSONException;

	void logout(JSONObject params, IResultListener listener) throws JSONException;

	void pay(JSONObject params, IResultListener listener) throws JSONException;

	void showSprite();

	void hideSprite();

	void viewMore();

	void setActivity(Activity activity);

	void onCreate(Bundle savedInstanceState);

	void onResume();

	void onPause();

	void onExitGame();

	void onStop();

	void onStart();

	void onRestart();

	void onDestroy();

	boolean onKeyDown(int keyCode, KeyEvent event);

	void onConfigurationChanged(Configuration newConfig);

	void attachBaseContext(Context base);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void handleIntent(Intent intent, Object wxEntryActivity);

	void onWechatResp(Object resp);

	boolean isWxInstalled();

	void startShare(int shareType, Object params);
}
