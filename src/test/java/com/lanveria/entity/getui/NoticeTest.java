/*
 * Robolectric tests of the local notice timer. Each NoticeService start sets one alarm for the
 * next notice time and stops itself. Cancelling clears the alarm, and a game launch starts the
 * service. The notice broadcast posts a notification and starts the service again unless the
 * service is reported as running. The tests change the default time zone and restore it after each
 * test.
 */
package com.lanveria.entity.getui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanveria.Launch;
import com.lanveria.application.Game;
import com.lanveria.unionmj.R;

import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	private static final long HOUR = 3600000L;
	private static final long DAY = 24 * HOUR;
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private static AlarmManager alarms() {
		return (AlarmManager) Launch.app().getSystemService(Context.ALARM_SERVICE);
	}

	/** Starts NoticeService at the given local time, chosen through the default time zone. */
	private static NoticeService startAt(int hour, int minute) {
		// The target local time of day in ms; for example, 13:30 gives 810 × 60000 = 48,600,000.
		long local = (hour * 60 + minute) * 60000L;
		// Picks the offset that puts now at that local time, kept within [−12 h, +12 h). If it is
		// 10:00 UTC and the target is 13:30: the difference is 12.6e6, adding a day and a half
		// gives 142.2e6, mod a day gives 55.8e6, and subtracting half a day gives 12.6e6 (+3.5 h).
		long offset = ((local - System.currentTimeMillis() % DAY) % DAY + DAY + DAY / 2) % DAY - DAY / 2;
		// SimpleTimeZone without daylight rules keeps this offset fixed all year.
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "Local"));
		NoticeService service = Robolectric.buildService(NoticeService.class).create().get();
		// The service must have stopped itself once it had set its alarm.
		assertTrue(shadowOf(service).isStoppedBySelf());
		return service;
	}

	@Test
	public void eachStartSetsOneAlarmForTheNextNotice() {
		// Each row is start hour, minute, and expected wait in minutes. 8:00 waits 4 h to reach
		// 12:00, and 13:30 waits 5 h 30 to reach 19:00. 19:30 waits 16 h 30 and 21:00 waits 15 h,
		// both reaching 12:00 the next day.
		int[][] times = { { 8, 0, 4 * 60 }, { 13, 30, 5 * 60 + 30 }, { 19, 30, 16 * 60 + 30 }, { 21, 0, 15 * 60 } };
		for (int[] time : times) {
			NoticeService service = startAt(time[0], time[1]);
			List<ScheduledAlarm> set = shadowOf(alarms()).getScheduledAlarms();
			// Exactly one alarm after every start, so each start must replace the previous alarm
			// rather than add another.
			assertEquals(1, set.size());
			long wait = set.get(0).getTriggerAtMs() - System.currentTimeMillis();
			// The 5 s tolerance covers the clock moving between the start and this check.
			assertEquals(time[2] * 60000L, wait, 5000);
			Intent notice = shadowOf(set.get(0).operation).getSavedIntent();
			assertEquals(NoticeService.NOTICE_ACTION, notice.getAction());
			// Only the 13:30 start aims at the 19:00 notice, which uses title2 and content2; the
			// other starts aim at 12:00 and use title1 and content1.
			boolean evening = time[0] == 13;
			// Title and content must share an index; an unknown title gives −1, and the array
			// access then throws.
			int index = Arrays.asList(evening ? service.title2 : service.title1).indexOf(notice.getStringExtra("title"));
			assertEquals((evening ? service.content2 : service.content1)[index], notice.getStringExtra("content"));
		}
	}

	@Test
	public void cancelRemovesTheNoticeAlarm() {
		startAt(8, 0);
		ServiceUtil.cancleAlarmManager(Launch.app());
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
	}

	@Test
	public void gameStartsTheNoticeTimer() {
		Launch.game();
		// A game launch must have started NoticeService.
		Intent started = shadowOf(Launch.app()).getNextStartedService();
		assertEquals(NoticeService.class.getName(), started.getComponent().getClassName());
	}

	private static void receive() {
		// setPackage makes the broadcast explicit, delivered only to this app's receivers.
		Intent notice = new Intent(NoticeService.NOTICE_ACTION).setPackage(Launch.app().getPackageName())
				.putExtra("title", "等您来").putExtra("content", "每天等你来看我→坐在这儿等！");
		Launch.app().sendBroadcast(notice);
		// Broadcasts are delivered on the main looper, so the looper is idled before the results
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void receiverPostsTheNoticeAndRestartsTheTimer() {
		receive();
		NotificationManager nm = (NotificationManager) Launch.app().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("等您来", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("每天等你来看我→坐在这儿等！", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.push, n.getSmallIcon().getResId());
		assertEquals(Game.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// With no running service recorded, the receiver starts NoticeService again.
		assertEquals(NoticeService.class.getName(), shadowOf(Launch.app()).getNextStartedService().getComponent().getClassName());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(Launch.app(), NoticeService.class);
		ActivityManager am = (ActivityManager) Launch.app().getSystemService(Context.ACTIVITY_SERVICE);
		// Once NoticeService is reported as running, the second receive starts nothing; the first
		// start was already popped above.
		shadowOf(am).setServices(List.of(running));
		receive();
		assertNull(shadowOf(Launch.app()).getNextStartedService());
	}
}
