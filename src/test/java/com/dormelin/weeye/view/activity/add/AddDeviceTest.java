/*
 * Walks the add-device flow from MainActivity's "+" menu through ResetDeviceActivity and a Wi-Fi
 * or cable step, then has StandIn.cloud() answer the joining token that step shows. The helpers
 * chain. choose opens the menu and returns the intent the home screen started. open checks that
 * intent's target before building it. confirmAndNext passes the guide. token taps Next on a Wi-Fi
 * step and parses the token from its text. Each answer code returned by joinDevice is then matched
 * against the status text or result of the step screen.
 */
package com.dormelin.weeye.view.activity.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dormelin.cloud.CloudStandIn;
import com.dormelin.weeye.R;
import com.dormelin.weeye.StandIn;
import com.dormelin.weeye.presenter.add.ResetDevicePresenter;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.add.chime.ChimeProNetActivity;
import com.dormelin.weeye.view.adapter.CameraSquareDragAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a device from the home screen's "+": the type, the guide, the Wi-Fi step, the device
 * joining through the cloud stand-in, and the cloud's refusals. Signed in as the family account,
 * which has the stand-in's limit of chimes (other tests count the demo account's devices).
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    private static final String ACCOUNT = "family@weeye.example";

    @Before
    public void signIn() {
        StandIn.signIn(ACCOUNT, "family1234");
    }

    /**
     * The target class is asserted first, so a flow that moves to the wrong screen fails here and
     * not in a later findViewById.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the home screen's "+" and the type at item; returns the screen started for it. */
    private static Intent choose(MainActivity home, int item) {
        home.findViewById(R.id.iv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // Pops the started intent, so a following choose on the same home screen sees only its own
        // screen.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The guide's image: its Fresco request names the pinned resource. */
    private static String image(ResetDeviceActivity reset) {
        ViewPager pager = reset.findViewById(R.id.viewPager);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 720);
        return ((SimpleDraweeView) pager.getChildAt(0)).getController().toString();
    }

    /** Ticks the confirm box (Next turns on) and taps Next. */
    private static void confirmAndNext(ResetDeviceActivity reset) {
        TextView next = reset.findViewById(R.id.tv_next);
        // Next starts disabled, so the box is the only thing that turns it on.
        assertFalse(next.isEnabled());
        ((CheckBox) reset.findViewById(R.id.cb_confirm)).setChecked(true);
        assertTrue(next.isEnabled());
        next.performClick();
        // lets the debounced Next take clicks again
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Next on a Wi-Fi step and waits for the joining token it shows for the device. */
    private static String token(AddDeviceStepActivity step) {
        step.findViewById(R.id.tv_next).performClick();
        StandIn.await(() -> text(step, R.id.tv_config).contains("code: "));
        String config = text(step, R.id.tv_config);
        return config.substring(config.lastIndexOf(": ") + 2);
    }

    @Test
    public void eachTypeShowsItsGuideAndTheConfirmBoxEnablesNext() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These three arrays line up by dialog row. The loop runs over titles.length, which is 5,
        // so the other two arrays must hold at least as many entries.
        int[] titles = {R.string.add_camera, R.string.add_doorbell, R.string.add_voice_doorbell,
                R.string.add_battery_camera_add, R.string.add_flight_camera};
        String[] images = {"2131623950", "2131623952", "2131623952", "2131623946", "2131623949"};
        int[] texts = {R.string.add_reset_des_1, R.string.add_reset_des, R.string.add_reset_des,
                R.string.add_camera_des, R.string.add_camera_des};
        for (int i = 0; i < titles.length; i++) {
            // The same home screen serves every pass, and each choose pops its own started intent.
            ResetDeviceActivity reset = open(ResetDeviceActivity.class, choose(home, i));
            assertEquals(home.getString(titles[i]), text(reset, R.id.tv_title));
            // The full request text is passed as the failure message, so a mismatch shows which
            // image was loaded.
            assertTrue(image(reset), image(reset).contains("/" + images[i]));
            assertEquals(home.getString(texts[i]), text(reset, R.id.tv_des));
            confirmAndNext(reset);
        }
    }

    @Test
    public void aChimeProOnItsCableGetsATokenAndTheChimeLimitIsShown() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 5 leads to ChimeProNetActivity, not straight to the reset guide.
        ChimeProNetActivity chime = open(ChimeProNetActivity.class, choose(home, 5));
        chime.findViewById(R.id.tv_next).performClick();
        // Runs the work posted by the Next click, so the confirm dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent resetIntent = shadowOf(chime).getNextStartedActivity();
        // The reset screen is started with INSERTRETICLE set to true.
        assertTrue(resetIntent.getBooleanExtra(ChimeProNetActivity.INSERTRETICLE, false));
        ResetDeviceActivity reset = open(ResetDeviceActivity.class, resetIntent);
        assertEquals(home.getString(R.string.add_chime_pro), text(reset, R.id.tv_title));
        assertTrue(image(reset).contains("/2131623948"));

        // no Wi-Fi for a cable: the cloud's token goes straight to the device operation step
        confirmAndNext(reset);
        ShadowActivity shadowReset = shadowOf(reset);
        // The token arrives asynchronously, so the test waits for the screen that shows it.
        StandIn.await(() -> shadowReset.peekNextStartedActivity() != null);
        DeviceOperationActivity step = open(DeviceOperationActivity.class, shadowReset.getNextStartedActivity());
        String config = text(step, R.id.tv_config);
        // The same parsing as in token(): the text after the last ": ".
        String token = config.substring(config.lastIndexOf(": ") + 2);

        // the family account holds as many chimes as the cloud allows: 173
        assertEquals(CloudStandIn.MSGID_CHIME_LIMIT, StandIn.cloud().joinDevice(token, "SNCH00030009", 9));
        // The expected status is the chime-limit message with the refused serial filled in.
        String limit = step.getString(R.string.add_chime_limit, "SNCH00030009");
        StandIn.await(() -> text(step, R.id.tv_status).equals(limit));
        // After a refusal the step stays open, with the message on screen.
        assertFalse(step.isFinishing());
    }

    @Test
    public void theChimeProsPromptTogglesAndLeavingPutsTheAudioBack() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Voice-call volume is set to 2 before the screen opens, so restoring it on leaving can be
        // checked.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 2, 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<ChimeProNetActivity> chime = Robolectric.buildActivity(ChimeProNetActivity.class, choose(home, 5)).setup();
        ImageView sound = chime.get().findViewById(R.id.iv_play_sound);
        // The first tap switches the prompt off. The idle lets the tap's posted work finish before
        // the second tap, which switches it back on along with the speakerphone.
        sound.performClick();
        assertEquals(R.mipmap.sound_img_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idle();
        sound.performClick();
        assertEquals(R.mipmap.sound_img_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertTrue(audio.isSpeakerphoneOn());

        chime.get().findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After back and a full teardown, the audio mode, speakerphone and voice-call volume must
        // all be as they were before the screen opened.
        chime.pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void aCameraJoinsAndTheHomeListShowsIt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_device_list);
        // Waits until the list is loaded, so the new device found at the end comes from a later
        // fetch.
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);

        Intent resetIntent = choose(home, 0);
        ResetDeviceActivity reset = open(ResetDeviceActivity.class, resetIntent);
        confirmAndNext(reset);
        Intent stepIntent = shadowOf(reset).getNextStartedActivity();
        SmartWiFiActivity step = open(SmartWiFiActivity.class, stepIntent);

        // a Wi-Fi name is needed before the token
        ((EditText) step.findViewById(R.id.et_wifi_name)).setText("");
        // An empty Wi-Fi name must produce the empty-name toast instead of a token.
        step.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(step.getString(R.string.add_wifi_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) step.findViewById(R.id.et_wifi_name)).setText("Home");
        ((EditText) step.findViewById(R.id.et_wifi_password)).setText("secret");
        String token = token(step);

        // A join with a fresh token and an unbound serial returns MSGID_JOINED. The step must then
        // finish with RESULT_OK.
        assertEquals(CloudStandIn.MSGID_JOINED, StandIn.cloud().joinDevice(token, "SNIP00030007", 3));
        StandIn.await(step::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());
        // Robolectric does not pass a finished activity's result back to its caller, so each
        // result is handed on by hand: first from the step to the reset screen, which then
        // finishes with RESULT_OK, then from the reset screen to the home screen.
        shadowOf(reset).receiveResult(stepIntent, Activity.RESULT_OK, shadowOf(step).getResultIntent());
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        shadowOf(home).receiveResult(resetIntent, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        // The home screen must fetch the list again after receiving the result, until an item with
        // the new serial appears.
        StandIn.await(() -> {
            for (Object device : ((CameraSquareDragAdapter) list.getAdapter()).getData()) {
                if ("SNIP00030007".equals(((CameraInfo) device).getSnNum())) return true;
            }
            return false;
        });
    }

    @Test
    public void aDeviceOfAnotherAccountAndAnOldTokenAreRefused() {
        // RouterWiFiActivity is started directly, with WIFI_NAME as an extra, and it must prefill
        // the name field from that extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouterWiFiActivity.class);
        intent.putExtra(ResetDevicePresenter.WIFI_NAME, "Home");
        RouterWiFiActivity step = open(RouterWiFiActivity.class, intent);
        assertEquals("Home", ((EditText) step.findViewById(R.id.et_wifi_name)).getText().toString());
        String token = token(step);

        // the demo account's garden camera: 172
        assertEquals(CloudStandIn.MSGID_BOUND_ELSEWHERE, StandIn.cloud().joinDevice(token, "SNIP00020003", 3));
        StandIn.await(() -> text(step, R.id.tv_status).equals(step.getString(R.string.add_bound_elsewhere)));

        // the token is too old by now: 171, and the doorbell stays out of the account
        StandIn.cloud().ageJoinToken(token, CloudStandIn.JOIN_TOKEN_MS);
        assertEquals(CloudStandIn.MSGID_JOIN_FAILED, StandIn.cloud().joinDevice(token, "SNDB00030008", 4));
        StandIn.await(() -> text(step, R.id.tv_status).equals(step.getString(R.string.add_failed)));
        assertFalse(step.isFinishing());
        // The serial is searched for in the account's whole device list as text, so it must not
        // appear under any device kind.
        assertFalse(StandIn.cloud().deviceList(ACCOUNT).toString().contains("SNDB00030008"));
    }
}
