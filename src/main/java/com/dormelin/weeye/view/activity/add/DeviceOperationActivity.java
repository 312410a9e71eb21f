package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.R;

/**
 * The step for a device on a network cable (a Chime Pro): no Wi-Fi, only the joining token.
 */
public class DeviceOperationActivity extends AddDeviceStepActivity {
    public DeviceOperationActivity() {
        super(R.string.add_device_operation, false);
    }
}
