/*
 * Checks that generated resource constants keep fixed numeric values. A single JUnit test walks a
 * table of pairs and fails at the first pair that differs.
 */
package com.dormelin.weeye;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** public.xml keeps these ids at the values the app has always used (its click ids and res:// image URIs). */
public class PinnedResourceIdsTest {

    @Test
    public void numericIdsInTheCodeNameTheirResources() {
        // Each row pairs an R constant (first) with the number it must equal (second). View ids
        // and mipmap images share this one table, so a newly pinned resource only needs a new row
        // here.
        int[][] pinned = {
                {R.id.user_information_layout, 2131298055}, {R.id.device_share_layout, 2131296619},
                {R.id.screen_shot_layout, 2131297464}, {R.id.switch_push_sound, 2131297624},
                {R.id.faq_layout, 2131296674}, {R.id.feedback_layout, 2131296676},
                {R.id.online_help_layout, 2131297277}, {R.id.data_migration_layout, 2131296595},
                {R.id.more_layout, 2131297222}, {R.id.policy, 2131297313},
                {R.id.about_layout, 2131296308}, {R.id.setting, 2131297532},
                {R.id.app_version_layout, 2131296397}, {R.id.test_network, 2131297655},
                {R.id.change_language, 2131296531}, {R.id.user_brower, 2131298053},
                {R.id.user_help, 2131298054},
                {R.mipmap.add_reset_battery_camera, 2131623946}, {R.mipmap.add_reset_doorbell_ring, 2131623947},
                {R.mipmap.add_reset_chime_pro, 2131623948}, {R.mipmap.add_reset_flight_camera, 2131623949},
                {R.mipmap.add_reset_camera, 2131623950}, {R.mipmap.add_reset_default_camera, 2131623951},
                {R.mipmap.add_reset_doorbell, 2131623952}, {R.mipmap.chime_pro_cable_sketch, 2131623958},
                {R.mipmap.bell_talking, 2131623987}, {R.mipmap.device_icon_bell7s, 2131624035},
                {R.mipmap.device_icon_default, 2131624036},
        };
        for (int i = 0; i < pinned.length; i++) {
            // The message carries the row index, so a failure points at its row. The expected
            // value is the pinned number and the actual value is the current R constant.
            assertEquals("pinned id #" + i, pinned[i][1], pinned[i][0]);
        }
    }
}
