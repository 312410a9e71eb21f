/*
 * Trims this app's status-bar notifications to the newest ten: it gathers the app's active
 * notifications, sorts them oldest first by post time, logs each, and cancels the oldest beyond
 * ten. Below API 23 it does nothing.
 */
package com.dormelin.weeye.common;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationUtil {

    public static void clearNotification(Context context) {
        // getActiveNotifications exists only from API 23, hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
            ArrayList<StatusBarNotification> sbList=new ArrayList<>();
            if (activeNotifications.length > 0) {
                // i counts cancelled entries from the oldest end and is only advanced inside the
                // trimming loop.
                int i = 0;
                for (StatusBarNotification sb : activeNotifications) {
                    if (sb.getPackageName().equals(context.getPackageName())) {
                        sbList.add(sb);
                    }
                }
                if (sbList.size()>0){
                    Collections.sort(sbList, (sb1, sb2) -> Long.compare(sb1.getPostTime(), sb2.getPostTime()));
                    for (StatusBarNotification sb:sbList){
                        Log.i("NotificationUtil", "--->NotificationUtil: size-" + activeNotifications.length+"; id-"+sb.getId()+"; PostTime-"+sb.getPostTime()+"; string-"+sb.toString());
                    }
                }
                if (sbList.size()>10){
                    // Cancels indices 0 up to size minus 11: with 13 notifications the loop
                    // cancels the three oldest and leaves ten.
                    while (i < sbList.size()-10) {
                        // A tagged notification can only be cancelled with its tag, so entries
                        // tagged FCM-Notification pass both tag and id, while all others are
                        // cancelled by id alone.
                        if (sbList.get(i).getTag() != null && sbList.get(i).getTag().contains("FCM-Notification")){
                            manager.cancel(sbList.get(i).getTag(),sbList.get(i).getId());
                        }else {
                            manager.cancel(sbList.get(i).getId());
                        }
                        Log.i("NotificationUtil", "--->NotificationUtil: 清除通知-tag:"+sbList.get(i).getTag()+"; id: "+sbList.get(i).getId());
                        i++;
                    }
                }
            } else {
                Log.i("NotificationUtil", "--->NotificationUtil: size-0");
            }
        }
    }
}
