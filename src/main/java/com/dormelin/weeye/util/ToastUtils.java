/*
 * Shows short toasts from any thread through one singleton. showToast runs show at once on the
 * main thread and posts it there from other threads, so the toast field is only used on the main
 * thread and needs no lock. show cancels the toast still on screen before it makes the next, so
 * fast calls replace one another instead of queueing.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.service.CommonData;

/**
 * Short toasts from any thread; a new toast replaces the one still showing.
 */
public class ToastUtils {
    private static final ToastUtils instance = new ToastUtils();

    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return instance;
    }

    public void showToast(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(message);
        } else {
            mainHandler.post(() -> show(message));
        }
    }

    private void show(String message) {
        Context context = FenrofenApplication.getInstance();
        if (context == null) {
            context = CommonData.mNowContext;
        }
        // With no context, or a null message, nothing is shown.
        if (context == null || message == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Built with the application context, so the toast does not keep an Activity alive.
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
