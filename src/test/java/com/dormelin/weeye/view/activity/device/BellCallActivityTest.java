package com.dormelin.weeye.view.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.StandIn;
import com.dormelin.weeye.service.BellCallService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The call screen of a ring: answer, talk and hang up against the cloud and the doorbell link. */
@RunWith(RobolectricTestRunner.class)
public class BellCallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandIn.signIn();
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
        StandIn.await(() -> call.getVideoView() != null && call.presenter.getDeviceController().isConnected());
        JsonObject state = StandIn.cloud().ringState(msgID[0]);
        assertEquals(StandIn.ACCOUNT, state.get("answeredBy").getAsString());

        call.findViewById(R.id.iv_hangup).performClick();
        // the screen closes at once; the cloud hears of the hang-up a little later
        StandIn.await(() -> call.isFinishing() && !StandIn.cloud().ringState(msgID[0]).get("ended").isJsonNull());
        assertEquals("hangup", StandIn.cloud().ringState(msgID[0]).get("ended").getAsString());
    }

    @Test
    public void aRingAnsweredElsewhereCannotBeAnswered() {
        String[] msgID = new String[1];
        BellCallActivity call = ring(msgID);
        String other = StandIn.cloud().answerElsewhere(msgID[0]);
        call.findViewById(R.id.btn_accept).performClick();
        // The other user's answer reaches the app twice: as the 188 push, which closes the call
        // screen, and as the cloud's 1045 refusal of this answer, which shows a dialog. Whichever
        // the app handles first is what the user sees.
        StandIn.await(() -> call.isFinishing() || messageDialog() != null);
        if (call.isFinishing()) {
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("has been answered by Family Member"));
        } else {
            TextView message = messageDialog().findViewById(R.id.message_tip);
            assertEquals(call.getString(R.string.alert_visitor_other_answering), message.getText().toString());
        }
        assertEquals(other, StandIn.cloud().ringState(msgID[0]).get("answeredBy").getAsString());
    }

    /** The showing message dialog (not the loading one), or null. */
    private static Dialog messageDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.message_tip) != null ? dialog : null;
    }
}
