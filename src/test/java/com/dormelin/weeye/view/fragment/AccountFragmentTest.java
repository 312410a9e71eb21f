/*
 * Opens MainActivity, switches to the Me tab and drives the account tab's views by id. It checks
 * their text, switches, the screens they start, toasts, and what reached the cloud object returned
 * by StandIn.cloud. click and confirm drain the main looper after each tap, while awaitAnswer and
 * logged poll for toasts and log lines because cloud replies arrive later. Static state that the
 * tests set, namely the head image path, the MIGRATE flag and the version info, is reset after
 * each test.
 */
package com.dormelin.weeye.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormelin.cloud.CloudStandIn;
import com.dormelin.weeye.R;
import com.dormelin.weeye.StandIn;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.TestActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareActivity;
import com.dormelin.weeye.view.activity.user.AboutActivity;
import com.dormelin.weeye.view.activity.user.AccountMoreActivity;
import com.dormelin.weeye.view.activity.user.BrowseActivity;
import com.dormelin.weeye.view.activity.user.ChangeHeadIconActivity;
import com.dormelin.weeye.view.activity.user.HelpAndFeedbackActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.OnlineHelpSelectActivity;
import com.dormelin.weeye.view.activity.user.SettingActivity;
import com.dormelin.weeye.view.activity.user.UserPolicyActivity;
import com.dormelin.weeye.view.widget.SwitchButton;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.test.ChangeLanguageActivity;
import com.test.TestNetWorkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The Me tab: the user, its switches, its rows' screens, the head photo and the log upload. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    /** AccountFragment's log lines of a completed and a failed upload. */
    private static final String UPLOADED = "S3UploadIntercomFiles-\u4e0a\u4f20\u6210\u529f:Id:";
    private static final String UPLOAD_FAILED = "S3UploadIntercomFiles-\u4e0a\u4f20\u5931\u8d25";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests read accounts, stored objects and statistics back from this cloud object.
     */
    private final CloudStandIn cloud = StandIn.cloud();
    private MainActivity main;

    @Before
    public void openMeTab() {
        // Sign-in comes before open, so the tab fills in with the signed-in user.
        StandIn.signIn();
        open();
    }

    @After
    public void forget() {
        CommonUtils.imageHead = null;
        Preference.MIGRATE = false;
        Preference.getPreference().setmVersionInfo(null);
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View view(int id) {
        // Ids are looked up under the account tab's layout, so views with the same id elsewhere in
        // MainActivity are not matched.
        return main.findViewById(R.id.layout_account_tab).findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void showsTheUserTheVersionAndTheHardwareDecodingKept() {
        assertEquals("Demo User", text(R.id.tv_nickname));
        assertEquals(StandIn.ACCOUNT, text(R.id.tv_account));
        assertEquals("1.0.0", text(R.id.tv_version));
        assertEquals(View.GONE, view(R.id.iv_update_dot).getVisibility());

        // Turning hardware decoding on needs a confirmation. Reopening then shows the switch read
        // back from the stored preference, and the version info set before that open also makes
        // the update dot appear.
        click(R.id.switch_hardware_acceleration);
        confirm();
        assertTrue(PreferenceUtils.getInstance().getHardDecoding(false));
        Preference.getPreference().setmVersionInfo(new Preference.VersionInfo(2));
        open();
        assertTrue(((SwitchButton) view(R.id.switch_hardware_acceleration)).isChecked());
        assertEquals(View.VISIBLE, view(R.id.iv_update_dot).getVisibility());
    }

    @Test
    public void thePushSoundReachesTheCloudAndARefusalPutsTheSwitchBack() {
        SwitchButton sound = (SwitchButton) view(R.id.switch_push_sound);
        // The push sound switch starts checked.
        assertTrue(sound.isChecked());
        String done = app.getString(R.string.toast_set_success);
        click(R.id.switch_push_sound);
        confirm();
        // The first tap, once confirmed, stores soundFlag 1 in the cloud account; the second tap
        // needs no dialog and stores 0.
        awaitAnswer(1, done);
        assertEquals("1", cloud.account(StandIn.ACCOUNT).get("soundFlag").getAsString());
        click(R.id.switch_push_sound);
        awaitAnswer(2, done);
        assertEquals("0", cloud.account(StandIn.ACCOUNT).get("soundFlag").getAsString());

        // With the sessions dropped, the request is refused with the token message, and the switch
        // must return to checked.
        cloud.dropSessions(StandIn.ACCOUNT);
        click(R.id.switch_push_sound);
        confirm();
        awaitAnswer(3, "Token invalid, please sign in again");
        assertTrue(sound.isChecked());
    }

    /** Waits for the app's answer to a tap: its toast, the count-th of the test. */
    private static void awaitAnswer(int count, String toast) {
        // Waits for at least count toasts, then requires exactly count, so an extra toast fails;
        // the count adds up over the whole test.
        StandIn.await(() -> ShadowToast.shownToastCount() >= count);
        assertEquals(count, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachRowOpensItsScreen() {
        // Each row holds a view id, the activity it must start, and the title its screen must
        // show, or 0 to check only the started class.
        Object[][] rows = {
                {R.id.user_information_layout, MyInformationActivity.class, R.string.user_information},
                {R.id.device_share_layout, DeviceShareActivity.class, R.string.user_device_share},
                {R.id.setting, SettingActivity.class, R.string.user_setting},
                {R.id.online_help_layout, OnlineHelpSelectActivity.class, R.string.user_online_help},
                {R.id.feedback_layout, HelpAndFeedbackActivity.class, R.string.user_feedback},
                {R.id.user_help, HelpAndFeedbackActivity.class, R.string.user_feedback},
                {R.id.change_language, ChangeLanguageActivity.class, R.string.user_change_language},
                {R.id.test_network, TestNetWorkActivity.class, R.string.user_test_network},
                {R.id.btn_test, TestActivity.class, R.string.user_test},
                {R.id.faq_layout, CommonWebViewActivity.class, R.string.user_faq},
                {R.id.screen_shot_layout, BrowseActivity.class, 0},
                {R.id.user_brower, BrowseActivity.class, 0},
                {R.id.more_layout, AccountMoreActivity.class, 0},
                {R.id.about_layout, AboutActivity.class, 0},
                {R.id.app_version_layout, AboutActivity.class, 0},
                {R.id.policy, UserPolicyActivity.class, 0},
        };
        for (Object[] row : rows) {
            click((Integer) row[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if ((Integer) row[2] != 0) {
                // Only screens with an expected title are built from the intent; asSubclass turns
                // the Class taken from the Object array into one buildActivity accepts.
                Activity screen = Robolectric.buildActivity(((Class<?>) row[1]).asSubclass(Activity.class), next).setup().get();
                assertEquals(app.getString((Integer) row[2]), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
                if (screen instanceof CommonWebViewActivity) {
                    // The FAQ screen must load the cloud's web path with type=1 and lang=en.
                    String page = shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
                    assertEquals(cloud.url() + "/web?type=1&lang=en", page);
                }
            }
        }

        // The migration row shows only after MIGRATE is set and the tab is reopened; tapping it
        // gives the user_data_migration_none toast.
        Preference.MIGRATE = true;
        open();
        assertEquals(View.VISIBLE, view(R.id.data_migration_layout).getVisibility());
        click(R.id.data_migration_layout);
        assertEquals(app.getString(R.string.user_data_migration_none), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedImageBecomesTheHeadPhotoShownOnReturn() throws Exception {
        click(R.id.user_information_layout);
        Intent information = shadowOf(main).getNextStartedActivity();
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class, information).setup().get();
        assertEquals("Demo User", ((TextView) info.findViewById(R.id.tv_info_nickname)).getText().toString());
        info.findViewById(R.id.head_layout).performClick();
        ChangeHeadIconActivity change = Robolectric.buildActivity(ChangeHeadIconActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.user_change_head), ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
        change.findViewById(R.id.gallery).performClick();
        // The gallery button starts an ACTION_GET_CONTENT pick for a result.
        Intent pick = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        byte[] photo = "a picked photo".getBytes(StandardCharsets.UTF_8);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves fixed bytes for the picked URI, and the result is then
        // delivered to the change screen, which must finish once it has handled it.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(change).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        StandIn.await(change::isFinishing);

        // RESULT_OK for the information screen makes the tab set CommonUtils.imageHead, which is
        // awaited.
        shadowOf(main).receiveResult(information, Activity.RESULT_OK, null);
        StandIn.await(() -> CommonUtils.imageHead != null);
        SimpleDraweeView head = (SimpleDraweeView) view(R.id.simple_drawee_view_head);
        // The drawee's controller must request the same URI as imageHead.
        assertTrue(((PipelineDraweeController) head.getController())
                .isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(CommonUtils.imageHead).build()));
        // imageHead is opened as a URL and must hold exactly the picked bytes.
        try (InputStream in = new URL(CommonUtils.imageHead).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void theLogUploadSendsTheLogsAndTellsSuccessOrFailure() throws Exception {
        File logs = new File(app.getFilesDir(), "log");
        logs.mkdirs();
        File first = new File(logs, "1_app.log");
        File second = new File(logs, "2_app.log");
        Files.write(first.toPath(), "first log".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "second log".getBytes(StandardCharsets.UTF_8));
        // A statistic is queued, and the cloud's report count is taken so that exactly one new
        // report can be awaited after the upload.
        StatInterface.getInstance().addData(null, "me_tab");
        int reports = cloud.statistics().size();

        // A double tap on the user row reveals the hidden upload row.
        doubleTap(view(R.id.user_information_layout));
        assertEquals(View.VISIBLE, view(R.id.layoutUploadLog).getVisibility());
        click(R.id.layoutUploadLog);
        // Two success lines mean both files went up; 15 seconds of looper time then lets the
        // delayed result toast show.
        StandIn.await(() -> logged(UPLOADED) == 2);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Each uploaded file must land in this folder of the log bucket under its own file name.
        String folder = CloudStandIn.LOG_BUCKET + "/common/faceImage/10001/";
        assertArrayEquals(Files.readAllBytes(first.toPath()), cloud.storedObject(folder + "1_app.log"));
        assertArrayEquals(Files.readAllBytes(second.toPath()), cloud.storedObject(folder + "2_app.log"));
        StandIn.await(() -> cloud.statistics().size() == reports + 1);

        // the stand-in refuses a log that is too big
        first.delete();
        second.delete();
        // A file one byte over MAX_UPLOAD_BYTES is refused, giving one failure line, a Failed
        // toast and nothing stored.
        Files.write(new File(logs, "3_app.log").toPath(), new byte[CloudStandIn.MAX_UPLOAD_BYTES + 1]);
        click(R.id.layoutUploadLog);
        StandIn.await(() -> logged(UPLOAD_FAILED) == 1);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertNull(cloud.storedObject(folder + "3_app.log"));
    }

    @Test
    public void facebookSdkGivesTheAppContextWithNothingAutomaticAndNoNetwork() {
        // With no active network, the tab still shows the user. The SDK must hold the application
        // context and the app id resource, with auto init, automatic event logging and advertiser
        // id collection all off.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertEquals("Demo User", text(R.id.tv_nickname));
        assertSame(app, FacebookSdk.getApplicationContext());
        assertEquals(app.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());
        assertFalse(FacebookSdk.getAutoInitEnabled());
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
        assertFalse(FacebookSdk.getAdvertiserIDCollectionEnabled());
    }

    /** How many of the fragment's upload log lines start with text. */
    private static long logged(String text) {
        // Counts lines logged under the tag "tag" that start with text; the count adds up over the
        // test, which is why it is compared with exact values.
        return ShadowLog.getLogsForTag("tag").stream().filter(log -> log.msg.startsWith(text)).count();
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Two 50 ms presses at the same point, 150 ms apart, which a double-tap detector reads as
        // one double tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }
}
