package com.dormelin.weeye.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dormelin.weeye.app.FenrofenApplication;

/**
 * The floating preview window of a camera (FenrofenApplication.currentFloatCamera) over other
 * apps. It runs while the window is open; a doorbell call or deleting that camera closes it
 * through stopFloatWindow.
 */
public class PreviewService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        FenrofenApplication app = FenrofenApplication.getInstance();
        if (app != null) {
            app.currentFloatCamera = null;
        }
        super.onDestroy();
    }

    /**
     * Closes the floating window; does nothing when it is not open.
     */
    public static void stopFloatWindow(Context context) {
        context.stopService(new Intent(context, PreviewService.class));
    }
}
