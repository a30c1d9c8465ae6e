/*
 * Loads game SDK plugins by reflection from a raw config properties file, then fans lifecycle,
 * key, share and WeChat calls out to them. onApplicationCreate must run first: it fills three
 * id-keyed tables (name, login id, pay id), builds each configured plugin through loadPlugin and
 * keeps the accepted ones in pluginList. Later broadcasts walk pluginList by index, which
 * SparseArray orders by ascending plugin id. Lookups by plugin, login, pay or platform id return
 * the first match in that order. sendSdkCall forwards results to a static method found by name.
 */
package com.lanveria.muti.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.lanveria.muti.constant.PluginUtil;
import com.lanveria.muti.inteface.IManager;
import com.lanveria.muti.inteface.IResultListener;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件管理基类
 */
public abstract class BaseManager implements IManager{
	
	public static final String TAG = BasePlugin.class.getName();
	private static final int YDJD_PLUGIN_ID =3;
	/**
	 * Every id parse uses this base, so "07" reads as 7.
	 */
	private static int PLUGIN_RADIX = 10;
	
	private Activity mActivity = null;
	private Context appContext = null;
	
	private String[] pluginIds = null;
	private ClassLoader pluginLoader;
	/**
	 * sendSdkCall reaches this class and static method by reflection; setSdkCallEntrance replaces
	 * both.
	 */
	private String sdkCallEntrance = "com.lanveria.made.LuaEvent";
	private String sdkCallMethod = "OnSdkCall";
	
	/**
	 * Keyed by plugin id and filled from allplugins, which may list more plugins than the plugins
	 * key actually loads.
	 */
	private SparseArray<String> pluginConfigMap = new SparseArray<String>();
	private SparseArray<Integer> pluginLoginMap = new SparseArray<Integer>();
	private SparseArray<Integer> pluginPayMap = new SparseArray<Integer>();
	/**
	 * Holds only plugins that passed the SIM check and init, kept sorted by id.
	 */
	private SparseArray<BasePlugin> pluginList = new SparseArray<BasePlugin>();
	private int platformId = 1;
	/**
	 * loadPlugin compares this value with each plugin's sim type, so setCurSimType must run before
	 * onApplicationCreate to take effect. With the default 0, only plugins whose own sim type is 0
	 * are kept.
	 */
	private  int curSimType = 0;
	
	
	public void setSdkCallEntrance(String entrance, String method){
		this.sdkCallEntrance = entrance;
		this.sdkCallMethod = method;
	}
	
