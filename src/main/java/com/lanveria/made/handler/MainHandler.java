/*
 * Handles two kinds of handler messages: a JSON share request from the game (what 104) and a
 * finished screenshot (what 39). gameShare turns the request into a params map and may attach a
 * bitmap, either captured from the GL view or loaded from a drawable. It then opens the share
 * popup, hands the map to the WxShareManager built in the constructor, or sends the text by SMS.
 * The capture path is asynchronous, because its listener does the popup or share once the
 * screenshot is ready. For that reason the synchronous popup and 1 to 4 branches check !capture,
 * so they do not run a second time.
 */
package com.lanveria.made.handler;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.lanveria.entity.common.utils.ScreenShot;
import com.lanveria.entity.page.PopupwindowManager;
import com.lanveria.entity.phone.PhoneTools;
import com.lanveria.made.AppActivity;
import com.lanveria.made.AppGLSurfaceView;
import com.lanveria.made.AppHandler;
import com.lanveria.tencent.WxShareManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//处理游戏分享与截图完成的消息，初始化WxShareManager
public class MainHandler extends AppHandler {
	/**
	 * These are the share targets accepted by startShare; shareType 0 (popup) and 5 (SMS) are
	 * handled directly in gameShare.
	 */
	private static final int FRIEND_CIRCLE = 1;
	private static final int FRIENDS = 2;
	private static final int WX_APPMESSAGES = 3;
	private static final int QQZONE = 4;
	
	private String sharePath = null;
	/**
	 * The field is static, so each new MainHandler replaces the manager that every other user of
	 * this field reaches.
	 */
	public static WxShareManager wxManager = null;
	
	public MainHandler(AppActivity activity) {
		super(activity);
		wxManager = new WxShareManager(activity);
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
			case 104:
				String data = (String)msg.obj;
				gameShare(data);
				break;
			case 39:
				// The message object must be a ScreenShotListener, and a null one is ignored; it
				// receives the bitmap held statically by ScreenShot.
				AppGLSurfaceView.ScreenShotListener sl = (AppGLSurfaceView.ScreenShotListener)msg.obj;
				if (sl != null) {
					sl.onScreenShotFinish(ScreenShot.bitmap,sharePath);
				}
				break;
			default :
				break;
		}
	}
	
	/*游戏分享*/
	public void gameShare(String data) {
		try {
			// Every key read with getString or getInt is required, and a missing one throws
			// JSONException, which is caught below, so nothing is shared. image_name and image_url
			// default to empty.
			JSONObject jobj = new JSONObject(data);
			/*游戏分享的 标题*/
			String title = jobj.getString("title");
			/*游戏分享的 内容*/
			final String content = jobj.getString("content");
			
			/*游戏分享的 图片来源*/
			String image_type = jobj.getString("image_type");
			/*游戏分享的 图片名称*/
			String image_name = jobj.optString("image_name","");
			/*游戏分享的 图片路径*/
			String image_url = jobj.optString("image_url","");
			/*游戏分享的 url*/
			String target_url = jobj.getString("target_url");
			// The user name is used only when drawing the captured share image.
			final String userName = jobj.getString("userName");
			/*游戏分享的 预留字段*/
			String extraStr = jobj.getString("params");
			/*好友或朋友圈 0为朋友圈,1为好友*/
			boolean isFriends = jobj.getInt("friends") == 1;
			/*游戏分享的 类型 0使用提供的弹窗，其它值分享*/
			final int shareType = jobj.getInt("shareType");
			// These keys are what the popup and WxShareManager receive; a bitmap key is added
			// later, only for capture or local images.
			final Map<String, Object> params = new HashMap<String, Object>();
			params.put("title", title);
			params.put("content", content);
			params.put("target_url", target_url);
			params.put("image_url", image_url);
			params.put("isFriends", isFriends);
			params.put("extraStr", extraStr);
			
			// The callback puts the generated bitmap into params, then shows the popup (shareType
			// 0, with a non-null image) or shares (1 to 4) itself; neither starts before it.
			final boolean capture = image_type != null && "capture".equals(image_type);
			if (capture) {
				//截图
				mActivity.startShotcut(sharePath,new AppGLSurfaceView.ScreenShotListener() {
					@Override
					public void onScreenShotFinish(Bitmap img, String path) {
						//生成分享图片
		        		Bitmap shareBmp = createShareImage(img,mActivity.getImagePath(),content,userName);
		        		params.put("bitmap", shareBmp);
		        		if (shareType == 0 && shareBmp != null) {
		        			PopupwindowManager.getPopupwindowManager().showPopupWindow(mActivity, PopupwindowManager.POPUP_SHARE,"",params);
		        		} else if (shareType >= FRIEND_CIRCLE && shareType <= QQZONE) {
		        			startShare(shareType, params);
		        		}
					}
				});
			}
			
			// An image_type other than capture or local adds no bitmap to params.
			if (image_type != null && "local".equals(image_type)) {
				Bitmap shareBmp = getRes(image_name);
				params.put("bitmap", shareBmp);
			}
			
			if (shareType == 0 && !capture) {
				PopupwindowManager.getPopupwindowManager().showPopupWindow(mActivity, PopupwindowManager.POPUP_SHARE,"",params);
			} else if(!capture && (shareType == FRIEND_CIRCLE || shareType == FRIENDS
					|| shareType == WX_APPMESSAGES 
					|| shareType == QQZONE
					)) {// 1~4 交给分享管理器
				startShare(shareType,params);
			} else if(shareType == 5 && content != null && target_url != null){// 5.短信
				String share_content = content + target_url;
				shareToContactsFriends(share_content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据名称获取图片
	 * @param name
	 * @return
	 */
	private Bitmap getRes(String name) {
		ApplicationInfo appInfo= AppActivity.mActivity.getApplicationInfo();  
		// The drawable id is resolved by name within the app's own package before it is decoded.
		int resID= AppActivity.mActivity.getResources().getIdentifier(name, "drawable", appInfo.packageName);  
		Bitmap map = BitmapFactory.decodeResource(AppActivity.mActivity.getResources(), resID); 
		return map;
	}

	/**
	 * 联系人好友
	 * @param content
	 */
	private void shareToContactsFriends(String content) {
		PhoneTools.getInstance().sendSMS(content);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void startShare(int shareType,Map<String, Object> params) {
		// Every share of type 1 to 4 ends up here, with whatever bitmap gameShare placed in
		// params.
		wxManager.startShare(shareType, params);
	}

}
