/*
 * A lazily created singleton that records the ids of the popups it shows. It refuses a second
 * popup whose id is already listed. Only POPUP_SHARE maps to a popup class; any other id is
 * ignored and not recorded. Inside this class, ids leave the list only through the list that
 * getPopups returns.
 */
package com.lanveria.entity.page;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 弹窗管理：记录正在显示的弹窗
 */
public class PopupwindowManager {
	/** 分享弹窗 */
	public static final int POPUP_SHARE = 6;

	private static PopupwindowManager popupwindowManager = null;
	private List<Integer> popups = new ArrayList<Integer>();

	public static PopupwindowManager getPopupwindowManager() {
		if (popupwindowManager == null) {
			popupwindowManager = new PopupwindowManager();
		}
		return popupwindowManager;
	}

	/** The ids of the popups showing. */
	public List<Integer> getPopups() {
		return popups;
	}

	/** Shows the popup unless one with this id is already showing. */
	public void showPopupWindow(Activity activity, int popupId, String url, Map<String, Object> map) {
		// A repeated id returns before any popup object is built.
		if (popups.contains(popupId)) {
			return;
		}
		PopupWindowBase popup = null;
		if (popupId == POPUP_SHARE) {
			popup = new SharePopuWindow(activity, popupId, url, map);
		}
		if (popup != null) {
			popups.add(popupId);
			popup.show();
		}
	}
}
