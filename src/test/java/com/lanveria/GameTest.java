/*
 * Robolectric tests of the Game activity, started through Launch. They check that a share-link
 * start and a later link fill the ConstantValue fields, and that a device below OpenGL ES 2.0
 * finishes before any plugin or SDK setup is logged. They also check that lifecycle, configuration
 * and result events reach both plugins, and that a plugin that claims a key overrides the
 * activity's answer.
 */
package com.lanveria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;

import com.lanveria.application.ConstantValue;
import com.lanveria.application.Game;
import com.lanveria.made.AppActivity;
import com.lanveria.muti.impl.BasePlugin;
import com.lanveria.plugin.PluginManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void launchFromShareLinkStartsTheGame() {
		// 0x20000 passes the OpenGL ES check in CreateApp.
		ActivityController<Game> controller = Launch.game("unionmj://share?gametype=28&level=3&fid=7", 0x20000);
		Game game = controller.get();
		assertFalse(game.isFinishing());
		assertSame(game, AppActivity.mActivity);
		// The link's query values are expected in the static ConstantValue fields, as strings.
		assertEquals(List.of("28", "3", "7"), List.of(ConstantValue.gametype, ConstantValue.level, ConstantValue.fid));
		// A second link delivered through newIntent must replace all three values on the same
		// activity.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("unionmj://share?gametype=31&level=5&fid=120")));
		assertEquals(List.of("31", "5", "120"), List.of(ConstantValue.gametype, ConstantValue.level, ConstantValue.fid));
		assertTrue(Launch.logs(BasePlugin.TAG).containsAll(List.of("plugin1 - onCreate", "plugin2 - onCreate")));
		assertEquals(List.of("init"), Launch.logs("EgamePay"));
		assertEquals(List.of("initialize com.lanveria.unionmj"), Launch.logs("PushManager"));
	}

	@Test
	public void deviceWithoutGlEs2FinishesBeforeAnySetup() {
		// 0x10000 fails the version check, so the activity finishes, and neither the plugin
		// onCreate line nor any line under the second SDK tag is logged.
		Game game = Launch.game(null, 0x10000).get();
		assertTrue(game.isFinishing());
		assertFalse(Launch.logs(BasePlugin.TAG).contains("plugin1 - onCreate"));
		assertTrue(Launch.logs("EgamePay").isEmpty());
	}

	@Test
	public void lifecycleReachesEveryPlugin() {
		ActivityController<Game> controller = Launch.game(null, 0x20000);
		controller.configurationChange(new Configuration(controller.get().getResources().getConfiguration()));
		// The expected log line below requires Game.LANVERIA_PASS_REQUEST_CODE to be 100.
		shadowOf(controller.get()).callOnActivityResult(Game.LANVERIA_PASS_REQUEST_CODE, 1, new Intent());
		// The sequence stops and restarts once, so that onRestart is logged, and ends with destroy
		// so that onDestroy is logged.
		controller.pause().stop().restart().start().resume().pause().stop().destroy();
		List<String> logs = Launch.logs(BasePlugin.TAG);
		for (String step : new String[] { "attachBaseContext", "onStart", "onResume", "onConfigurationChanged",
				"onActivityResult：requestCode = 100，resultCode = 1", "onPause", "onStop", "onRestart", "onDestroy" }) {
			assertTrue(step, logs.contains("plugin1 - " + step));
			assertTrue(step, logs.contains("plugin2 - " + step));
		}
	}

	@Test
	public void keyGoesToThePluginsFirst() {
		Game game = Launch.game();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// With no probe registered, nothing consumes volume up, so both the manager and the
		// activity return false.
		assertFalse(PluginManager.getInstance().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, back));
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, back));
		// Building the probe registers it under id 9 in the singleton manager; the finally block
		// removes it so it does not outlive this test.
		Launch.Probe probe = new Launch.Probe() {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				return true;
			}
		};
		try {
			assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, back));
		} finally {
			probe.remove();
		}
	}
}
