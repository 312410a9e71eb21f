/*
 * Runs BellCallActivity against rings from StandIn.cloud() and checks the cloud's record of each
 * ring after the user acts. Before each test, RECORD_AUDIO is granted, the user signs in, and
 * BellCallService is created from the intent that sign-in started. This lets ring publish a ring
 * and build the call screen from the intent the service starts. The tests then read the ring's
 * state by msgID through ringState: who answered, how and whether it ended, the voice mail id, and
 * the door lock's relay status.
 */
package com.dormelin.weeye.view.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.StandIn;
import com.dormelin.weeye.presenter.device.BellCallPresenter;
import com.dormelin.weeye.service.BellCallService;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

/** The call screen of a ring: answer, talk, open the lock, leave a voice mail and hang up against the cloud and the doorbell link. */
@RunWith(RobolectricTestRunner.class)
public class BellCallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandIn.signIn();
        // Without this service nothing reacts to a ring, so ring() would wait forever for a
        // started activity.
        Robolectric.buildService(BellCallService.class, shadowOf(app).getNextStartedService()).create();
    }

    /** Rings the front door and opens the call screen as the ring service asks. */
    private BellCallActivity ring(String[] msgID) {
        msgID[0] = StandIn.cloud().ring("SNDB00020001");
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BellCallActivity.class, call).setup().get();
    }

    @Test
    public void answeringConnectsTheDoorbellAndHangingUpEndsTheCall() {
        String[] msgID = new String[1];
        BellCallActivity call = ring(msgID);
        call.findViewById(R.id.btn_accept).performClick();
        // Both must hold: the speak layout is visible and the presenter's device link is
        // connected.
        StandIn.await(() -> call.layoutSpeak.getVisibility() == View.VISIBLE
                && call.presenter.getDeviceController().isConnected());
        JsonObject state = StandIn.cloud().ringState(msgID[0]);
        assertEquals(StandIn.ACCOUNT, state.get("answeredBy").getAsString());

        call.findViewById(R.id.iv_hangup).performClick();
        // Finishing happens at once on the click. The cloud's "ended" field is set asynchronously,
        // so the next line waits for it to stop being JSON null.
        assertTrue(call.isFinishing());
        StandIn.await(() -> !StandIn.cloud().ringState(msgID[0]).get("ended").isJsonNull());
        assertEquals("hangup", StandIn.cloud().ringState(msgID[0]).get("ended").getAsString());
    }

    @Test
    public void aClosedCallScreenStopsItsThreadsAndTheNextRingsNotificationOpensThatRing() throws Exception {
        String[] msgID = new String[1];
        BellCallActivity first = ring(msgID);
        first.findViewById(R.id.iv_hangup).performClick();
        // the hang-up's answer closes the first screen once more (and its notification), so the next ring waits for it
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The private executor is read by reflection. It must be shut down once the screen has
        // closed.
        Field executor = BellCallPresenter.class.getDeclaredField("scheduleTaskExecutor");
        executor.setAccessible(true);
        assertTrue(((ExecutorService) executor.get(first.presenter)).isShutdown());

        ring(msgID);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification under NOTICE_ID is the one for the second ring. Its content intent's
        // bellInfo must carry that ring's msgID, not the first one.
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(BellCallActivity.NOTICE_ID).contentIntent).getSavedIntent();
        assertEquals(msgID[0], new JSONObject(tapped.getStringExtra("bellInfo")).getString("msgID"));
    }

    @Test
    public void aRingAnsweredElsewhereClosesTheCallScreenAndSaysWho() {
        String[] msgID = new String[1];
        BellCallActivity call = ring(msgID);
        // Another account answers the ring. The screen finishes without any tap, and the toast
        // names that answerer.
        StandIn.cloud().answerElsewhere(msgID[0]);
        StandIn.await(call::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Family"));
    }

    @Test
    public void inTheCallTheLockOpensThroughTheCloudAndAVoiceMailEndsIt() {
        String[] msgID = new String[1];
        BellCallActivity call = ring(msgID);
        call.findViewById(R.id.btn_accept).performClick();
        StandIn.await(() -> call.presenter.getDeviceController().isConnected()
                && call.presenter.getCustomVoiceMailList().size() == 3);

        call.findViewById(R.id.btn_lock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        StandIn.await(() -> app.getString(R.string.source_38_action_done).equals(ShadowToast.getTextOfLatestToast()));
        // Relay status 1 for device "20001" shows that the unlock reached the cloud.
        assertEquals(Integer.valueOf(1), StandIn.cloud().relayStatus("20001"));

        call.findViewById(R.id.btn_message).performClick();
        // The second custom voice mail ends the call. The cloud records "voicemail" as the way it
        // ended and "7002" as the voiceId.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_custom_voice2).performClick();
        StandIn.await(call::isFinishing);
        JsonObject state = StandIn.cloud().ringState(msgID[0]);
        assertEquals("voicemail", state.get("ended").getAsString());
        assertEquals("7002", state.get("voiceId").getAsString());
    }
}
