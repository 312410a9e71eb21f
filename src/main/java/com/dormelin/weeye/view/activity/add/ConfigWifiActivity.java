package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.R;

/**
 * The step for the Wi-Fi set up for a battery or floodlight camera.
 */
public class ConfigWifiActivity extends AddDeviceStepActivity {
    public ConfigWifiActivity() {
        super(R.string.add_config_wifi, true);
    }
}
