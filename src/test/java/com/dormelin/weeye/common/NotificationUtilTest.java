/*
 * Checks NotificationUtil.clearNotification with thirteen notifications posted on one channel.
 * Each id is posted with a time one second later than the last, so ids run from oldest to newest.
 * The test then collects the ids that are still active.
 */
package com.dormelin.weeye.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.dormelin.weeye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {

    @Test
    public void keepsTheTenNewestAndCancelsTaggedOnesByTag() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since Android 8 a notification only posts to an existing channel, so the channel is
        // created first.
        manager.createNotificationChannel(new NotificationChannel("bell", "bell", NotificationManager.IMPORTANCE_HIGH));
        long now = System.currentTimeMillis();
        for (int id = 1; id <= 13; id++) {
            // id 2 is tagged like a pushed notification; every other one is untagged
            String tag = id == 2 ? "FCM-Notification-2" : null;
            manager.notify(tag, id, new NotificationCompat.Builder(context, "bell")
                    .setSmallIcon(R.mipmap.ic_small_app).setContentTitle("ring " + id)
                    .setWhen(now + id * 1000L).build());
        }

        NotificationUtil.clearNotification(context);

        Set<Integer> left = new HashSet<>();
        for (StatusBarNotification sb : manager.getActiveNotifications()) {
            left.add(sb.getId());
        }
        assertEquals(10, left.size());
        // Ids 1 to 3 are the three oldest, the ones cut to bring thirteen down to ten. Id 2 can
        // only be cancelled by passing its tag, so its absence shows that tagged notifications are
        // cancelled with their tag.
        for (int id = 1; id <= 3; id++) {
            assertFalse("oldest " + id + " cancelled", left.contains(id));
        }
        for (int id = 4; id <= 13; id++) {
            assertTrue("newest " + id + " kept", left.contains(id));
        }
    }
}
