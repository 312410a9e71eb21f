/*
 * Checks that messages published to the signed-in user through StandIn's cloud end up as dialogs
 * on the screen in front. Before each test the account is signed in and MainActivity is set up.
 * The push helper wraps a message body in a msg object with the current time t. The shownDialogs
 * helper waits until enough dialogs have appeared and reads the title and text of each one. Tests
 * compare the whole list, so an unexpected extra dialog also fails them.
 */
package com.dormelin.weeye.app;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.StandIn;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Announcements (200), push messages (189) and share requests (182) from the cloud reach the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class CloudMessagesTest {
    @Before
    public void signInAndOpenHome() {
        StandIn.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void push(String msg) {
        // Because t is the current time, SdkUtils.isExpiredMqttMessage reads msg.t and treats the
        // message as fresh.
        StandIn.cloud().publishToUser(StandIn.ACCOUNT,
                "{\"msg\":{" + msg + ",\"t\":" + System.currentTimeMillis() + "}}");
    }

    /** Title and text of every dialog shown, once count of them have been shown. */
    private static List<String> shownDialogs(int count) {
        // The strings come back in the order ShadowDialog lists the shown dialogs, which the
        // equality checks below rely on.
        StandIn.await(() -> ShadowDialog.getShownDialogs().size() >= count);
        List<String> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown.add(((TextView) dialog.findViewById(R.id.title)).getText() + ": "
                    + ((TextView) dialog.findViewById(R.id.message_tip)).getText());
        }
        return shown;
    }

    @Test
    public void anAnnouncementIsShownWithItsTitleAndContent() {
        push("\"msgid\":200,\"data\":{\"title\":\"Maintenance\",\"content\":\"The cloud restarts at noon\"}");
        assertEquals(List.of("Maintenance: The cloud restarts at noon"), shownDialogs(1));
    }

    @Test
    public void aPushMessagePopsUpOnlyWhileThePopUpSwitchIsOn() {
        push("\"msgid\":189,\"content\":\"Motion at the front door\"");
        assertEquals(List.of("Tips: Motion at the front door"), shownDialogs(1));

        PreferenceUtils.getInstance().setPopMessageSwitch(false);
        push("\"msgid\":189,\"content\":\"Motion at the garden\"");
        // pushes arrive in order: once the announcement after it is shown, the message was not
        push("\"msgid\":200,\"data\":{\"title\":\"Maintenance\",\"content\":\"Done\"}");
        // Exactly two entries are expected. A dialog from the garden message would make three and
        // break the equality.
        assertEquals(List.of("Tips: Motion at the front door", "Maintenance: Done"), shownDialogs(2));
    }

    @Test
    public void aShareRequestAcceptedInItsDialogSharesTheDevice() {
        String family = "family@weeye.example";
        // The cloud sends this account a share request (182) for device 20002 from the other
        // account. The expected dialog text uses the names the cloud holds for that account and
        // device.
        StandIn.cloud().requestShare(family, StandIn.ACCOUNT, "20002", false);
        assertEquals(List.of("Tips: Family Member asks you to share Back Gate"), shownDialogs(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Pressing the positive button must reach the cloud. The test waits until the other
        // account's device list includes the device, which shows the share went through.
        StandIn.await(() -> StandIn.cloud().deviceList(family).toString().contains("Back Gate"));
    }
}
