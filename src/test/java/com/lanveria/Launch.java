/*
 * Helpers for Robolectric tests. game() sets the device's GL version and a ready SIM, clears the
 * popup ids, and builds Game through setup(), either from a plain intent or from a view intent
 * that the package manager resolves. The other helpers read log messages by tag, poll the main
 * looper for work done on other threads, serve an image over local HTTP, and register a Probe
 * plugin.
 */
package com.lanveria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lanveria.application.Game;
import com.lanveria.entity.page.PopupwindowManager;
import com.lanveria.muti.plugins.CommonPlugin;
import com.lanveria.plugin.PluginManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts Game as the launcher would, or from a share link that the package manager resolves, on a
 * phone with OpenGL ES 2.0 and a China Mobile SIM.
 */
public class Launch {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static ActivityController<Game> game(String uri, int glEs) {
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = glEs;
		// This must be set before setup(), because the GL version check runs while the activity is
		// created.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		sim(TelephonyManager.SIM_STATE_READY, "460001234567890");
		// PopupwindowManager is a static singleton, so ids left over from an earlier test would
		// make showPopupWindow skip.
		PopupwindowManager.getPopupwindowManager().getPopups().clear();
		Intent intent = new Intent(app(), Game.class);
		if (uri != null) {
			// resolveActivity returns null when no activity filter accepts the intent, and the
			// next line then throws NullPointerException.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
			ActivityInfo resolved = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
			// The resolved component is set explicitly, so buildActivity starts that activity
			// while keeping the view action and data.
			intent.setClassName(resolved.packageName, resolved.name);
		}
		// setup() takes the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(Game.class, intent).setup();
	}

	public static Game game() {
		return game(null, 0x20000).get();
	}

	public static void sim(int state, String subscriberId) {
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(state);
		shadowOf(tm).setSubscriberId(subscriberId);
	}

	/** Runs the main looper until the condition holds, while worker and GL threads go on. */
	public static void until(BooleanSupplier condition) {
		// At most 300 rounds about 10 ms apart, roughly 3 s plus the time spent idling, before the
		// wait fails.
		for (int i = 0; i < 300; i++) {
			// idle() runs the main-looper messages queued so far, such as posts from worker or GL
			// threads.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("still waiting");
	}

	/** The Lua calls so far, each as "name value". */
	public static List<String> lua() {
		return logs("Lua");
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Only each message is kept; the level and any throwable are dropped.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Serves the placeholder image bill_lose.png at /head.png on 127.0.0.1, counting the requests.
	 */
	public static HttpServer serve(final AtomicInteger hits) throws IOException {
		// The path is relative, so tests must run with the module directory as the working
		// directory.
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/bill_lose.png"));
		// Port 0 asks the system for a free port; url() reads back the port it chose.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/head.png", exchange -> {
			hits.incrementAndGet();
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		server.start();
		return server;
	}

	public static String url(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/head.png";
	}

	/** A plugin of the test's own, registered as id 9, that records what reaches it. */
	public static class Probe extends CommonPlugin {
		public boolean wx = false;
		public int shareType = -1;
		public Map<String, Object> shared;

		public Probe() {
			super(PluginManager.getInstance(), 9, 9, 9);
			// The entry sits on the singleton's plugin map under key 9 until remove() is called.
			PluginManager.getInstance().getPluginList().put(9, this);
		}

		public void remove() {
			PluginManager.getInstance().getPluginList().remove(9);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void startShare(int type, Object shareMsg) {
			shareType = type;
			// An unchecked cast; a share message that is not a Map fails only when the test reads
			// shared.
			shared = (Map<String, Object>) shareMsg;
		}

		@Override
		public boolean isWxInstalled() {
			return wx;
		}
	}
}
