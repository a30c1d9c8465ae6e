/*
 * Schedules a recurring local reminder. When the service is created, it picks a target time of day
 * and a random title and content pair, sets a wake-up alarm that broadcasts them to
 * NoticeReceiver, then stops itself. When the alarm fires, NoticeReceiver posts the notification,
 * whose tap opens Game, and calls ServiceUtil.startAlramService to start the service again, which
 * schedules the next alarm. The title and content arrays are paired by index, so title1 with
 * content1 and title2 with content2 must keep equal lengths.
 */
package com.lanveria.entity.getui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lanveria.application.Game;
import com.lanveria.unionmj.R;

import java.util.Calendar;

/**
 * 本地通知定时器
 */
public class NoticeService extends Service {
    private String TAG = NoticeService.class.getSimpleName();
    String[] title1 = {"福利到～", "等您来", "人生如麻将", "登陆有豪礼"};
    String[] content1 = {"金币为您准备好了，点击领取>>", "每天等你来看我→坐在这儿等！", "一见钟情是天胡，自由恋爱是地胡", "每日来签到，金币送不停！"};
    String[] title2 = {"福利送不停", "休闲小调", "找朋友"};
    String[] content2 = {"梦想起航，福利送到，快来领取>>", "工作了一天，让小麻将帮你放松放松~", "碰一碰啊杠一杠，你是我的好朋友^_^"};
    /**
     * The alarm PendingIntent, the receiver's check and ServiceUtil.cancleAlarmManager all use
     * this action, so changing it here changes all three.
     */
    public static final String NOTICE_ACTION = "com.lanveria.entity.getui.NoticeService.NoticeReceiver";
    public static final int NOTICE_ID = 101256;

    public void onCreate() {
        super.onCreate();
        next();
    }

    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "NoticeService onDestroy here.... ");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public void next() {
        String title = "人生如麻将";
        String content = "一见钟情是天胡，自由恋爱是地胡";
        Calendar mCalendar = Calendar.getInstance();
        int nowhour = mCalendar.get(Calendar.HOUR_OF_DAY); //当前小时
        int nowmin = mCalendar.get(Calendar.MINUTE); //当前分钟
        int nowsec = mCalendar.get(Calendar.SECOND); //当前秒
        // Seconds since midnight; for example, 14:30:15 gives 14*3600 + 30*60 + 15 = 52215.
        int now = nowhour * 60 * 60 + nowmin * 60 + nowsec;
        int wait = 0;
        int index = 0;
        // Hours 12–18 aim at 19:00 today with a title2 text. Hours 0–11 aim at 12:00 today and
        // hours 19–23 at noon tomorrow (36 h), with a title1 text.
        if (nowhour >= 12 && nowhour < 19) {
            if (nowhour < 19) {
                wait = 19 * 60 * 60;
                // Math.random() is in [0,1), so the cast floors the product to 0..length-1; with 3
                // entries, 0.7 gives 2.1 and index 2.
                index = (int) (title2.length * Math.random());
                title = title2[index];
                content = content2[index];
            }
        } else {
            // At 20:00 (now 72000), wait 129600 leaves 57600 s, which lands at noon tomorrow; at
            // 09:00 (now 32400), wait 43200 leaves 10800 s.
            wait = nowhour > 12 ? 36 * 60 * 60 : 12 * 60 * 60;
            index = (int) (title1.length * Math.random());
            title = title1[index];
            content = content1[index];
        }
        // No alarm is set when the target is 10 s or less away; at 18:59:55 the difference is
        // 68400 - 68395 = 5, so the service only stops.
        if (wait - now > 10) {
            System.out.println("nowhour = " + nowhour + "wait = " + (wait - now));
            Intent mIntent = new Intent(this, NoticeReceiver.class);
            mIntent.putExtra("title", title);
            mIntent.putExtra("content", content);
            mIntent.setAction(NOTICE_ACTION);
            // The fixed request code and action give the same PendingIntent on every call, so a
            // new alarm replaces any pending one; FLAG_UPDATE_CURRENT puts this title and content
            // into it.
            PendingIntent pi = PendingIntent.getBroadcast(this, 12343, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The longest delay is 61200 s (from 19:00:00), which stays within int range in
            // milliseconds.
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (wait - now) * 1000, pi);
        }
        // Runs whether or not an alarm was set, so the service lives only long enough to schedule.
        stopSelf();
    }

    public static class NoticeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the NOTICE_ACTION broadcast builds a notification; any other intent still
            // reaches the restart of the service below.
            if (intent.getAction().equals(NoticeService.NOTICE_ACTION)) {
                System.out.println("receive" + NoticeService.NOTICE_ACTION);
                NotificationManager mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                Bundle mBundle = intent.getExtras();
                // getString returns these first title1/content1 texts when an extra is absent.
                String title = mBundle.getString("title", "福利到～");
                String content = mBundle.getString("content", "金币为您准备好了，点击领取>>");
                Intent mClickIntent = new Intent(context.getApplicationContext(), Game.class);
                PendingIntent pi = PendingIntent.getActivity(context.getApplicationContext(), 0, mClickIntent, 0);
                mBuilder.setContentTitle(title).setContentText(content).setContentIntent(pi).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE).setAutoCancel(true).setSmallIcon(R.drawable.push);
                // Cancelling and then notifying with the fixed id 179091 leaves at most one of
                // these notifications showing at a time.
                mNotificationManager.cancel(179091);
                mNotificationManager.notify(179091, mBuilder.build());
            }
            // 重新启动定时服务
            ServiceUtil.startAlramService(context);
        }
    }

}
