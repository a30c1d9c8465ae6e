package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Egame billing SDK, a billing service that is not rebuilt here. A payment
 * answers unpaid (payFailed) unless a test has set it to succeed; exit asks in a plain dialog
 * whether to leave.
 */
public class EgamePay {
	/** The error code of a payment that was not made. */
	public static final int ERROR_NOT_PAID = -1;
	private static boolean paid = false;

	/** Only a test calls this. */
	public static void setPaid(boolean succeed) {
		paid = succeed;
	}

	public static void init(Activity activity) {
		Log.i("EgamePay", "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + params);
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, ERROR_NOT_PAID);
		}
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}
}
