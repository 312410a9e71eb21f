package com.dormelin.weeye;

import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.util.PreferenceUtils;

/** The app on a phone whose server setting points at the cloud stand-in before the app starts. */
public class StandInApplication extends FenrofenApplication {
    @Override
    public void onCreate() {
        PreferenceUtils.getInstance().init(this).setServerApi(StandIn.cloud().url());
        super.onCreate();
    }
}
