/*
 * Builds a full-screen share overlay from a layout, and hides the two WeChat rows when the plugin
 * manager reports WeChat missing. Each share button snapshots the preview view into a bitmap and
 * stores it in the static shareData map with an "isFriends" flag. It then hands the map and a
 * channel number to the app handler and dismisses the window. Every dismissal ends in close(),
 * which clears the shown flag, unregisters this popup id and sends "ShareClose" on the Lua thread.
 * The constructor sets context and shareData before initView, which needs both.
 */
package com.lanveria.entity.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.lanveria.entity.common.utils.ScreenShot;
import com.lanveria.made.AppActivity;
import com.lanveria.plugin.PluginManager;
import com.lanveria.unionmj.R;
import com.lanveria.util.ViewUtils;

import java.util.Map;

/**
 * 分享浮层
 * 
 */
public class SharePopuWindow extends PopupWindowBase {
	private PopupWindow popupWindow;
	private Button qqShareBtn;
	private Button qzoneShareBtn;
	private Button weixinShareBtn;
	private Button friendShareBtn;
	private ShareBitmapView shareBitmapView = null;
	private Activity context;
	private ImageButton closeBtn;
	private int popupId;
	/**
	 * Static and replaced by each constructor, so the click handlers of every instance write into
	 * the map given to the newest window.
	 */
	public static Map<String, Object> shareData = null;
	/**
	 * Set true by show() and false by close(); it is not reset anywhere else in this class.
	 */
	public static boolean isShown = false;

	public SharePopuWindow(Activity context, int popupId, String url,
			Map<String, Object> list) {
		this.context = context;
		this.popupId = popupId;
		shareData = list;
		initView();
	}

	protected void initView() {
		View helpview = LayoutInflater.from(context.getApplicationContext())
				.inflate(R.layout.share_window, null);
		// Measuring with zero specs (unspecified) gives the preview view a measured size before
		// the window is shown; getShareBitmap later lays the view out at that size.
		helpview.measure(0, 0);
		qqShareBtn = (Button) helpview.findViewById(R.id.qq_share);
		qzoneShareBtn = (Button) helpview.findViewById(R.id.qzone_share);
		weixinShareBtn = (Button) helpview.findViewById(R.id.wechat_share);
		friendShareBtn = (Button) helpview
				.findViewById(R.id.friend_circle_share);
		closeBtn = (ImageButton) helpview.findViewById(R.id.close);
		shareBitmapView = (ShareBitmapView) helpview
				.findViewById(R.id.share_image);
		shareBitmapView.setDrawingCacheEnabled(true);
		if (!PluginManager.getInstance().isWxInstalled()) {
			helpview.findViewById(R.id.wechat_layout)
					.setVisibility(View.GONE);
			helpview.findViewById(R.id.friend_layout)
			.setVisibility(View.GONE);
		}else{
			helpview.findViewById(R.id.wechat_layout)
				.setVisibility(View.VISIBLE);
			helpview.findViewById(R.id.friend_layout)
			.setVisibility(View.VISIBLE);
		}

		System.out.println("截屏后设置位图" + shareBitmapView);

		// Sized to the full screen dimensions from ViewUtils; MyPopupWindow is used so that every
		// dismissal also runs close().
		popupWindow = new MyPopupWindow(helpview, ViewUtils.screenWidth,
				ViewUtils.screenHeight, true);
		popupWindow.setContentView(helpview);
		// QQ uses channel 1 with isFriends true, and Qzone uses channel 2 with isFriends false.
		qqShareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getShareBitmap();
				shareData.put("isFriends", true);
				AppActivity.getHandler().startShare(1, shareData);
				dismiss();
			}
		});
		qzoneShareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getShareBitmap();
				shareData.put("isFriends", false);
				AppActivity.getHandler().startShare(2, shareData);
				dismiss();
			}
		});
		weixinShareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("微信分享");
				getShareBitmap();
				shareData.put("isFriends", true);
				AppActivity.getHandler().startShare(3, shareData);
				dismiss();
			}
		});
		// Moments uses the same channel 3 as the WeChat button and differs only by isFriends
		// false.
		friendShareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getShareBitmap();
				shareData.put("isFriends", false);
				AppActivity.getHandler().startShare(3, shareData);
				dismiss();
			}
		});
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// Focusable, with a background and outside touches enabled, so a tap outside the content
		// can dismiss the window and still reach close() through MyPopupWindow.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.shade));
		popupWindow.setOutsideTouchable(true);

	}

	/**
	 * 获取分享图片，并放入分享数据
	 */
	private Bitmap getShareBitmap() {
		System.out.println("开始将view转换为bitmap");
		shareBitmapView.setDrawingCacheEnabled(true);
		// Lays the view out at the size measured in initView, so the drawing cache has real
		// dimensions even when the view was never laid out on screen.
		shareBitmapView.layout(0, 0, shareBitmapView.getMeasuredWidth(),
				shareBitmapView.getMeasuredHeight());
		System.out.println("shareBitmapView.getMeasuredWidth(), shareBitmapView.getMeasuredHeight()"
				+ shareBitmapView.getMeasuredWidth()+".,"+shareBitmapView.getMeasuredHeight());
		shareBitmapView.buildDrawingCache(true);
		// Copies the cache into a new bitmap so the image survives the cache being disabled on the
		// next line.
		Bitmap b = Bitmap.createBitmap(shareBitmapView.getDrawingCache());
		shareBitmapView.setDrawingCacheEnabled(false); // clear drawing cache
		shareData.put("bitmap", b);
		return b;
	}

	public void show() {
		Log.i("share", "show share window");
		// Anchored to the activity's decor view at the bottom with no offset; since the window is
		// screen-sized, it covers the screen.
		popupWindow.showAtLocation(context.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
		isShown = true;

	}

	/**
	 * Runs once per dismissal, either from MyPopupWindow.dismiss or directly when no window
	 * exists. It sets ScreenShot.showTipFlag back to 0 and removes this popupId from the manager's
	 * popups.
	 */
	public void close() {
		ScreenShot.showTipFlag = 0;// 开放截屏功能
		isShown = false;
		PopupwindowManager.getPopupwindowManager().getPopups()
				.remove(Integer.valueOf(popupId));

		AppActivity.mActivity.runOnLuaThread(new Runnable() {

			@Override
			public void run() {
				AppActivity.getHandler().luaCallEvent("ShareClose", null);
			}
		});

	}

	public void dismiss() {
		// MyPopupWindow.dismiss() calls close() itself, so close() runs once either way.
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			close();
		}
	}

	/**
	 * Overrides dismiss so that every way of closing the window, including outside taps, calls
	 * close() after the window is gone.
	 */
	class MyPopupWindow extends PopupWindow {

		public MyPopupWindow(View helpview, int mWidth,
				int mHeight, boolean focusable) {
			super(helpview, mWidth, mHeight, focusable);

		}

		public void dismiss() {
			super.dismiss();
			close();
		}

	}
}
