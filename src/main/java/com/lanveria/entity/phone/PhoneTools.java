/*
 * Lazily created singleton that opens the system dialer or SMS composer through
 * AppActivity.mActivity. When APNUtil reports SIM type 0, it shows a short toast instead.
 */
package com.lanveria.entity.phone;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanveria.made.APNUtil;
import com.lanveria.made.AppActivity;

/**
 * 电话短信工具类
 * 
 */
public class PhoneTools {
	private static PhoneTools phoneTools = null;

	private PhoneTools() {

	}

	public static PhoneTools getInstance() {
		if (phoneTools == null) {
			phoneTools = new PhoneTools();
		}
		return phoneTools;
	}

	/**
	 * 拨打电话
	 * 
	 * @param telNum
	 */
	public void call(String telNum) {
		// A null number does nothing, with no toast.
		if (telNum != null) {
			if (APNUtil.getSimCardType(AppActivity.mActivity) == 0) {
				Toast.makeText(AppActivity.mActivity, "没有发现SIM卡,无法打出电话",
						Toast.LENGTH_SHORT).show();
			} else {
				Uri uri = Uri.parse("tel:" + telNum);
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				AppActivity.mActivity.startActivity(intent);
			}
		}

	}

	/**
	 * 发送短信
	 * 
	 * @param message
	 */
	public void sendSMS(String message) {
		if (APNUtil.getSimCardType(AppActivity.mActivity) == 0) {
			Toast.makeText(AppActivity.mActivity, "没有发现SIM卡,无法发出电话",
					Toast.LENGTH_SHORT).show();
		} else {
			// 第一步：创建SMSTO Uri
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:"));
			// 第二步：根据要发送的内容组装一个Intent，不设置电话号码
			intent.putExtra("sms_body", message);
			// 触发意图
			AppActivity.mActivity.startActivity(intent);
		}
	}
}
