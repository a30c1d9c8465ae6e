/*
 * Reads the SIM subscriber ID from TelephonyManager and tests its leading digits against fixed
 * prefixes for each operator. A null ID makes every check return false.
 */
package com.lanveria.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 判断sim卡运营商
 */
public class SimType {
	public static boolean isChinaMobile(Context context) {
		String imsi = getSimOperator(context);
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
				return true;
			}
		}
		return false;
	}

	public static boolean isChinaUnicom(Context context) {
		String imsi = getSimOperator(context);
		if (imsi == null) {
			return false;
		}
		return imsi.startsWith("46001");
	}

	public static boolean isChinaTelecom(Context context) {
		String imsi = getSimOperator(context);
		if (imsi != null) {
			if (imsi.startsWith("46003") || imsi.startsWith("46011") || imsi.startsWith("46005")) {
				return true;
			}
		}
		return false;
	}

	private static String getSimOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId needs the phone-state permission; without it the call throws
		// SecurityException instead of returning null.
		return tm.getSubscriberId();
	}

	public static int SMS_DEST_ADDRESS_IS_EMPTY = 1;
	public static int SMS_TEXT_IS_EMPTY = 2;
	public static int SMS_SUCCESS = 3;
}
