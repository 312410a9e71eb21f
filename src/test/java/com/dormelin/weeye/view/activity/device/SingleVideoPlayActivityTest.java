/*
 * Opens SingleVideoPlayActivity by tapping a device in MainActivity's list, and checks the live
 * screen against StandIn.cloud() and the SDK's shared controller from FenrofenUser. open waits
 * until the video view's content description reads "<name> SD", and the tests read the current
 * stream the same way through playing. click idles the main looper after each tap, so debounced
 * buttons take the next tap. previewServices and windows inspect the floating-window side: started
 * PreviewService intents, and views added to the window manager.
 */
package com.dormelin.weeye.view.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.StandIn;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.BrowseActivity;
import com.dormelin.weeye.view.adapter.CameraSquareDragAdapter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Live video of a camera from the home list: preview, tool bar, the 104 push, the floating window. */
@RunWith(RobolectricTestRunner.class)
public class SingleVideoPlayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        StandIn.signIn();
    }

    /** Taps the device in the home list and opens the live video screen it asks for. */
    private SingleVideoPlayActivity open(String name) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_device_list);
        // position returns -1 until the device is loaded, so the await ends once the name is
        // found. The index is then read again for use.
        StandIn.await(() -> position(list, name) >= 0);
        int position = position(list, name);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_device_info).performClick();
        Intent live = shadowOf(home).getNextStartedActivity();
        SingleVideoPlayActivity activity = Robolectric.buildActivity(SingleVideoPlayActivity.class, live).setup().get();
        StandIn.await(() -> (name + " SD").equals(playing(activity)));
        return activity;
    }

    private static int position(RecyclerView list, String name) {
        List<?> devices = ((CameraSquareDragAdapter) list.getAdapter()).getData();
        for (int i = 0; i < devices.size(); i++) {
            if (((CameraInfo) devices.get(i)).getDeviceName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** What the screen's video shows ("Garden Camera SD"), or null. */
    private static String playing(SingleVideoPlayActivity activity) {
        // The first child of the video frame describes the stream, for example "Garden Camera SD"
        // after switching from HD.
        CharSequence shown = ((FrameLayout) activity.findViewById(R.id.layout_video)).getChildAt(0).getContentDescription();
        return shown == null ? null : shown.toString();
    }

    /** Clicks and lets the tool bar's debounce settle before the next click. */
    private static void click(SingleVideoPlayActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the tap posted, including the end of any debounce, so taps in a row are
        // not swallowed.
        ShadowLooper.idleMainLooper();
    }

    private List<Intent> previewServices() {
        // Filters the shadow application's started-service intents down to PreviewService.
        return shadowOf(app).getAllStartedServices().stream()
                .filter(i -> PreviewService.class.getName().equals(i.getComponent().getClassName()))
                .collect(Collectors.toList());
    }

    private List<View> windows() {
        // The floating window's views show up in the shadow window manager's view list, not in any
        // activity.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    @Test
    public void aCameraTappedInTheHomeListPlaysAndLeavingEndsItsLink() {
        SingleVideoPlayActivity live = open("Garden Camera");
        // The SDK's shared controller must be linked to camera "20003", the garden camera, and
        // connected.
        CameraInfo linked = FenrofenUser.getInstance().getController().getCameraInfo();
        assertEquals("20003", linked.getDeviceID());
        assertTrue(FenrofenUser.getInstance().getController().isConnected());
        // a camera without a door lock has no unlock button
        assertEquals(View.GONE, live.findViewById(R.id.iv_unlock_l).getVisibility());

        click(live, R.id.iv_back);
        assertTrue(live.isFinishing());
        StandIn.await(() -> !FenrofenUser.getInstance().getController().isConnected());
        // Back must close the link and start no floating window, since the window switch was never
        // turned on in this test.
        assertTrue(previewServices().isEmpty());
    }

    @Test
    public void recordingAndSnapshotGoWhereBrowseLooks() {
        SingleVideoPlayActivity live = open("Garden Camera");
        // Full screen switches to the landscape tool bar. The record and snapshot buttons used
        // below belong to that bar.
        click(live, R.id.iv_full_screen);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_tool_l).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_tool).getVisibility());

        click(live, R.id.iv_record_l);
        // isRecording(0) is polled because recording starts and stops asynchronously.
        StandIn.await(() -> live.isRecording(0));
        click(live, R.id.iv_record_l);
        StandIn.await(() -> !live.isRecording(0));
        assertEquals(app.getString(R.string.toast_record_save), ShadowToast.getTextOfLatestToast());
        click(live, R.id.iv_snap_l);
        StandIn.await(() -> live.findViewById(R.id.iv_screenshot).getVisibility() == View.VISIBLE);

        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        // BrowseActivity must list exactly the two files just made. Comparing their last four
        // characters after sorting gives [".jpg", ".mp4"], whatever order the files are listed in.
        StandIn.await(() -> browse.fileList.size() == 2);
        List<String> kinds = browse.fileList.stream().map(f -> f.getPath().substring(f.getPath().length() - 4))
                .sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList(".jpg", ".mp4"), kinds);
        // The first listed file, whichever kind it is, must have content.
        assertTrue(new File(browse.fileList.get(0).getPath()).length() > 0);
    }

    @Test
    public void hdSdSwitchesTheStreamAndKeepsTheChoiceForTheCallScreen() {
        SingleVideoPlayActivity live = open("Garden Camera");
        click(live, R.id.tv_mode);
        StandIn.await(() -> "Garden Camera HD".equals(playing(live)));
        assertEquals("HD", ((TextView) live.findViewById(R.id.tv_mode_l)).getText().toString());
        // Switching to HD saves "0" under the camera's serial in videoType_Preference, which the
        // call screen reads.
        assertEquals("0", app.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE)
                .getString("SNIP00020003", null));

        // The landscape mode button switches back to SD.
        click(live, R.id.tv_mode_l);
        StandIn.await(() -> "Garden Camera SD".equals(playing(live)));
    }

    @Test
    public void unlockOpensTheDoorLockThroughTheCloud() {
        SingleVideoPlayActivity live = open("Front Door");
        // The unlock button in the landscape bar asks for confirmation. The cloud's relay status
        // for device "20001" then becomes 1, and the done toast shows.
        click(live, R.id.iv_unlock_l);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        StandIn.await(() -> Integer.valueOf(1).equals(StandIn.cloud().relayStatus("20001")));
        StandIn.await(() -> app.getString(R.string.source_38_action_done).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signingInElsewhereStopsTheVideoTellsTheUserAndSignsOut() {
        // The window switch and overlay permission are turned on, so the empty service list at the
        // end shows that this sign-out path starts no floating window.
        PreferenceUtils.getInstance().setOpenWindow(true);
        ShadowSettings.setCanDrawOverlays(true);
        SingleVideoPlayActivity live = open("Garden Camera");
        // A 104 push must stop the video and show the token-change dialog, while the screen stays
        // open.
        StandIn.cloud().publishToUser(StandIn.ACCOUNT, "{\"msg\":{\"msgid\":104}}");
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        StandIn.await(() -> !FenrofenUser.getInstance().getController().isConnected());
        assertFalse(live.isFinishing());
        assertEquals(app.getString(R.string.token_change_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tip)).getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Confirming the dialog finishes the screen, signs the user out and starts SplashActivity.
        // That sign-in screen must stay open.
        assertTrue(live.isFinishing());
        assertFalse(FenrofenUser.getInstance().isLogin());
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity signIn = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertFalse(signIn.isFinishing());
        assertTrue(previewServices().isEmpty());
    }

    @Test
    public void withTheSwitchOnLeavingOpensTheFloatingWindowAndARingClosesIt() {
        // The ring service is created so the ring below can start a call screen.
        Robolectric.buildService(BellCallService.class, shadowOf(app).getNextStartedService()).create();
        PreferenceUtils.getInstance().setOpenWindow(true);
        ShadowSettings.setCanDrawOverlays(true);
        SingleVideoPlayActivity live = open("Garden Camera");
        click(live, R.id.iv_back);
        // With the switch on, back starts exactly one PreviewService.
        assertEquals(1, previewServices().size());

        ServiceController<PreviewService> window = Robolectric.buildService(PreviewService.class, previewServices().get(0))
                .create().startCommand(0, 1);
        StandIn.await(() -> windows().stream()
                .anyMatch(v -> "Garden Camera SD".equals(String.valueOf(v.getContentDescription()))));
        assertEquals("20003", FenrofenApplication.getInstance().currentFloatCamera.getDeviceID());

        StandIn.cloud().ring("SNDB00020001");
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Only onCreate of the call screen runs. That alone must stop PreviewService.
        Robolectric.buildActivity(BellCallActivity.class, shadowOf(app).getNextStartedActivity()).create();
        assertEquals(PreviewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        window.destroy();
        // Destroying the window service clears currentFloatCamera and must leave no window view
        // with a content description.
        assertNull(FenrofenApplication.getInstance().currentFloatCamera);
        assertFalse(windows().stream()
                .anyMatch(v -> v.getContentDescription() != null));
    }
}
