/*
 * Sets up one step of adding a chime: an animated sketch, an optional voice prompt, and a
 * confirmation dialog that leads to ResetDeviceActivity. initView loads the sketch through Fresco
 * and builds the SoundPool. initSoundPool saves the current AudioManager mode, speaker state and
 * voice-call volume, then switches to in-call mode; onDestroy puts those settings back. The isPlay
 * flag starts from the stored preference and is shared by automatic playback, the sound icon
 * toggle and onStop. A RESULT_OK from the next step is passed to this activity's caller and closes
 * this screen.
 */
package com.dormelin.weeye.view.activity.add.chime;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.add.ResetDeviceActivity;

public class ChimeProNetActivity extends BaseActivity {

    @BindView(R.id.sdv_sketch)
    SimpleDraweeView sdv_sketch;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.iv_play_sound)
    ImageView iv_play_sound;

    /**
     * Created once in initView and released in onDestroy, so it must be non-null between those two
     * calls.
     */
    private SoundPool soundPool;
    private int soundResId;
    /**
     * soundID names the loaded sample; streamID names one playback of it and is the value stop()
     * needs.
     */
    private int soundID;
    private int streamID;
    /**
     * Starts from the stored preference and flips on each tap of the sound icon; it decides
     * automatic playback after load and whether onStop stops the stream.
     */
    private boolean isPlay;
    /**
     * Filled in initSoundPool before audio settings change, and read back in onDestroy.
     */
    private int oldMode, oldVolume;
    private boolean oldSpeakerOn;
    /**
     * The launching intent's extras; the dialog's OK handler writes into it, so this screen
     * expects extras to be passed when it is started.
     */
    private Bundle bundle;
    /**
     * Key set to true in the extras handed to the next step once the user confirms the dialog.
     */
    public static final String INSERTRETICLE = "INSERTRETICLE";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chimepro);
        bundle = getIntent().getExtras();
        initView();
    }

    @Override public void initView() {
        Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.mipmap.chime_pro_cable_sketch);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()//
                .setAutoPlayAnimations(true)
                .setUri(uri)
                .build();
        sdv_sketch.setController(controller);
        setTitle(getString(R.string.add_chime_pro));
        soundResId = R.raw.voice_0022_base_network_cable;
        isPlay = Preference.getPreference().isPlay();
        // Keeps the pool from being built twice if initView is called again.
        if (soundPool == null) {
            initSoundPool();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if (isPlay && soundPool != null) {
            soundPool.stop(streamID);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Release happens before the audio settings are restored.
        soundPool.release();
        // Puts back the audio settings that initSoundPool changed.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMode(oldMode);
        // Speaker and voice-call volume are only put back when the speaker was off at start,
        // because initSoundPool changed them only in that case.
        if (!oldSpeakerOn) {
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, oldVolume, 0);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK coming back here closes this step.
        super.onActivityResult(requestCode, resultCode, data);
        // the device joined: passed up, and this step closes
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @OnClick({
            R.id.iv_back, R.id.tv_next, R.id.iv_play_sound
    }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // OK puts INSERTRETICLE=true into the extras and opens ResetDeviceActivity with
                // request code 60; cancel only closes the dialog.
                CommonUtils.showDlg(this, getString(R.string.tip_tips), getString(R.string.device_add_gateway_whether_cable),
                        getString(R.string.com_ok), (dialog, which) -> {
                            bundle.putBoolean(INSERTRETICLE, true);
                            intoNextStep(ResetDeviceActivity.class, bundle, 60);
                            dialog.dismiss();
                        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
                break;
            case R.id.iv_play_sound:
                // Turning the prompt on plays it again from the start; turning it off stops it.
                isPlay = !isPlay;
                switchSoundIcon(isPlay);
                if (isPlay) {
                    // Arguments are left and right volume 1.0, priority 0, loop 0 so it plays
                    // once, and rate 1.0. The returned ID is kept so that a later tap or onStop
                    // can stop this playback.
                    streamID = soundPool.play(soundID, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
                } else {
                    soundPool.stop(streamID);
                }
                break;
        }
    }

    public void switchSoundIcon(boolean flag) {
        if (flag) {
            iv_play_sound.setImageResource(R.mipmap.sound_img_on);
        } else {
            iv_play_sound.setImageResource(R.mipmap.sound_img_off);
        }
    }

    /**
     * On API 21 and later a builder gives one stream with the legacy music stream type; older
     * versions use the constructor with one stream on the system stream.
     */
    @SuppressWarnings("deprecation") public void initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }

        // load runs asynchronously, so the returned ID can exist before the sample is ready to
        // play.
        soundID = soundPool.load(this, soundResId, 1);

        if (isPlay) {
            // Automatic playback waits for the load-complete callback so that play is not called
            // on a sample that has not finished loading.
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> streamID = soundPool.play(soundID, (float) 1.0, (float) 1.0,
                    0,
                    0, (float) 1.0));
        }
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            // This switches to in-call mode with the speaker on. Voice-call volume is raised to
            // maximum only when the speaker was off. Failures are printed and ignored so that
            // setup still completes. onDestroy puts back the settings saved here.
            oldMode = mAudioManager.getMode();
            oldSpeakerOn = mAudioManager.isSpeakerphoneOn();
            oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            if (!mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                mAudioManager.setSpeakerphoneOn(true);
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
