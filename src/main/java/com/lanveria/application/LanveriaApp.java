/*
 * At application start-up, the plugin manager gets the SIM card type from APNUtil before its own
 * application-create hook runs.
 */
package com.lanveria.application;

import android.app.Application;

import com.lanveria.made.APNUtil;
import com.lanveria.plugin.PluginManager;

public class LanveriaApp extends Application {

	@Override
	public void onCreate() {
		PluginManager.getInstance().setCurSimType(APNUtil.getSimCardType(this));

		PluginManager.getInstance().onApplicationCreate(this);
	}

}
