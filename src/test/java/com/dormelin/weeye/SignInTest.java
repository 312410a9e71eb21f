/*
 * Drives the sign-in form of SplashActivity under Robolectric against StandIn's cloud. It checks
 * that a good sign-in reaches MainActivity and survives an application restart, and that empty or
 * wrong input keeps the form. The fill helper types both fields and presses the sign-in button.
 * Cloud answers arrive on other threads, so every check that depends on one goes through
 * StandIn.await, which keeps idling the main looper.
 */
package com.dormelin.weeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dormelin.weeye.view.activity.MainActivity;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static void fill(SplashActivity splash, String account, String password) {
        ((EditText) splash.findViewById(R.id.et_account)).setText(account);
        ((EditText) splash.findViewById(R.id.et_password)).setText(password);
        splash.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signInLandsOnTheHomeScreenAndARestartGoesStraightThere() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        fill(splash, StandIn.ACCOUNT, StandIn.PASSWORD);
        // The splash screen finishes once sign-in has been handled, so its finishing flag is the
        // signal to move on.
        StandIn.await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Demo User", FenrofenUser.getInstance().getUserInfo().getNickName());

        // the process starts again: the application reloads the kept session
        RuntimeEnvironment.getApplication().onCreate();
        // The session reloaded in onCreate makes this new splash screen finish during setup and
        // start the home screen, without the form being filled.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordKeepsTheSignInForm() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        fill(splash, "", StandIn.PASSWORD);
        // These toasts are read without await, so each empty-field check must show its toast
        // during the click itself.
        assertEquals(splash.getString(R.string.login_account_empty), ShadowToast.getTextOfLatestToast());
        fill(splash, StandIn.ACCOUNT, "");
        assertEquals(splash.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());

        fill(splash, StandIn.ACCOUNT, "not-the-password");
        // A wrong password is only rejected through the cloud, so the test waits for its error
        // toast. It then checks that no screen was started and that no user is signed in.
        StandIn.await(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(!FenrofenUser.getInstance().isLogin());
    }
}
