/*
 * Drives the game's share requests end to end under Robolectric. Each test builds the JSON a
 * script would send, posts it to the main handler as message 104, and checks the outcome through
 * Launch.Probe, the popup ids kept by PopupwindowManager, started intents and toasts. A shareType
 * of 0 opens the share popup, which registers under id 6. Types 1, 2, 3 and 5 share straight to
 * QQ, Qzone, WeChat and SMS. Launch.game() runs before each test to give the activity and handler
 * the tests use, and the probe is removed afterwards so its records don't reach the next test.
 */
package com.lanveria.entity.page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.PopupWindow;

import com.lanveria.Launch;
import com.lanveria.made.AppActivity;
import com.lanveria.made.handler.MainHandler;
import com.lanveria.tencent.WxShareManager;
import com.lanveria.unionmj.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Records what reached the share managers; shareType stays -1 until a share is made, which the
	 * failure tests check.
	 */
	private Launch.Probe probe;

	@Before
	public void start() {
		Launch.game();
		probe = new Launch.Probe();
	}

	@After
	public void stop() {
		probe.remove();
	}

	/**
	 * Holds every key the handler reads; image_url is added only by callers whose imageType is
	 * "url".
	 */
	private static JSONObject request(int shareType, String imageType, int friends) throws Exception {
		return new JSONObject().put("title", "牌局").put("content", "来打麻将").put("image_type", imageType)
				.put("image_name", "share_male").put("target_url", "http://t/").put("userName", "玩家")
				.put("params", "{\"drawType\":2}").put("friends", friends).put("shareType", shareType);
	}

	private static void send(JSONObject request) {
		// The request travels as its JSON string in a message with what 104, the code the handler
		// dispatches to sharing.
		AppActivity.getHandler().sendMessage(Message.obtain(AppActivity.getHandler(), 104, request.toString()));
		// A condition that already holds still passes through Launch.until, so the queued message
		// is handled before the caller checks its effects.
		Launch.until(() -> true);
	}

	private static List<Integer> popups() {
		// Ids of the popups currently registered; the share popup adds 6 and removes it when
		// closed.
		return PopupwindowManager.getPopupwindowManager().getPopups();
	}

	private static PopupWindow popup() {
		return shadowOf(AppActivity.mActivity.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void captureSharesOnceTheShareImageIsReady() throws Exception {
		send(request(1, "capture", 1));
		Launch.until(() -> probe.shareType == 1);
		// A capture share first writes the screenshot to a file, so a non-empty file shows the
		// capture ran.
		assertTrue(new File((String) probe.shared.get("fileName")).length() > 0);
		((MainHandler) AppActivity.getHandler()).gameShare(request(0, "capture", 1).toString());
		// Called directly, the popup isn't registered yet because it waits for the capture to
		// finish; the next line waits for it.
		assertTrue(popups().isEmpty());
		Launch.until(() -> !popups().isEmpty());
		assertEquals(List.of(6), popups());
		assertTrue(popup().isShowing());
		Bitmap image = (Bitmap) SharePopuWindow.shareData.get("bitmap");
		View gl = AppActivity.mActivity.findViewById(android.R.id.content);
		// The captured picture has the full width of the content view.
		assertEquals(gl.getWidth(), image.getWidth());
	}

	@Test
	public void qqShareSavesTheLocalImage() throws Exception {
		send(request(1, "local", 1));
		Launch.until(() -> probe.shareType == 1);
		String fileName = (String) probe.shared.get("fileName");
		// Local images are saved under the activity's image path before QQ gets the file name.
		assertTrue(fileName.startsWith(AppActivity.mActivity.getImagePath()));
		assertTrue(new File(fileName).length() > 0);
		assertEquals(false, probe.shared.get("isQzone"));
		// The local image is 120 pixels wide and reaches QQ unscaled.
		assertEquals(120, ((Bitmap) probe.shared.get("bitmap")).getWidth());
	}

	@Test
	public void qzoneShareSavesTheImageFromItsUrl() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		// The server counts its requests in hits; one hit shows the image was fetched exactly
		// once.
		HttpServer server = Launch.serve(hits);
		try {
			send(request(2, "url", 0).put("image_url", Launch.url(server)));
			Launch.until(() -> probe.shareType == 2);
		} finally {
			server.stop(0);
		}
		assertEquals(1, hits.get());
		// A downloaded image is saved under the fixed name share.png in the image path.
		assertEquals(AppActivity.mActivity.getImagePath() + "share.png", probe.shared.get("fileName"));
		assertTrue(new File(AppActivity.mActivity.getImagePath(), "share.png").length() > 0);
		assertEquals(true, probe.shared.get("isQzone"));
	}

	@Test
	public void shareStopsWhenItsImageFails() throws Exception {
		HttpServer server = Launch.serve(new AtomicInteger());
		try {
			// No image at this address: neither QQ nor WeChat shares without one.
			for (int shareType : new int[] { 2, 3 }) {
				// Swapping "head" for "none" in the served URL makes the download miss.
				send(request(shareType, "url", 0).put("image_url", Launch.url(server).replace("head", "none")));
				// The loading dialog closing marks that the failed download was handled.
				Launch.until(() -> !ShadowDialog.getLatestDialog().isShowing());
				assertEquals(-1, probe.shareType);
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void wechatShareMarksTheTimeline() throws Exception {
		send(request(3, "local", 0));
		Launch.until(() -> probe.shareType == 3);
		assertEquals(true, probe.shared.get("isTimelineCb"));
	}

	@Test
	public void smsShareNeedsASim() throws Exception {
		send(request(5, "none", 1));
		Intent sms = shadowOf(AppActivity.mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS body is content followed directly by target_url, with nothing between them.
		assertEquals("来打麻将http://t/", sms.getStringExtra("sms_body"));
		// With the SIM absent, no intent is started and a toast explains why.
		Launch.sim(TelephonyManager.SIM_STATE_ABSENT, null);
		send(request(5, "none", 1));
		assertNull(shadowOf(AppActivity.mActivity).getNextStartedActivity());
		assertEquals("没有发现SIM卡,无法发出电话", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void requestMissingAKeySharesNothing() throws Exception {
		JSONObject request = request(0, "local", 1);
		// Dropping userName stops the popup request; dropping params below stops the QQ one.
		request.remove("userName");
		send(request);
		request = request(1, "local", 1);
		request.remove("params");
		send(request);
		assertTrue(popups().isEmpty());
		assertEquals(-1, probe.shareType);
	}

	@Test
	public void popupButtonsShareThePictureAndClose() throws Exception {
		// Makes WeChat count as installed, so its two buttons show.
		probe.wx = true;
		final List<Object[]> shares = new ArrayList<Object[]>();
		// Replacing the shared WeChat manager records each startShare call instead of sharing.
		MainHandler.wxManager = new WxShareManager(AppActivity.mActivity) {
			@Override
			public void startShare(int shareType, Map<String, Object> params) {
				shares.add(new Object[] { shareType, params.get("isFriends"), params.get("bitmap") });
			}
		};
		int[] buttons = { R.id.qq_share, R.id.qzone_share, R.id.wechat_share, R.id.friend_circle_share };
		// Expected shareType and isFriends for each button in order: QQ 1 with friends, Qzone 2
		// without, WeChat 3 with, friend circle 3 without.
		Object[][] expected = { { 1, true }, { 2, false }, { 3, true }, { 3, false } };
		for (int i = 0; i < buttons.length; i++) {
			send(request(0, "local", 1));
			popup().getContentView().findViewById(buttons[i]).performClick();
			assertTrue(popups().isEmpty());
			assertArrayEquals(expected[i], Arrays.copyOf(shares.get(i), 2));
			// The share picture, drawn at share_bg's size, replaces the 120x120 local image.
			assertEquals(1280, ((Bitmap) shares.get(i)[2]).getWidth());
		}
	}

	@Test
	public void closeOrBackRemovesThePopupAndTellsLua() throws Exception {
		send(request(0, "local", 1));
		popup().getContentView().findViewById(R.id.close).performClick();
		assertTrue(popups().isEmpty());
		// Closing also tells Lua with "ShareClose " and an empty argument.
		Launch.until(() -> Launch.lua().contains("ShareClose "));
		send(request(0, "local", 1));
		assertEquals(List.of(6), popups());
		// Dismissing the popup, as the back key does, removes it from the list too.
		popup().dismiss();
		assertTrue(popups().isEmpty());
		assertFalse(popup().isShowing());
	}

	@Test
	public void wechatButtonsShowOnlyWithWechat() throws Exception {
		for (boolean wx : new boolean[] { false, true }) {
			probe.wx = wx;
			send(request(0, "local", 1));
			View content = popup().getContentView();
			// Without WeChat, both its layouts are GONE, not just hidden.
			int shown = wx ? View.VISIBLE : View.GONE;
			assertEquals(shown, content.findViewById(R.id.wechat_layout).getVisibility());
			assertEquals(shown, content.findViewById(R.id.friend_layout).getVisibility());
			popup().dismiss();
		}
	}
}
