package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.R;

/**
 * The step for the router's Wi-Fi that a doorbell or chime joins.
 */
public class RouterWiFiActivity extends AddDeviceStepActivity {
    public RouterWiFiActivity() {
        super(R.string.add_router_wifi, true);
    }
}
