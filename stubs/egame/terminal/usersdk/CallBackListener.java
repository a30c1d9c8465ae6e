package egame.terminal.usersdk;

/**
 * Stand-in for the Egame sign-in SDK: told how a sign-in ended.
 */
public interface CallBackListener {
	void onSuccess(String code);

	void onFailed(int code);

	void onCancel();
}
