package egame.terminal.usersdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Egame sign-in SDK, a sign-in service that is not rebuilt here. A sign-in
 * fails unless a test has set the code the service would hand back, or has the player cancel it.
 */
public class EgameUser {
	/** The code of a sign-in that did not happen. */
	public static final int ERROR_NOT_SIGNED_IN = -1;
	private static String signInCode = null;
	private static boolean cancelled = false;

	/** Only a test calls this. */
	public static void setSignInCode(String code) {
		signInCode = code;
	}

	/** Only a test calls this. */
	public static void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public static void start(Activity activity, int gameId, CallBackListener listener) {
		Log.i("EgameUser", "start " + gameId);
		if (cancelled) {
			listener.onCancel();
		} else if (signInCode != null) {
			listener.onSuccess(signInCode);
		} else {
			listener.onFailed(ERROR_NOT_SIGNED_IN);
		}
	}
}
