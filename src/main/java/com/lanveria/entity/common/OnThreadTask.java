package com.lanveria.entity.common;

import java.io.IOException;

/**
 * A job for ThreadTask: its work on a worker thread, then its UI step.
 */
public interface OnThreadTask {
	void onThreadRun() throws IOException;

	void onAfterUIRun();

	void onUIBackPressed();
}
