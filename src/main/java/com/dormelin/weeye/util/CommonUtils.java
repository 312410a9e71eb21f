/*
 * Static helpers shared across the app's screens: text and toasts resolved through the application
 * (or CommonData.mNowContext when it is gone), a device order the user chose, dialogs, error-code
 * text, vibration, locale and version queries, cache size and clearing, button colours and the log
 * file list. The device order lives in the same SharedPreferences file as PreferenceUtils, under
 * KEY_DEVICE_ORDER. saveDeviceListOrder writes it and getDeviceListOrder reads it back to sort a
 * list, so sorting changes nothing until an order has been saved. Most helpers turn a missing
 * context, file or package into an empty or zero result instead of throwing.
 */
package com.dormelin.weeye.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.service.CommonData;
import com.dormelin.weeye.view.widget.CustomCheckboxDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenrofen.sdk.FenrofenUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommonUtils {
    private static final String TAG = "CommonUtils";
    /**
     * Holds a JSON array of snNum strings in the PreferenceUtils file, written by
     * saveDeviceListOrder and read by loadDeviceOrder.
     */
    private static final String KEY_DEVICE_ORDER = "device_list_order";
    /**
     * Subfolder of getFilesDir() that getLogList reads.
     */
    private static final String LOG_DIR = "log";

    /**
     * The head photo URL once it is known, so the Me tab does not fetch it again.
     */
    public static String imageHead;

    /**
     * May return null when neither the application nor CommonData.mNowContext is set, so every
     * caller checks for null.
     */
    private static Context appContext() {
        Context context = FenrofenApplication.getInstance();
        return context != null ? context : CommonData.mNowContext;
    }

    public static String getString(int resId) {
        Context context = appContext();
        // Gives "" instead of throwing when no context exists yet.
        return context == null ? "" : context.getString(resId);
    }

    public static void showToast(String message) {
        ToastUtils.getInstance().showToast(message);
    }

    public static void showToast(int resId) {
        ToastUtils.getInstance().showToast(getString(resId));
    }

    /**
     * The message's "t" (epoch ms); 0 when it has none, so it counts as old.
     */
    public static long getMessageTime(String json) {
        // A null message counts as time 0, the same as one without "t".
        if (json == null) {
            return 0;
        }
        try {
            // optLong falls back to 0 when "t" is missing or not a number: {"t":1500} gives 1500,
            // {} gives 0.
            return new JSONObject(json).optLong("t", 0);
        } catch (JSONException e) {
            // Text that is not a JSON object also gives 0.
            return 0;
        }
    }

    /**
     * Ends the MQTT session.
     */
    public static void clearMqttData() {
        FenrofenUser.getInstance().disConnectMqttService();
    }

    /**
     * Sorts the list in place by the order the user dragged the devices into (by snNum). Devices
     * not in that order go last, in their given order.
     */
    public static <T extends BaseDeviceInfo> void getDeviceListOrder(List<T> devices) {
        // With no list, or fewer than two devices, there is nothing to reorder.
        if (devices == null || devices.size() < 2) {
            return;
        }
        List<String> order = loadDeviceOrder();
        // No saved order, or an empty one such as "[]", leaves the list as it came.
        if (order.isEmpty()) {
            return;
        }
        // Maps each snNum to its position in the saved order; if the same snNum is stored twice,
        // put overwrites it and the later position wins.
        Map<String, Integer> rank = new HashMap<>();
        for (int i = 0; i < order.size(); i++) {
            rank.put(order.get(i), i);
        }
        // List.sort is stable, so unranked devices keep their relative order
        devices.sort((a, b) -> Integer.compare(rankOf(rank, a), rankOf(rank, b)));
    }

    private static int rankOf(Map<String, Integer> rank, BaseDeviceInfo device) {
        // A null device, a null snNum or an snNum not in the saved order all rank MAX_VALUE, so
        // they tie and sort after every ranked device.
        Integer index = device == null || device.getSnNum() == null ? null : rank.get(device.getSnNum());
        return index == null ? Integer.MAX_VALUE : index;
    }

    /**
     * Keeps the list's order (by snNum) as the user's device order.
     */
    public static void saveDeviceListOrder(List<? extends BaseDeviceInfo> devices) {
        SharedPreferences prefs = devicePrefs();
        // A null list, or no context to open the file with, stores nothing and keeps the previous
        // order.
        if (devices == null || prefs == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (BaseDeviceInfo device : devices) {
            // Devices without an snNum cannot be ranked later, so they are left out; an empty list
            // stores "[]".
            if (device != null && device.getSnNum() != null) {
                array.put(device.getSnNum());
            }
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadDeviceOrder right after sees the new order.
        prefs.edit().putString(KEY_DEVICE_ORDER, array.toString()).apply();
    }

    private static SharedPreferences devicePrefs() {
        Context context = appContext();
        // Returns null when no context exists, because PreferenceUtils.preferences throws when it
        // has neither a context nor the application.
        return context == null ? null : PreferenceUtils.preferences(context);
    }

    private static List<String> loadDeviceOrder() {
        List<String> order = new ArrayList<>();
        SharedPreferences prefs = devicePrefs();
        // Without a preferences file or a stored value, the order stays empty.
        String stored = prefs == null ? null : prefs.getString(KEY_DEVICE_ORDER, null);
        if (stored == null) {
            return order;
        }
        try {
            // Only this constructor throws JSONException; optString does not, so stored text that
            // is not a JSON array leaves the order empty.
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                order.add(array.optString(i));
            }
        } catch (JSONException e) {
            Log.e(TAG, "device order: " + e.getMessage());
        }
        return order;
    }

    public static String decimalToBinary(int value) {
        // Unsigned binary digits without leading zeros: 5 gives "101", and a negative value gives
        // all 32 bits of its two's complement.
        return Integer.toBinaryString(value);
    }

    /**
     * A "Tips" dialog with one OK button.
     */
    public static void showDialog(Context context, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        // Needs a non-null context for its strings; the negative text is null, so only OK is
        // shown.
        showDlg(context, context.getString(R.string.alert_tips), message,
                context.getString(R.string.com_ok), listener, null, null, cancelable);
    }

    /**
     * Builds and shows a CustomCheckboxDialog. A null button text hides that button; a null
     * listener just closes the dialog.
     */
    public static CustomCheckboxDialog showDlg(Context context, String title, String message,
                                               String positiveText, DialogInterface.OnClickListener positive,
                                               String negativeText, DialogInterface.OnClickListener negative,
                                               boolean cancelable) {
        CustomCheckboxDialog dialog = getDlg(context, title, message, positiveText, positive,
                negativeText, negative, cancelable);
        // A finishing Activity can no longer show a window, so the dialog is built and returned
        // unshown; callers get a dialog either way.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog.show();
        return dialog;
    }

    /**
     * Like showDlg, without showing the dialog.
     */
    public static CustomCheckboxDialog getDlg(Context context, String title, String message,
                                              String positiveText, DialogInterface.OnClickListener positive,
                                              String negativeText, DialogInterface.OnClickListener negative,
                                              boolean cancelable) {
        // Default click handler for a button given text but no listener; it only dismisses.
        DialogInterface.OnClickListener close = (dialog, which) -> dialog.dismiss();
        CustomCheckboxDialog.Builder builder = new CustomCheckboxDialog.Builder(context);
        builder.setTitle(title);
        // the message goes on the tip line, under the title
        builder.setMessageTips(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positive != null ? positive : close);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negative != null ? negative : close);
        }
        CustomCheckboxDialog dialog = builder.create();
        // The title view is looked up after create(); an empty or null title hides it, and a
        // layout without R.id.title is left as it is.
        View titleView = dialog.findViewById(R.id.title);
        if (TextUtils.isEmpty(title) && titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        // Sets whether the back key or a tap outside can dismiss the dialog.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Text for a cloud error code.
     */
    public static String getRequestDesc(Context context, int errorCode) {
        // A null context falls back to the application context.
        if (context == null) {
            context = appContext();
        }
        if (context == null) {
            // With no context at all, the code is returned in untranslated text, e.g. "error
            // (1050)".
            return "error (" + errorCode + ")";
        }
        // Three codes have their own strings; any other code goes into request_error_code as its
        // format argument, e.g. 1099 is inserted as 1099.
        switch (errorCode) {
            case 1045:
                return context.getString(R.string.alert_visitor_other_answering);
            case 1047:
                return context.getString(R.string.request_error_1047);
            case 1050:
                return context.getString(R.string.request_error_1050);
            default:
                return context.getString(R.string.request_error_code, errorCode);
        }
    }

    public static String formatDateToString(long millis, String pattern) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads;
        // the default locale decides month and day names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Creates the directory (and its parents) when it is missing.
     */
    public static void checkFileExist(String dirPath) {
        File dir = new File(dirPath);
        // An existing path counts as present even when it is a plain file; a failed mkdirs is only
        // logged, and the caller still goes on with the path.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dirPath);
        }
    }

    public static void vibrateStart(Context context, long[] pattern, int repeat) {
        // The context must not be null.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        try {
            // From API 26 the pattern is wrapped in a VibrationEffect; repeat is the index in
            // pattern to loop from, and -1 plays it once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
            } else {
                vibrator.vibrate(pattern, repeat);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "vibrate: " + e.getMessage());
        }
    }

    public static void vibrateCancel(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Also stops a pattern that vibrateStart set to repeat.
            vibrator.cancel();
        }
    }

    /**
     * The language of the current locale ("zh", "it", "en", ...), never null.
     */
    public static String getLangType(Context context) {
        Locale locale;
        // From API 24 the first locale of the user's list; before that, the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String lang = locale == null ? null : locale.getLanguage();
        // A missing locale or an empty language code falls back to "en".
        return TextUtils.isEmpty(lang) ? "en" : lang;
    }

    public static boolean isCanDrawOverlays(Context context) {
        // Before API 23 the overlay permission is granted at install, so it counts as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up this app's own package; null if the lookup fails, which the version getters
            // turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is deprecated from API 28 but still holds the int code; 0 when there is no
        // package info.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Size of the app's cache directories, e.g. "1.25 MB".
     */
    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // getExternalCacheDir() may be null without external storage, and folderSize counts it as
        // 0.
        size += folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCacheFile(Context context) {
        // Fresco's memory and disk caches are cleared only when Fresco has been initialised.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches();
        }
        // Only the contents are deleted; the cache directories themselves stay.
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        // A null or missing path adds 0, so missing cache dirs do not break the total.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles() is null for an unreadable directory, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        // A null directory, or one that cannot be listed, is skipped.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first, because File.delete() fails on a directory that
            // still has entries.
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            // A failed delete is logged and the loop goes on with the remaining entries.
            if (!child.delete()) {
                Log.e(TAG, "cannot delete " + child);
            }
        }
    }

    /**
     * Steps of 1024 with two decimals: 1023 gives "1023 B", 1310720 gives 1280 KB and so "1.25
     * MB".
     */
    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            // Locale.US keeps "." as the decimal point whatever the phone's language.
            return String.format(Locale.US, "%.2f KB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2f MB", mb);
        }
        return String.format(Locale.US, "%.2f GB", mb / 1024.0);
    }

    /**
     * Pressed and selected text in the main colour, disabled in grey; type 1 is white text (call
     * screen buttons), any other type dark text.
     */
    public static ColorStateList getColorStateList(Context context, int type) {
        int normal = ContextCompat.getColor(context, type == 1 ? R.color.font_white : R.color.font_dark);
        int active = ContextCompat.getColor(context, R.color.font_main);
        int disabled = ContextCompat.getColor(context, R.color.font_disabled);
        // ColorStateList uses the first state set that matches, so the disabled entry comes first
        // (a disabled pressed button stays grey) and the empty set, which matches any state, comes
        // last.
        int[][] states = {
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {android.R.attr.state_selected},
                {}
        };
        return new ColorStateList(states, new int[]{disabled, active, active, normal});
    }

    /**
     * Paths of the files in the app's log folder (files/log), sorted by name; empty if none.
     */
    public static List<String> getLogList(Context context) {
        List<String> paths = new ArrayList<>();
        // listFiles() is null when the folder does not exist or is not a directory, which gives
        // the empty list.
        File[] files = new File(context.getFilesDir(), LOG_DIR).listFiles();
        if (files == null) {
            return paths;
        }
        // Files compare by pathname; all share one folder, so the order is by name.
        Arrays.sort(files);
        for (File file : files) {
            // Subdirectories are left out of the list.
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
