/*
 * Drives AccountMoreActivity under Robolectric with an account signed in through StandIn. Each
 * test clicks rows and switches, then checks the dialogs, started activities and services, and
 * preferences they leave behind. Dialogs are answered through confirm, which clicks the newest
 * dialog's positive button and drains the main looper so the follow-up work runs before the
 * asserts. Preference's version info is reached through a static getter and one test sets it, so
 * forgetVersion clears it after every test.
 */
package com.dormelin.weeye.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.StandIn;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.service.FrontService;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.setting.AccountDeleteActivity;
import com.dormelin.weeye.view.widget.CustomCheckboxDialog;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

/** More: cache, version, keep-alive, floating window and the delete-account entry. */
@RunWith(RobolectricTestRunner.class)
public class AccountMoreActivityTest {
    /**
     * The Robolectric application; its cache directory and its queues of started and stopped
     * services are inspected through shadowOf.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Runs before every test, so each screen opens with a signed-in user.
        StandIn.signIn();
    }

    @After
    public void forgetVersion() {
        // Without this reset, the VersionInfo(2) set by the update-dot test would carry into later
        // tests and show the dot there.
        Preference.getPreference().setmVersionInfo(null);
    }

    private AccountMoreActivity open() {
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out and clickable when it is returned.
        return Robolectric.buildActivity(AccountMoreActivity.class).setup().get();
    }

    private static void confirm() {
        // getLatestDialog returns the most recently shown dialog, so confirm must follow the click
        // that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZero() throws Exception {
        // 100 zero bytes in the cache directory give a known size, and the file is written before
        // open so the size shown on opening includes it.
        File cached = new File(app.getCacheDir(), "picture.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[100]);
        }
        AccountMoreActivity more = open();
        TextView size = more.findViewById(R.id.tv_cache_size);
        assertEquals("100 B", size.getText().toString());

        more.findViewById(R.id.clear_cache_layout).performClick();
        confirm();
        // Both checks are needed: the clear must delete the file and also refresh the label to 0
        // B.
        assertFalse(cached.exists());
        assertEquals("0 B", size.getText().toString());
    }

    @Test
    public void theVersionAndAboutRowsOpenAbout() {
        AccountMoreActivity more = open();
        // getNextStartedActivity consumes the intent it returns, so each pass checks the start
        // caused by its own row.
        for (int row : new int[] {R.id.app_version_layout, R.id.about_layout}) {
            more.findViewById(row).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(AboutActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dialogsShowTheCallersButtonTextAndMessage() {
        AccountMoreActivity more = open();
        more.findViewById(R.id.clear_cache_layout).performClick();
        ShadowLooper.idleMainLooper();
        // The screen's own clear-cache dialog must label its button with com_ok; the Builder is
        // then used directly to check that the message resource reaches the message view.
        TextView positive = ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton);
        assertEquals(more.getString(R.string.com_ok), positive.getText().toString());

        CustomCheckboxDialog dialog = new CustomCheckboxDialog.Builder(more)
                .setMessage(R.string.alert_clear_cache).setPositiveButton(R.string.com_ok, null).create();
        assertEquals(more.getString(R.string.alert_clear_cache),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void theKeepAliveSwitchStartsAndStopsTheForegroundService() {
        // Takes the first queued service start, which this test builds as BellCallService, and
        // creates that service so the later peek does not find this earlier start.
        Robolectric.buildService(BellCallService.class, shadowOf(app).getNextStartedService()).create();
        AccountMoreActivity more = open();
        View keepAlive = more.findViewById(R.id.switch_keep_alive);

        keepAlive.performClick();
        // The start is awaited rather than asserted at once, then getNextStartedService consumes
        // it and checks its class.
        StandIn.await(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(FrontService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(PreferenceUtils.getInstance().getForceKeepAlive());

        keepAlive.performClick();
        // A one-slot array lets the lambda keep the stopped intent, because a lambda can only
        // capture effectively final locals and getNextStoppedService consumes the intent it finds.
        Intent[] stopped = new Intent[1];
        StandIn.await(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(FrontService.class.getName(), stopped[0].getComponent().getClassName());
        assertFalse(PreferenceUtils.getInstance().getForceKeepAlive());
    }

    @Test
    public void theForegroundNotificationsCloseActionStopsTheService() throws Exception {
        // Keep-alive is on before the service is created, so it posts its foreground notification.
        PreferenceUtils.getInstance().setForceKeepAlive(true);
        ServiceController<FrontService> front = Robolectric.buildService(FrontService.class).create();
        // Clearing the queue makes the next started service the one sent by the notification
        // action.
        shadowOf(app).clearStartedServices();
        shadowOf(front.get()).getLastForegroundNotification().actions[0].actionIntent.send();
        // The intent the action sent is only queued, so it is fed to onStartCommand by hand with
        // start id 1, after which the service must have stopped itself.
        front.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        assertEquals(FrontService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theFloatingWindowAsksForTheOverlayPermissionFirst() {
        // With overlay drawing refused, the preview switch is disabled, and tapping its row asks
        // for confirmation and then opens the system overlay permission screen.
        ShadowSettings.setCanDrawOverlays(false);
        AccountMoreActivity more = open();
        View window = more.findViewById(R.id.switch_window_preview);
        assertFalse(window.isEnabled());
        more.findViewById(R.id.window_layout).performClick();
        confirm();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(more).getNextStartedActivity().getAction());

        // The screen is reopened after the grant, so the switch's enabled state is read when the
        // activity is built; tapping it then stores the open-window preference.
        ShadowSettings.setCanDrawOverlays(true);
        more = open();
        window = more.findViewById(R.id.switch_window_preview);
        assertTrue(window.isEnabled());
        window.performClick();
        assertTrue(PreferenceUtils.getInstance().getOpenWindow());
    }

    @Test
    public void theUpdateDotShowsForANewerVersion() {
        AccountMoreActivity more = open();
        assertEquals(View.GONE, more.findViewById(R.id.iv_update_dot).getVisibility());
        assertEquals("1.0.0", ((TextView) more.findViewById(R.id.tv_version)).getText().toString());

        // VersionInfo(2) is taken as newer than the installed 1.0.0, and the screen is reopened
        // because the dot is set while it opens.
        Preference.getPreference().setmVersionInfo(new Preference.VersionInfo(2));
        more = open();
        assertEquals(View.VISIBLE, more.findViewById(R.id.iv_update_dot).getVisibility());
    }

    @Test
    public void onlyAccountsOfLoginType0CanOpenAccountDeletion() {
        // the stand-in's accounts are of login type 2
        assertEquals(View.GONE, open().findViewById(R.id.tv_delete).getVisibility());

        // Setting the signed-in user's login type to 0 and reopening shows the row. The intent its
        // click starts is then used to build AccountDeleteActivity and check its title.
        FenrofenUser.getInstance().getUserInfo().setLoginType(0);
        AccountMoreActivity more = open();
        View delete = more.findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowLooper.idleMainLooper();
        AccountDeleteActivity screen = Robolectric.buildActivity(AccountDeleteActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        assertEquals(more.getString(R.string.more_delete_account),
                ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }
}
