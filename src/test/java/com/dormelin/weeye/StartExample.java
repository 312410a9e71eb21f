/*
 * Walks the app from the sign-in form to live video of one camera, under Robolectric with native
 * graphics, and saves a PNG of each screen it reaches. Each next activity is built from the Intent
 * the previous one started. Every step that depends on StandIn's cloud waits through
 * StandIn.await. The screen helper idles the main looper before drawing, so posted work has run.
 */
package com.dormelin.weeye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, run under Robolectric against the cloud stand-in (see README): the sign-in form, the
 * stand-in's account, the home screen, live video of its camera. Each screen it passes is written
 * to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("cloud stand-in at " + StandIn.cloud().url() + ", account " + StandIn.ACCOUNT);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((EditText) splash.findViewById(R.id.et_account)).setText(StandIn.ACCOUNT);
        ((EditText) splash.findViewById(R.id.et_password)).setText(StandIn.PASSWORD);
        screen(splash, "1-sign-in");
        splash.findViewById(R.id.btn_login).performClick();
        StandIn.await(splash::isFinishing);

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The screen after sign-in is taken from the started Intent, not assumed, so the test
        // follows whichever activity class the splash screen chose.
        Class<? extends Activity> nextScreen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(nextScreen, next).setup().get();
        screen(home, "2-home");
        System.out.println("signed in; now on " + home.getClass().getSimpleName());

        // a camera of the home list plays: the device stand-in draws a plain frame naming it
        RecyclerView list = home.findViewById(R.id.rv_device_list);
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);
        // A layout pass at a fixed 1080 by 4000 pixels binds rows as view holders, so
        // findViewHolderForAdapterPosition can return them. A row that falls outside that height
        // would give null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows are matched by tv_sn text that contains the camera name, and every matching row
            // is clicked. The live screen is built from the last started Intent.
            if (((TextView) row.findViewById(R.id.tv_sn)).getText().toString().contains("Garden Camera")) {
                row.findViewById(R.id.rl_device_info).performClick();
            }
        }
        Activity live = Robolectric.buildActivity(SingleVideoPlayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Live video counts as shown once the loading view is gone.
        StandIn.await(() -> live.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        screen(live, "3-live-video");
    }

    private static void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        // The bitmap takes the decor view's current size. A zero width or height would make
        // createBitmap throw, so the activity must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
