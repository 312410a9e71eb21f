/*
 * Pairs the reset step's two interfaces: the presenter reads the incoming Bundle in initData,
 * answers type queries, and on clickNext or getChimeToken calls one of the View's go methods with
 * the next screen's Bundle. registerWifi and unRegisterWifi bracket the time the phone's Wi-Fi is
 * followed.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.os.Bundle;

import com.dormelin.weeye.presenter.BasePresenter;

/**
 * The reset step of adding a device (ResetDeviceActivity) and its presenter (ResetDevicePresenter).
 */
public class ResetDeviceContract {

    public interface View {
        void initData();

        void initView();

        void showToast(String toast);

        void dismissLoading();

        void switchSoundIcon(boolean isOpen);

        void goRouterWiFiActivity(Bundle bundle);

        void goConfigWifiActivity(Bundle bundle);

        void goDeviceOperationActivity(Bundle bundle);

        void goSmartWiFiActivity(Bundle bundle);
    }

    public interface Presenter extends BasePresenter {
        void initData(Context context, Bundle bundle);

        int getDeviceTypeID();

        int getBellTypeID();

        void clickNext();

        void getChimeToken();

        void registerWifi();

        void unRegisterWifi();
    }
}
