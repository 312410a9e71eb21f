package com.dormelin.weeye.view.activity;

import android.os.Bundle;

import com.dormelin.weeye.R;

/**
 * The test screen, opened by the Me tab's (hidden) test button; only its title so far.
 */
public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDeviceScreen(getString(R.string.user_test), null);
    }
}
