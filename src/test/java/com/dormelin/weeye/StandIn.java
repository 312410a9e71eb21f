package com.dormelin.weeye;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dormelin.cloud.CloudStandIn;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;

import java.util.function.BooleanSupplier;

/** The cloud stand-in that the tests' app talks to (one per test JVM), and a wait for its answers. */
public final class StandIn {
    public static final String ACCOUNT = "demo@weeye.example";
    public static final String PASSWORD = "demo1234";
    private static CloudStandIn cloud;

    private StandIn() {
    }

    public static synchronized CloudStandIn cloud() {
        if (cloud == null) {
            try {
                cloud = CloudStandIn.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return cloud;
    }

    /** Signs the stand-in's account in through the SDK, as the sign-in screen does. */
    public static void signIn() {
        signIn(ACCOUNT, PASSWORD);
    }

    public static void signIn(String account, String password) {
        boolean[] done = {false};
        FenrofenUser.getInstance().login(account, password, new IResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** Runs the main looper until done holds: answers and pushes arrive from other threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
