/*
 * Robolectric tests, each run after a default launch. Dialing needs a ready SIM and ignores a null
 * number. HandMachine.callLua reaches Lua only after looper work. Exit logs the analytics kill
 * event and then kills the process. sendSdkCall delivers a JSON object's text, or an empty string
 * for null.
 */
package com.lanveria.entity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.lanveria.Launch;
import com.lanveria.entity.core.HandMachine;
import com.lanveria.entity.phone.PhoneTools;
import com.lanveria.made.AppActivity;
import com.lanveria.plugin.PluginManager;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneAndLuaTest {

	@Before
	public void start() {
		Launch.game();
	}

	private static Intent started() {
		// getNextStartedActivity pops the intent, so each call sees only activities started since
		// the previous call.
		return shadowOf(AppActivity.mActivity).getNextStartedActivity();
	}

	@Test
	public void callOpensTheDialerOnlyWithASim() {
		PhoneTools.getInstance().call("10086");
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		PhoneTools.getInstance().call(null);
		assertNull(started());
		// A null number neither dials nor shows a toast.
		assertNull(ShadowToast.getLatestToast());
		Launch.sim(TelephonyManager.SIM_STATE_ABSENT, null);
		PhoneTools.getInstance().call("10086");
		assertNull(started());
		assertEquals("没有发现SIM卡,无法打出电话", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callLuaReachesLuaThroughTheHandler() {
		new HandMachine().callLua("LoginResult", "{\"ok\":1}");
		// Nothing has reached Lua when callLua returns; Launch.until then drives the main looper
		// until the call arrives.
		assertTrue(Launch.lua().isEmpty());
		Launch.until(() -> Launch.lua().equals(List.of("LoginResult {\"ok\":1}")));
	}

	@Test
	public void exitTellsAnalyticsThenEndsTheProcess() {
		new HandMachine().exit();
		assertTrue(Launch.logs("MobclickAgent").contains("onKillProcess"));
		// The process counts as killed only in Robolectric's record; the test JVM keeps running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void sdkCallReachesLuaOnTheGlThread() throws Exception {
		PluginManager.getInstance().sendSdkCall("MutiExit", new JSONObject().put("code", 1));
		PluginManager.getInstance().sendSdkCall("MutiExit", null);
		// Calls arrive in order, and null params arrive as an empty string after the separating
		// space.
		Launch.until(() -> Launch.lua().equals(List.of("MutiExit {\"code\":1}", "MutiExit ")));
	}
}
