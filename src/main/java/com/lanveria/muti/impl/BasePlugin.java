/*
 * Holds the state and default behavior shared by plugins: three ids fixed at construction, the
 * manager that receives SDK calls, the current Activity, and optional code maps and market names.
 * Lifecycle and UI callbacks by default only log the plugin id under TAG, while hooks such as
 * onKeyDown and isWxInstalled return false, so a subclass overrides only what it uses. setActivity
 * must run before any subclass code uses mActivity. Subclasses must supply init and ownPay.
 */
package com.lanveria.muti.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.lanveria.muti.inteface.IPlugin;
import com.lanveria.muti.inteface.IResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public abstract class BasePlugin implements IPlugin {
    /**
     * This is the fully qualified name of BasePlugin itself, so every subclass that logs through
     * TAG uses this same tag rather than its own class name.
     */
    public static final String TAG = BasePlugin.class.getName();
    public Activity mActivity = null;
    private boolean init = false;
    private int simType = 0;

    /**
     * 平台id
     */
    private int pluginId;
    /**
     * 默认登录方式
     */
    private int loginId;

    /**
     * pay 默认支付方式
     */
    private int payId;

    /**
     * Only the constructor assigns this, and onExitGame dereferences it, so a plugin built with a
     * null manager throws NullPointerException on exit.
     */
    public BaseManager manager = null;

    /**
     * Both maps stay null unless a subclass assigns them, so getPcodeMap and getFeeIdMap can
     * return null.
     */
    protected HashMap<String, String> pcodeMap = null;

    protected HashMap<String, String> feeIdMap = null;

    /**
     * 渠道商店名称
     */
    protected ArrayList<String> marketNameList = new ArrayList<String>();

    /**
     * There are no setters for the ids, so they are fixed for the life of the plugin.
     * getPlatformId and getPluginId both return pluginId.
     */
    public BasePlugin(BaseManager manager, int pluginId, int loginId, int payId) {
        this.pluginId = pluginId;
        this.loginId = loginId;
        this.payId = payId;
        this.manager = manager;
    }

    protected boolean needWechatShare = false;

    public int getPlatformId() {
        return pluginId;
    }

    public int getLoginId() {
        return loginId;
    }

    public int getPayId() {
        return payId;
    }

    @Override
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public int getPluginId() {
        return pluginId;
    }

    public void onApplicationCreate(Application app) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "plugin" + pluginId + " - onCreate");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "plugin" + pluginId + " - onResume");
    }

    @Override
    public void onPause() {
        Log.d(TAG, "plugin" + pluginId + " - onPause");
    }

    @Override
    public void onExitGame() {
        // By default the "MutiExit" command goes to the manager at once, with null data. A
        // subclass can override this to route exit through an SDK first.
        manager.sendSdkCall("MutiExit", null);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "plugin" + pluginId + " - onStop");
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "plugin" + pluginId + " - onRestart");
    }

    @Override
    public void onStart() {
        Log.d(TAG, "plugin" + pluginId + " - onStart");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "plugin" + pluginId + " - onDestroy");
    }

    @Override
    public void showSprite() {
        Log.d(TAG, "plugin" + pluginId + " - showSprite");
    }

    @Override
    public void hideSprite() {
        Log.d(TAG, "plugin" + pluginId + " - hideSprite");
    }

    @Override
    public void viewMore() {
        Log.d(TAG, "plugin" + pluginId + " - viewMore");
    }

    /**
     * A subclass reads its configuration from prop here. The returned flag is separate from the
     * init field, which changes only through setInit.
     */
    public abstract boolean init(Context applicationContext, Properties prop);

    public abstract boolean ownPay();

    @Override
    public void onHandMessage(String key, String data, IResultListener listener) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "plugin" + pluginId + " - onConfigurationChanged");
    }

    @Override
    public void attachBaseContext(Context base) {
        Log.d(TAG, "plugin" + pluginId + " - attachBaseContext");
    }

    /**
     * Returns false by default, which reports the key as not handled; subclasses override this to
     * claim keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void handleIntent(Intent intent, Object handler) {
    }

    public void startShare(int type, final Object shareMsg) {
    }

    public boolean isWxInstalled() {
        return false;
    }

    public void onWechatResp(Object baseResp) {
    }

    public int getSimType() {
        return simType;
    }

    public void setSimType(int simType) {
        this.simType = simType;
    }

    public int getIsLianYun() {
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "plugin" + pluginId + " - onActivityResult：requestCode = " + requestCode + "，resultCode = " + resultCode);
    }

    /**
     * @return the pcodeMap
     */
    public HashMap<String, String> getPcodeMap() {
        return pcodeMap;
    }

    /**
     * @return the feeIdMap
     */
    public HashMap<String, String> getFeeIdMap() {
        return feeIdMap;
    }

    /**
     * @return the marketNameList
     */
    public ArrayList<String> getMarketNameList() {
        // Returns the live list, not a copy, so changes a caller makes show up in later reads.
        return marketNameList;
    }

    public boolean isNeedWechatShare() {
        return needWechatShare;
    }

    /**
     * @param configNameStr comma-separated market names to add to marketNameList
     */
    public void initMarketNameList(String configNameStr) {
        // A null argument throws NullPointerException here, and an empty string adds nothing. For
        // example, "a,b" adds "a" and "b", ",a" adds "" and "a", and a trailing comma adds nothing
        // because split drops trailing empty strings. Names are not trimmed, and repeated calls
        // append, so duplicates are kept.
        if (!configNameStr.equals("")) {
            String[] nameArr = configNameStr.split(",");

            for (int i = 0; i < nameArr.length; i++) {
                this.marketNameList.add(nameArr[i]);
            }
        }
    }
}
