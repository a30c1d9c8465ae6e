/*
 * Exercises PluginManager's singleton, loaded from the app's configuration with two plugins: a
 * CommonPlugin under id 1 and an EgameLianYunPlugin under id 2, which serves the platform, pay and
 * login. Pay, login and exit requests go through the manager to the Egame SDK classes. Their
 * static switches (paid, sign-in code, cancelled) let a test choose the outcome, and the answer
 * returns through an IResultListener. reset() restores those switches because they outlive a test.
 * The last tests check BasePlugin's reflective callMethod and its market name list using a small
 * subclass.
 */
package com.lanveria.muti;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.lanveria.Launch;
import com.lanveria.muti.impl.BasePlugin;
import com.lanveria.muti.inteface.IResultListener;
import com.lanveria.muti.plugins.CommonPlugin;
import com.lanveria.muti.plugins.EgameLianYunPlugin;
import com.lanveria.plugin.PluginManager;

import cn.egame.terminal.paysdk.EgamePay;
import egame.terminal.usersdk.EgameUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	/**
	 * The latest result given to the listener; each call overwrites it.
	 */
	private IResultListener.Result result;
	private final IResultListener listener = r -> {
		result = r;
		// Fills the result map so the asserts can read it.
		r.initResultMap();
	};

	@After
	public void reset() {
		EgamePay.setPaid(false);
		EgameUser.setSignInCode(null);
		EgameUser.setCancelled(false);
	}

	private static PluginManager manager() {
		return PluginManager.getInstance();
	}

	@Test
	public void configLoadsThePluginsWithTheirIds() {
		assertEquals(2, manager().getPluginList().size());
		BasePlugin common = manager().getPluginById(1);
		BasePlugin egame = manager().getPluginById(2);
		assertTrue(common instanceof CommonPlugin);
		assertTrue(egame instanceof EgameLianYunPlugin);
		assertEquals(2, manager().getPlatformId());
		assertSame(egame, manager().getPlatformPlugin(2));
		assertSame(egame, manager().getPayPlugin(2));
		assertSame(egame, manager().getLoginPlugin(2));
		assertSame(common, manager().getLoginPlugin(1));
		assertNull(manager().getPayPlugin(7));
		// A plugin with the same ids stored under the lower key 0 is returned ahead of the Egame
		// plugin under key 2.
		BasePlugin lower = new CommonPlugin(manager(), 0, 2, 2);
		manager().getPluginList().put(0, lower);
		try {
			assertSame(lower, manager().getPayPlugin(2));
			assertSame(lower, manager().getLoginPlugin(2));
		} finally {
			// Removing it keeps the shared singleton at two plugins for the other tests.
			manager().getPluginList().remove(0);
		}
	}

	@Test
	public void missingConfigOrPluginStopsTheStart() {
		// Its context reports another package name, so the configuration resource can't be found.
		Application other = new Application() {
			@Override
			public ClassLoader getClassLoader() {
				return PluginTest.class.getClassLoader();
			}

			@Override
			public Context getApplicationContext() {
				return new ContextWrapper(Launch.app()) {
					@Override
					public String getPackageName() {
						return "com.lanveria.other";
					}
				};
			}
		};
		try {
			new PluginManager().onApplicationCreate(other);
			fail();
		} catch (RuntimeException e) {
			// The missing resource reaches the caller wrapped in a RuntimeException.
			assertTrue(e.getCause() instanceof Resources.NotFoundException);
		}
		try {
			// A class that can't be loaded fails the call and adds nothing to the list.
			manager().loadPlugin(9, "com.lanveria.muti.plugins.null");
			fail();
		} catch (RuntimeException e) {
			assertEquals(2, manager().getPluginList().size());
		}
	}

	@Test
	public void egamePayAnswersUnpaid() throws Exception {
		Launch.game();
		manager().pay(new JSONObject().put("PAMOUNT", "6").put("ORDER", "A1"), listener);
		assertEquals("MutiPay", result.getKey());
		assertTrue(result.isTipable());
		assertEquals(false, result.getResultMap().get("success"));
		assertEquals("支付失败", result.getMessage());
		// Index 0 is the init log, so index 1 is the first payment; PAMOUNT and ORDER reach the
		// SDK as toolsPrice and cpParams.
		String paid = Launch.logs("EgamePay").get(1);
		assertTrue(paid, paid.contains("toolsPrice=6") && paid.contains("cpParams=A1"));
		EgamePay.setPaid(true);
		manager().pay(new JSONObject().put("PAMOUNT", "6").put("ORDER", "A2"), listener);
		assertEquals(true, result.getResultMap().get("success"));
		assertEquals("支付成功", result.getMessage());
		try {
			// Without ORDER the request throws JSONException before reaching EgamePay, so the log
			// keeps init and two payments, three lines.
			manager().pay(new JSONObject().put("PAMOUNT", "6"), listener);
			fail();
		} catch (JSONException e) {
			assertEquals(3, Launch.logs("EgamePay").size());
		}
	}

	@Test
	public void egameLoginUsesTheConfiguredGame() throws Exception {
		Launch.game();
		manager().login(new JSONObject(), listener);
		assertEquals(List.of("start 5088"), Launch.logs("EgameUser"));
		assertEquals("MutiLogin", result.getKey());
		// With no sign-in code and no cancel, login reports failure and cancel false.
		assertEquals("登录失败", result.getMessage());
		assertEquals(false, result.getResultMap().get("cancel"));
		EgameUser.setCancelled(true);
		manager().login(new JSONObject(), listener);
		assertEquals("取消登录", result.getMessage());
		assertEquals(true, result.getResultMap().get("cancel"));
		EgameUser.setCancelled(false);
		// A sign-in code gives a success without a tip and passes the code on.
		EgameUser.setSignInCode("c0de");
		manager().login(new JSONObject(), listener);
		assertFalse(result.isTipable());
		assertEquals(true, result.getResultMap().get("success"));
		assertEquals("c0de", result.getResultMap().get("code"));
	}

	@Test
	public void egameExitAsksFirst() {
		Launch.game();
		manager().onExitGame();
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
		// Cancelling the exit dialog sends nothing to Lua.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Launch.until(() -> true);
		assertEquals(List.of(), Launch.lua());
		// A second request opens the dialog again, still without telling Lua.
		manager().onExitGame();
		Launch.until(() -> true);
		assertEquals(List.of(), Launch.lua());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launch.until(() -> !Launch.lua().isEmpty());
		assertEquals(List.of("MutiExit "), Launch.lua());
	}

	/**
	 * Has a public no-argument constructor and a Mark method for callMethod to find by name.
	 */
	public static class Marker extends CommonPlugin {
		String marked;

		public Marker() {
			super(PluginManager.getInstance(), 8, 8, 8);
		}

		public void Mark(String key, String data) {
			marked = key + ":" + data;
		}
	}

	@Test
	public void callMethodFindsTheMethodUpTheClassChain() {
		Marker marker = new Marker() {
		};
		marker.callMethod("Mark", "x");
		assertEquals("Mark:x", marker.marked);
		// An unknown name is logged under BasePlugin.TAG rather than thrown.
		marker.callMethod("NoSuch", "x");
		assertTrue(Launch.logs(BasePlugin.TAG).contains("没有找到可调用的java方法：NoSuch"));
	}

	@Test
	public void marketNamesAreSplitAndAppended() {
		Marker marker = new Marker();
		marker.initMarketNameList("a,b,");
		marker.initMarketNameList("");
		marker.initMarketNameList("a,,b");
		// Each call appends to the same list: "a,b," adds a and b with no trailing empty name, ""
		// adds nothing, and "a,,b" keeps the empty middle name.
		assertEquals(List.of("a", "b", "a", "", "b"), marker.getMarketNameList());
	}
}
