/*
 * Lazy singleton whose first getInstance call copies the default display's width and height into
 * static fields; later calls do not refresh them.
 */
package com.lanveria.util;

import android.app.Activity;
import android.view.Display;

public class ViewUtils {

	private static ViewUtils viewutils_instance = null;
	/**
	 * Stays 0 until getInstance has been called once.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	private ViewUtils() {
	}

	@SuppressWarnings("deprecation")
	public static ViewUtils getInstance(Activity context) {
		if (viewutils_instance == null) {
			viewutils_instance = new ViewUtils();
			Display mDisplay = context.getWindowManager().getDefaultDisplay();
			screenWidth = mDisplay.getWidth();
			screenHeight = mDisplay.getHeight();
		}
		return viewutils_instance;
	}
}
