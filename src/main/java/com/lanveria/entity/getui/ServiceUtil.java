/*
 * Keeps the reminder cycle going. startAlramService looks for NoticeService in the running-service
 * list and starts it only when it is absent, which makes NoticeService schedule its next alarm.
 * cancleAlarmManager rebuilds the same broadcast PendingIntent to remove a pending alarm. The
 * class holds no state, and each method works through the Context it is given.
 */
package com.lanveria.entity.getui;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * 辅助类,用于启动后台定时服务
 */
public class ServiceUtil {
    /**
     * 判断服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 50 running services are returned, so a NoticeService outside that list is
        // reported as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(50);
        if (serviceList == null || !(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // This is a substring match, so any running service whose class name contains
            // className counts as a hit.
            if (serviceList.get(i).service.getClassName().contains(className)) {
                isRunning = true;
                break;
            }
        }
        Log.i("ServiceUtil-AlarmManager", className + " isRunning =  " + isRunning);
        return isRunning;
    }

    /**
     * 启动NoticeService服务
     */
    public static void invokeTimerPOIService(Context context) {
        Log.i("ServiceUtil-AlarmManager", "invokeTimerPOIService wac called..");
        Intent intent = new Intent(context, NoticeService.class);
        // NoticeService does not read this action; if the service is not running, starting it runs
        // onCreate, which schedules the alarm.
        intent.setAction("com.lanveria.entity.getui.NoticeService.action");
        context.startService(intent);
    }

    /**
     * 停止AlarmManager闹铃
     */
    public static void cancleAlarmManager(Context context) {
        Log.i("ServiceUtil-AlarmManager", "cancleAlarmManager to start ");
        Intent intent = new Intent(context, NoticeService.NoticeReceiver.class);
        intent.setAction(NoticeService.NOTICE_ACTION);
        // cancel removes only an alarm whose PendingIntent matches this one: the broadcast to
        // NoticeReceiver with NOTICE_ACTION and request code 12343, as NoticeService.next sets it.
        PendingIntent pi = PendingIntent.getBroadcast(context, 12343, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pi); // 取消闹铃
    }

    /**
     * 启动服务:如果定时器的service没有启动,则启动service
     */
    public static void startAlramService(Context context) {

        // The string must match NoticeService's full class name for the running check to find it.
        if (!ServiceUtil.isServiceRunning(context, "com.lanveria.entity.getui.NoticeService")) {
            // 开启NoticeService服务
            ServiceUtil.invokeTimerPOIService(context);
        }
    }

}
