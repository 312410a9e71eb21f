/*
 * Reads and writes typed settings through getter and setter pairs on one singleton, each key with
 * a fixed default that the getters share. Every access opens the file through preferences(), with
 * the context given to init or, without one, the application. CommonUtils reaches the same file
 * through the package-level preferences() for its device order. setForceKeepAlive also posts an
 * RxBus event after it writes, so listeners see the new value.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.CommonFunction;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;

/**
 * The user's settings, kept in one SharedPreferences file. It works without init once the
 * application exists.
 */
public class PreferenceUtils {
    /**
     * Package-private so code in this package shares the same file name.
     */
    static final String FILE_NAME = "weeye_settings";

    private static final String KEY_BELL_ACCEPT_MSG = "bell_accept_msg";
    private static final String KEY_DOOR_IS_EXIST = "door_is_exist";
    private static final String KEY_FIRST_ADD_DOOR = "first_add_door";
    private static final String KEY_HAVE_BELL = "have_bell";
    private static final String KEY_FORCE_KEEP_ALIVE = "force_keep_alive";
    private static final String KEY_POP_MESSAGE = "pop_message_switch";
    private static final String KEY_OPEN_WINDOW = "open_window";
    private static final String KEY_OPEN_CALL_RING = "open_call_ring";
    private static final String KEY_HARD_DECODING = "hard_decoding";
    private static final String KEY_SERVER_API = "server_api";
    private static final String KEY_POLICY_AGREED = "policy_agreed";

    private static final PreferenceUtils instance = new PreferenceUtils();

    /**
     * Null until init is called; then the application context, so no Activity is kept alive by the
     * singleton.
     */
    private Context context;

    private PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        return instance;
    }

    /**
     * A null context is ignored and the earlier one kept; returns this so a call can be chained,
     * as CommonWebViewActivity does.
     */
    public PreferenceUtils init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        return this;
    }

    static SharedPreferences preferences(Context context) {
        // The given context wins, then the application; with neither, it throws instead of
        // returning null.
        Context c = context != null ? context : FenrofenApplication.getInstance();
        if (c == null) {
            throw new IllegalStateException("PreferenceUtils needs init(Context) before the application exists");
        }
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        return preferences(context);
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // getter right after sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The last ring answered elsewhere, as "msgID-deviceID-t".
     */
    public void setBellAcceptMsg(String msg) {
        prefs().edit().putString(KEY_BELL_ACCEPT_MSG, msg).apply();
    }

    public void setDoorIsExist(boolean exist) {
        putBoolean(KEY_DOOR_IS_EXIST, exist);
    }

    public boolean getFirstAddDoor() {
        // Defaults to true until set, so the first-add state holds on a fresh install;
        // getPopMessageSwitch and getOpenCallRing also default to true, the other flags to false.
        return getBoolean(KEY_FIRST_ADD_DOOR, true);
    }

    public void setFirstAddDoor(boolean first) {
        putBoolean(KEY_FIRST_ADD_DOOR, first);
    }

    public void setHaveBell(boolean haveBell) {
        putBoolean(KEY_HAVE_BELL, haveBell);
    }

    public boolean getForceKeepAlive() {
        return getBoolean(KEY_FORCE_KEEP_ALIVE, false);
    }

    /**
     * Also tells BellCallService (RxBus EVENT_KEEP_CHANGE), which starts or stops FrontService.
     */
    public void setForceKeepAlive(boolean keepAlive) {
        putBoolean(KEY_FORCE_KEEP_ALIVE, keepAlive);
        // Posted after the write, so a listener that reads getForceKeepAlive gets the new value.
        RxBus.getInstance().post(RxEvent.EVENT_KEEP_CHANGE);
    }

    public boolean getPopMessageSwitch() {
        return getBoolean(KEY_POP_MESSAGE, true);
    }

    public void setPopMessageSwitch(boolean open) {
        putBoolean(KEY_POP_MESSAGE, open);
    }

    public boolean getOpenWindow() {
        return getBoolean(KEY_OPEN_WINDOW, false);
    }

    public void setOpenWindow(boolean open) {
        putBoolean(KEY_OPEN_WINDOW, open);
    }

    /**
     * Whether a ring vibrates the phone; on unless stored otherwise.
     */
    public boolean getOpenCallRing() {
        return getBoolean(KEY_OPEN_CALL_RING, true);
    }

    public boolean getHardDecoding(boolean defaultValue) {
        // The caller chooses the default, so it can differ between callers until the user sets a
        // value.
        return getBoolean(KEY_HARD_DECODING, defaultValue);
    }

    public void setHardDecoding(boolean hardDecoding) {
        putBoolean(KEY_HARD_DECODING, hardDecoding);
    }

    /**
     * Base URL of the cloud; CommonFunction.FUC_SERVER_API unless set.
     */
    public String getServerApi() {
        // A stored value, even an empty one, replaces the default.
        return prefs().getString(KEY_SERVER_API, CommonFunction.FUC_SERVER_API);
    }

    public void setServerApi(String serverApi) {
        // Passing null removes the key, so getServerApi returns the default again.
        prefs().edit().putString(KEY_SERVER_API, serverApi).apply();
    }

    /**
     * Whether the user accepted the privacy policy (PolicyDialog).
     */
    public boolean getPolicyAgreed() {
        return getBoolean(KEY_POLICY_AGREED, false);
    }

    public void setPolicyAgreed(boolean agreed) {
        putBoolean(KEY_POLICY_AGREED, agreed);
    }
}
