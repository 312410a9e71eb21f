package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.R;

/**
 * The step for the Wi-Fi handed to a camera by smart Wi-Fi.
 */
public class SmartWiFiActivity extends AddDeviceStepActivity {
    public SmartWiFiActivity() {
        super(R.string.add_smart_wifi, true);
    }
}
