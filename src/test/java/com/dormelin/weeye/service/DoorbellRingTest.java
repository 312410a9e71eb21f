/*
 * Checks under Robolectric that a doorbell ring published by StandIn.cloud() reaches
 * BellCallService, which then starts BellCallActivity with the ring's msgID inside its "bellInfo"
 * JSON extra. Both tests sign in first, pop the service intent that sign-in started from the
 * shadow application, and build the service from it, because Robolectric only records a started
 * service and does not run it. awaitCallScreen is the shared check. Each call consumes one started
 * activity, so a following assertNull proves that no further call screen was opened.
 */
package com.dormelin.weeye.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import com.dormelin.weeye.R;
import com.dormelin.weeye.StandIn;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** A ring pushed by the cloud opens the call screen through the app's receiver and ring service. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellRingTest {
    /**
     * Every ring in both tests uses this serial, so the service sees the same doorbell each time
     * and only the msgID or timestamp differs.
     */
    private static final String DOORBELL = "SNDB00020001";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are instance fields, so each test gets them anew, because JUnit builds a new test
     * object per test method.
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Waits for a started activity, pops it, checks that it is the call screen and returns the
     * msgID from its JSON extra.
     */
    private String awaitCallScreen() throws Exception {
        // The wait uses peek so the intent stays queued and the next line can still take it.
        StandIn.await(() -> shadowApp.peekNextStartedActivity() != null);
        Intent call = shadowApp.getNextStartedActivity();
        assertEquals(BellCallActivity.class.getName(), call.getComponent().getClassName());
        return new JSONObject(call.getStringExtra("bellInfo")).getString("msgID");
    }

    @Test
    public void aRingOpensTheCallScreenOnceWhileExpiredAndRepeatedRingsAreDropped() throws Exception {
        StandIn.signIn();
        // the app started its ring service; the host creates it
        Intent service = shadowApp.getNextStartedService();
        assertEquals(BellCallService.class.getName(), service.getComponent().getClassName());
        // Until onCreate runs, nothing in the app reacts to rings, so the ring below would never
        // open a call screen.
        Robolectric.buildService(BellCallService.class, service).create();

        String msgID = StandIn.cloud().ring(DOORBELL);
        assertEquals(msgID, awaitCallScreen());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The newest entry in the active notifications is taken as the one posted for this ring.
        // Its text must be the "return to answer page" string.
        StatusBarNotification posted = notifications.getActiveNotifications()[notifications.getActiveNotifications().length - 1];
        assertEquals(app.getString(R.string.com_return_answer_page),
                posted.getNotification().extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // the same ring again through the other platform, then a ring three minutes old: both dropped
        long now = System.currentTimeMillis();
        // This message repeats the ring already handled: the same msgID and serial, with msgid 134
        // and platIot 1. It must not open a second screen.
        StandIn.cloud().publishToUser(StandIn.ACCOUNT, "{\"msg\":{\"msgid\":134,\"t\":" + now + ",\"platIot\":1,"
                + "\"data\":{\"deviceID\":\"20001\",\"snNum\":\"" + DOORBELL + "\",\"devTypeID\":4,\"msgID\":\"" + msgID
                + "\",\"hostKey\":\"k\",\"imgUrl\":\"\"}}}");
        // The timestamp is 3 * 60 * 1000 = 180000 ms before now.
        StandIn.cloud().ring(DOORBELL, now - 3 * 60 * 1000);
        // A fresh ring is published after both dropped ones. If either of those had opened a
        // screen, that screen would be queued first, awaitCallScreen would return its older msgID,
        // and the next assertEquals would fail.
        String next = StandIn.cloud().ring(DOORBELL);
        assertEquals(next, awaitCallScreen());
        // After the fresh ring's screen is popped, the queue must be empty.
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void aRingServiceCreatedAgainHandlesEachRingOnce() throws Exception {
        StandIn.signIn();
        Intent service = shadowApp.getNextStartedService();
        // The service is created, destroyed and created again from the same intent. A single ring
        // must then open exactly one screen, so the first instance's subscription must not still
        // be reacting.
        Robolectric.buildService(BellCallService.class, service).create().destroy();
        Robolectric.buildService(BellCallService.class, service).create();
        assertEquals(StandIn.cloud().ring(DOORBELL), awaitCallScreen());
        assertNull(shadowApp.getNextStartedActivity());

        // the subscriptions cleared from outside, then the service created again
        BellCallService.clearDisposable();
        Robolectric.buildService(BellCallService.class, service).create();
        // After clearDisposable, the newly created service must subscribe again by itself, or this
        // ring would open no screen.
        assertEquals(StandIn.cloud().ring(DOORBELL), awaitCallScreen());
    }
}