	@Override
	public void onApplicationCreate(Application application) {
		pluginLoader = application.getClassLoader();
		appContext = application.getApplicationContext();
		
		try {
			Properties prop = PluginUtil.getRawPropByName(appContext, "config");
			// If currPlatform is missing, the platform falls back to 1.
			platformId = Integer.parseInt(prop.getProperty("currPlatform", "1"),PLUGIN_RADIX);
			
			String packageName = prop.getProperty("package");
			String allPlugins = prop.getProperty("allplugins");
			String[] pluginArray = allPlugins.split(",");
			pluginIds = prop.getProperty("plugins").split(",");

			//存储所有插件
			for(int i = 0; i< pluginArray.length; i++){
				// Each entry has the form name-id-loginId-payId. For example, "Foo-2-5-7" stores
				// Foo, login 5 and pay 7 under key 2.
				String[] s = pluginArray[i].trim().split("-");
				String pluginName = s[0].trim();
				int pluginId = Integer.parseInt(s[1].trim(),PLUGIN_RADIX);
				int pluginLoginId = Integer.parseInt(s[2].trim(),PLUGIN_RADIX);
				int pluginPayId = Integer.parseInt(s[3].trim(),PLUGIN_RADIX);
				Log.e(TAG, "支持的插件:"+pluginId+"-"+pluginName+"登录id:"+pluginLoginId+"支付id:"+pluginPayId);
				pluginConfigMap.append(pluginId, pluginName);
				pluginLoginMap.append(pluginId, pluginLoginId);
				pluginPayMap.append(pluginId, pluginPayId);
			}
			//加载配制的插件
			for (int i = 0; i < pluginIds.length; i++) {
				
				int pluginId = Integer.parseInt(pluginIds[i].trim(),PLUGIN_RADIX);
				// The class name is plain concatenation, so package "com.a." and name Foo give
				// "com.a.Foo". An id that is absent from allplugins fails inside loadPlugin and
				// aborts startup.
				String pluginName = packageName.trim() + pluginConfigMap.get(pluginId);
				loadPlugin(pluginId, pluginName);
			}

			Log.d(TAG, "总共的插件数为"+pluginList.size());
			System.out.println("基础平台为"+platformId);
		} catch (Resources.NotFoundException e) {
			Log.e(TAG, "config.properties配置文件不存在!!，请检查!!");
			throw new RuntimeException(e);
		} catch (IOException e) {
			Log.e(TAG, "加载插件异常，请检查！！");
			throw new RuntimeException(e);
		}
		//配制项的所有插件都添加了，执行插件生命周期(通过插件编号排序）
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onApplicationCreate(application);
		}
	}

	public int getPlatformId() {
		return platformId;
	}

	//注册插件
	public BasePlugin loadPlugin(int pluginId, String pluginName) {
		Log.e(TAG, "开始添加插件"+pluginId+"-"+pluginName);
		BasePlugin plugin = null;
		if(pluginName!= null){
			try {
				//移动基地的so库加载
				if (pluginName.toLowerCase().contains("ydjd")) {
					System.out.println("装载移动基地so库");
					System.loadLibrary("megjb");
				}
				System.out.println("plugin id = " + pluginId);
				int loginId = pluginLoginMap.get(pluginId);
				int payId = pluginPayMap.get(pluginId);
				// The plugin class needs a public constructor (BaseManager, int, int, int), which
				// receives this manager and the plugin, login and pay ids.
				Class<?> localClass = pluginLoader.loadClass(pluginName);
				Class[] paramTyps = { BaseManager.class, int.class, int.class,
						int.class };
				Constructor<?> localConstructor = localClass
						.getConstructor(paramTyps);
				Object[] params = { this, pluginId, loginId, payId };
				plugin = (BasePlugin) localConstructor.newInstance(params);
				if (plugin == null) {
				} else if (plugin.getSimType() != 0
						&& plugin.getSimType() != this.getCurSimType()) {
					Log.d(TAG, "插件未添加，卡类型为" + plugin.getSimType() + "， 当前手机卡类型为"
							+ this.getCurSimType());
				} else {
					Log.d(TAG, "添加插件成功，卡类型为" + plugin.getSimType() + "， 当前手机卡类型为"
							+ this.getCurSimType());
					// Each plugin is configured from the raw properties resource named by its
					// lowercased config name; for example, Foo reads foo.
					plugin.init(appContext,
							PluginUtil.getRawPropByName(appContext,
									pluginConfigMap.get(pluginId).toLowerCase()));
					pluginList.put(pluginId, plugin);
				}
			} catch (Exception e1) {
				Log.e(TAG, "添加插件" + pluginId + "失败");
				// Any reflection, library or init failure aborts startup.
				throw new RuntimeException(e1);
			}
		}else{
			Log.e(TAG, "未配置该插件，请在res/raw/config.properties文件中配置");
		}
		Log.e(TAG, "添加插件 id = " + pluginId + ", name = " + plugin);
		return plugin;
	}
	
	/**
	 * This returns true without using the context.
	 */
	public boolean init(Context context) {
		return true;
	}

	/**
	 * login, logout and pay do nothing at this level.
	 */
	@Override
	public void login(JSONObject params, IResultListener listener) throws JSONException {

	}

	@Override
	public void logout(JSONObject params, IResultListener listener) throws JSONException {
		
	}

	@Override
	public void pay(JSONObject params, IResultListener listener) throws JSONException {
		
	}
	
	@Override
	public void showSprite() {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).showSprite();
		}
	}

	@Override
	public void hideSprite() {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).hideSprite();
		}
	}

	@Override
	public void viewMore() {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).viewMore();
		}
	}

	@Override
	public void setActivity(Activity activity) {
		// The activity is stored here and passed to every plugin registered so far.
		this.mActivity = activity;
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).setActivity(activity);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onCreate(savedInstanceState);
		}
	}

	@Override
	public void onResume() {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onResume();
		}
	}
	
	@Override
	public void onPause() {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onPause();
		}
	}

	@Override
	public void onExitGame() {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onExitGame();
		}
	}

	@Override
	public void onStop() {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onStop();
		}
	}

	@Override
	public void onStart() {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onStart();
		}
	}

	@Override
	public void onRestart() {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onRestart();
		}
	}

	@Override
	public void onDestroy() {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onDestroy();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The loop stops at the first plugin that consumes the key, so plugins with higher ids
		// never see it.
		for(int i=0;i<pluginList.size();i++)
		{
			//有插件处理了按键就返回true
			if(getPluginByIndex(i).onKeyDown(keyCode, event))
			{
				return  true;
			}
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).attachBaseContext(base);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void handleIntent(Intent intent,Object wxEntryActivity) {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).handleIntent(intent,wxEntryActivity);
		}
	}
	
	@Override
	public void onWechatResp(Object resp) {
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).onWechatResp(resp);
		}
	}

	@Override
	public boolean isWxInstalled() {
		// This is true as soon as any plugin reports WeChat as installed.
		for(int i=0;i<pluginList.size();i++)
		{
			if(getPluginByIndex(i).isWxInstalled())
			{
				return  true;
			}
		}
		return false;
	}
	
	@Override
	public void startShare(int shareType,Object params) {
		// Every registered plugin receives the share; the pluginId overload targets a single
		// plugin.
		for(int i=0;i<pluginList.size();i++)
		{
			getPluginByIndex(i).startShare(shareType,params);
		}
	}
	
	public void startShare(int pluginId,int shareType,Object params) {
		BasePlugin plugin = getPluginById(pluginId);
		// Nothing happens when no plugin reports that id.
		if(plugin != null){
			plugin.startShare(shareType,params);
		}
	}

	public SparseArray<BasePlugin> getPluginList() {
		// This returns the field itself, so changes a caller makes affect every later broadcast
		// and lookup.
		return pluginList;
	}

	public BasePlugin getPluginByIndex(int index) {
		// The index runs from 0 to size-1 in ascending id order; it is not the plugin id.
		return pluginList.valueAt(index);
	}
	
	
	public BasePlugin getPluginById(int pluginId) {
		// The match is on the id the plugin reports, not on the SparseArray key. It returns the
		// first hit, or null if there is none.
		for(int i=0;i<pluginList.size();i++)
		{
			if(getPluginByIndex(i).getPluginId() == pluginId)
			{
				return  getPluginByIndex(i);
			}
		}
		return null;
	}
	public BasePlugin getPayPlugin(int payId) {
		// This is the same first-match scan on pay id; getLoginPlugin and getPlatformPlugin do the
		// same for login and platform ids.
		for(int i=0;i<pluginList.size();i++)
		{
			if(getPluginByIndex(i).getPayId() == payId)
			{
				return  getPluginByIndex(i);
			}
		}
		return null;
	}
	
	public BasePlugin getLoginPlugin(int loginId) {
		for(int i=0;i<pluginList.size();i++)
		{
			if(getPluginByIndex(i).getLoginId() == loginId)
			{
				return  getPluginByIndex(i);
			}
		}
		return null;
	}
	
	public BasePlugin getPlatformPlugin(int platformId) {
		for(int i=0;i<pluginList.size();i++)
		{
			if(getPluginByIndex(i).getPlatformId() == platformId)
			{
				return  getPluginByIndex(i);
			}
		}
		return null;
	}

	public SparseArray<String> getPluginConfigMap() {
		return pluginConfigMap;
	}

	public SparseArray<Integer> getPluginLoginMap() {
		return pluginLoginMap;
	}

	public SparseArray<Integer> getPluginPayMap() {
		return pluginPayMap;
	}

	public void sendSdkCall(String method, JSONObject params){
		
		try {
			Class<?> luaEvent = Class.forName(sdkCallEntrance);
			Method sdkCall = luaEvent.getMethod(sdkCallMethod, String.class,String.class);
			// The method is invoked with a null target, so it must be static and take (String,
			// String); a null params becomes an empty string.
			sdkCall.invoke(null, method, params == null ? "" : params.toString());//null转换为""
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	
	public int getCurSimType() {
		return curSimType;
	}

	public void setCurSimType(int curSimType) {
		this.curSimType = curSimType;
	}


}
