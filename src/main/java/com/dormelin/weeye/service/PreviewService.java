package com.dormelin.weeye.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.Constant;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;

/**
 * The floating preview window of a camera (FenrofenApplication.currentFloatCamera) over other
 * apps: started with the camera in the extra "cameraInfo", it links to the camera and plays its
 * SD stream in a small window; a tap on the window closes it. It runs while the window is open;
 * a doorbell call or deleting that camera closes it through stopFloatWindow.
 */
public class PreviewService extends Service {
    private WindowManager windowManager;
    private PPSGLSurfaceView videoView;
    private FenrofenDeviceController controller;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CameraInfo camera = intent == null ? null : (CameraInfo) intent.getSerializableExtra("cameraInfo");
        if (camera == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        closeWindow();
        FenrofenApplication.getInstance().currentFloatCamera = camera;
        int width = Constant.width / 2;
        videoView = new PPSGLSurfaceView(this, width, width * 9 / 16);
        videoView.setOnClickListener(v -> stopSelf());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 9 / 16,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(videoView, params);

        final FenrofenDeviceController link = new FenrofenDeviceController();
        controller = link;
        link.setCameraInfo(camera);
        final PPSGLSurfaceView view = videoView;
        link.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String value) {
                link.startPreview(view, 1, null, null);
            }

            @Override
            public void onFailed(String value) {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    private void closeWindow() {
        if (controller != null) {
            controller.destroyController();
            controller = null;
        }
        if (videoView != null) {
            windowManager.removeView(videoView);
            videoView = null;
        }
    }

    @Override
    public void onDestroy() {
        closeWindow();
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
