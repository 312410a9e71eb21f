/*
 * Builds AboutActivity and UserPolicyActivity under Robolectric and checks their title and body
 * text, with each test picking its locale through resource qualifiers. The policy helper checks
 * the shared title and returns the policy body, so each locale test only has to check how the body
 * opens.
 */
package com.dormelin.weeye.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dormelin.weeye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** About shows the version; the user policy is in the phone's language (Italian only for ISIWI). */
@RunWith(RobolectricTestRunner.class)
public class AboutAndPolicyTest {

    private static String policy() {
        UserPolicyActivity policy = Robolectric.buildActivity(UserPolicyActivity.class).setup().get();
        // Every locale must show the register agreement title, so this check runs in each policy
        // test before the body is returned.
        assertEquals(policy.getString(R.string.user_register_privacy_agreement),
                ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        return ((TextView) policy.findViewById(R.id.tv_policy)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(about.getString(R.string.user_about_us), ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void thePolicyIsInEnglishByDefault() {
        assertTrue(policy().startsWith("Service Agreement of Nexa Home Smart Platform"));
    }

    @Test
    @Config(qualifiers = "zh")
    public void thePolicyIsInChineseForChinese() {
        // The expected opening is written as Unicode escapes and is selected by the zh qualifier.
        assertTrue(policy().startsWith("Nexa Home\u667a\u80fd\u5e73\u53f0\u670d\u52a1\u534f\u8bae"));
    }

    @Test
    @Config(qualifiers = "it")
    public void italianNeedsTheIsiwiApp() {
        // Under the it qualifier only the English heading is expected here, so a check for another
        // language's text would fail.
        assertTrue(policy().startsWith("Service Agreement"));
    }
}
