/*
 * A callback for plugin operations that carries a mutable Result. The Result holds a key and id
 * for the request, success, cancel and message, flags for tipable, backToLua and isOtherThread,
 * and a map of extra fields. initResultMap copies the current values into the map, so call it
 * after the setters.
 */
package com.lanveria.muti.inteface;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件操作（登录、支付等）的结果回调
 */
public interface IResultListener {

	void onResult(Result result);

	/**
	 * One outcome. By default it is shown as a toast and sent back to Lua.
	 */
	class Result {
		private String key;
		private int id;
		private boolean success;
		private String message;
		private boolean cancel = false;
		private boolean tipable = true;
		private boolean backToLua = true;
		private boolean isOtherThread = false;
		/**
		 * Made once per Result and never replaced, so callers may add extra entries before or
		 * after initResultMap. The four standard keys overwrite any entries with the same names.
		 */
		private Map<String, Object> resultMap = new HashMap<String, Object>();

		public Result(String key, int id, boolean success, String message) {
			this.key = key;
			this.id = id;
			this.success = success;
			this.message = message;
		}

		/** Adds id, success, cancel and message, keeping what callers already put in the map. */
		public void initResultMap() {
			resultMap.put("id", id);
			resultMap.put("success", success);
			resultMap.put("cancel", cancel);
			resultMap.put("message", message);
		}

		public String getKey() {
			return key;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public void setCancel(boolean cancel) {
			this.cancel = cancel;
		}

		public boolean isTipable() {
			return tipable;
		}

		public void setTipable(boolean tipable) {
			this.tipable = tipable;
		}

		public boolean isBackToLua() {
			return backToLua;
		}

		public void setBackToLua(boolean backToLua) {
			this.backToLua = backToLua;
		}

		public boolean isOtherThread() {
			return isOtherThread;
		}

		public void setIsOtherThread(boolean isOtherThread) {
			this.isOtherThread = isOtherThread;
		}

		public Map<String, Object> getResultMap() {
			return resultMap;
		}
	}
}
