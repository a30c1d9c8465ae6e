/*
 * Classifies the SIM. It gives 0 unless the SIM state is READY; otherwise it gives the code of the
 * first SimType carrier check that matches, in the order listed, or 4 when none matches.
 */
package com.lanveria.made;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanveria.util.SimType;

/*
 * 手机卡类型
 */
public class APNUtil {

	/**
	 * 0 没有可用的卡，1 移动，2 联通，3 电信，4 其它运营商
	 */
	public static int getSimCardType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return 0;
		}
		if (SimType.isChinaMobile(context)) {
			return 1;
		}
		if (SimType.isChinaUnicom(context)) {
			return 2;
		}
		if (SimType.isChinaTelecom(context)) {
			return 3;
		}
		return 4;
	}
}
