package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Getui push SDK, whose push service can't be had here: initialize only logs.
 */
public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		Log.i("PushManager", "initialize " + context.getPackageName());
	}
}
