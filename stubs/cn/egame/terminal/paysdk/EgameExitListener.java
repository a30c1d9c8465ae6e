package cn.egame.terminal.paysdk;

/**
 * Stand-in for the Egame billing SDK: told the answer of its exit dialog.
 */
public interface EgameExitListener {
	void exit();

	void cancel();
}
