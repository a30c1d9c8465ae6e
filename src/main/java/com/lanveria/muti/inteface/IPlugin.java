/*
 * The contract for one plugin. It receives the activity, its lifecycle, configuration changes,
 * base context and activity results, and answers login, logout and pay through an IResultListener.
 * onHandMessage carries other requests as a key and a data string, together with a listener for
 * the answer.
 */
package com.lanveria.muti.inteface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件接口：一个渠道的登录、支付与生命周期
 */
public interface IPlugin {
	void setActivity(Activity activity);

	void onCreate(Bundle savedInstanceState);

	void onResume();

	void onPause();

	void onExitGame();

	void onStop();

	void onRestart();

	void onStart();

	void onDestroy();

	void showSprite();

	void hideSprite();

	void viewMore();

	void onHandMessage(String key, String data, IResultListener listener);

	void onConfigurationChanged(Configuration newConfig);

	void attachBaseContext(Context base);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void login(JSONObject params, IResultListener listener) throws JSONException;

	void logout(JSONObject params, IResultListener listener) throws JSONException;

	void pay(JSONObject params, IResultListener listener) throws JSONException;
}
