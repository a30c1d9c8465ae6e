/*
 * Passes key and result strings to Lua through a Runnable posted on AppActivity's handler, and
 * ends the app process on exit.
 */
package com.lanveria.entity.core;

import com.lanveria.made.AppActivity;
import com.umeng.analytics.MobclickAgent;

/*
 * 	通过 AppActivity的handler 回调 Lua
 */
public class HandMachine {
	
	public final static String KExit = "Exit";
	
	
	/**
	 * Both parameters are final so the anonymous Runnable can capture them.
	 */
	public void callLua(final String key, final String result){
		
		System.out.println("HandMachine callLua key" + key);
		System.out.println("HandMachine callLua result" + result);
		// luaCallEvent is not called here directly; it runs only when AppActivity's handler runs
		// the posted Runnable.
		AppActivity.getHandler().postMessage(new Runnable() {
			
			@Override
			public void run() {
				AppActivity.getHandler().luaCallEvent(key, result);
			}
		});
		
	}
	public void exit() {
		MobclickAgent.onKillProcess(AppActivity.mActivity);
		AppActivity.terminateProcess();
	}
	
}
