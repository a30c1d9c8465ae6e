/*
 * Checks how UmengUtil.update drives the update agent and what it reports to Lua. A pending
 * response makes the agent answer with a new version. The package is then written in four chunks,
 * reported as UpdateVersion progress and UpdateSuccess, and opened with an ACTION_VIEW install
 * intent unless a game is in progress. The agent keeps its listeners, pending update and
 * deltaUpdate in statics, and ConstantValue.isInGame is static too, so reset() restores them after
 * each test.
 */
package com.lanveria.entity.umeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanveria.Launch;
import com.lanveria.application.ConstantValue;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The last progress report, once downloadSize reaches totalSize.
	 */
	private static final String DONE = "{\"downloadSize\":\"25600000\",\"totalSize\":\"25600000\"}";

	@Before
	public void start() {
		Launch.game();
	}

	@After
	public void reset() {
		UmengUpdateAgent.setPendingUpdate(null);
		UmengUpdateAgent.deltaUpdate = true;
		ConstantValue.isInGame = false;
	}

	private static void newVersion() {
		UpdateResponse response = new UpdateResponse();
		// The agent parses size as the package length and writes it as four chunks of 6400000
		// bytes.
		response.size = "25600000";
		UmengUpdateAgent.setPendingUpdate(response);
	}

	private static Intent started() {
		return shadowOf(Launch.app()).getNextStartedActivity();
	}

	@Test
	public void newVersionIsDownloadedThenInstalled() {
		newVersion();
		UmengUtil.update(0, 0, 0, false);
		Launch.until(() -> Launch.lua().size() == 6);
		// Five progress lines: 0 at the start, then 25, 50, 75 and 100 percent of 25600000, so
		// 6400000 steps; UpdateSuccess follows.
		assertEquals(List.of("UpdateVersion {\"downloadSize\":0,\"totalSize\":\"25600000\"}",
				"UpdateVersion {\"downloadSize\":6400000,\"totalSize\":\"25600000\"}",
				"UpdateVersion {\"downloadSize\":12800000,\"totalSize\":\"25600000\"}",
				"UpdateVersion {\"downloadSize\":19200000,\"totalSize\":\"25600000\"}",
				"UpdateVersion {\"downloadSize\":25600000,\"totalSize\":\"25600000\"}",
				"UpdateSuccess " + DONE), Launch.lua());
		Intent install = started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file holds the whole 25600000 bytes.
		assertEquals(25600000, new File(install.getData().getPath()).length());
	}

	@Test
	public void noInstallDuringAGame() {
		ConstantValue.isInGame = true;
		newVersion();
		UmengUtil.update(0, 0, 0, false);
		Launch.until(() -> Launch.lua().contains("UpdateSuccess " + DONE));
		assertNull(started());
	}

	@Test
	public void downloadedPackageIsInstalledWithoutANewDownload() {
		newVersion();
		UmengUtil.update(0, 0, 0, false);
		Launch.until(() -> Launch.lua().size() == 6);
		// Takes the first install intent off the queue so the check at the end sees the second.
		started();
		// Clearing the log empties Launch.lua(), so the wait below counts only the second check's
		// messages.
		ShadowLog.clear();
		UmengUtil.update(0, 0, 0, false);
		Launch.until(() -> Launch.lua().size() == 1);
		// The package written on the first run is reused: a single full-size UpdateVersion and no
		// new download.
		assertEquals(List.of("UpdateVersion " + DONE), Launch.lua());
		assertEquals(Intent.ACTION_VIEW, started().getAction());
	}

	@Test
	public void silentCheckDownloadsNothing() {
		newVersion();
		UmengUtil.update(0, 0, 0, true);
		Launch.until(() -> true);
		assertTrue(Launch.lua().isEmpty());
		// Nothing was written, so no package file exists.
		assertNull(UmengUpdateAgent.downloadedFile(Launch.app(), null));
	}

	@Test
	public void otherStatusesTellLuaWhy() {
		// With no pending update the agent answers status 1, giving the first message; statuses 2
		// to 4 and a failed download end add one each.
		UmengUtil.update(0, 0, 0, false);
		Launch.until(() -> Launch.lua().size() == 1);
		for (int status = 2; status <= 4; status++) {
			UmengUpdateAgent.updateListener.onUpdateReturned(status, null);
		}
		UmengUpdateAgent.downloadListener.OnDownloadEnd(0, null);
		assertEquals(List.of("UmengUpdate {\"msg\":\"暂无更新！\"}", "UmengUpdate {\"msg\":\"无WIFI连接，请稍候再试！\"}",
				"UmengUpdate {\"msg\":\"下载更新超时，请稍候再试！\"}", "UmengUpdate {\"msg\":\"正在更新中\"}",
				"UmengUpdate {\"msg\":\"下载更新失败，请稍候再试！\"}"), Launch.lua());
		assertNull(started());
	}

	@Test
	public void fullAndInitiativeUpdates() {
		UmengUtil.update(0, 0, 0, true);
		assertTrue(UmengUpdateAgent.deltaUpdate);
		// The call with its first two arguments set to 1 turns delta updates off and makes the
		// agent run forceUpdate, as the logged order shows.
		UmengUtil.update(1, 1, 0, true);
		assertFalse(UmengUpdateAgent.deltaUpdate);
		assertEquals(List.of("update", "forceUpdate"), Launch.logs("UmengUpdateAgent"));
	}
}
