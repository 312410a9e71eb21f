package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.widget.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IResultCallback;

import javax.inject.Inject;

/**
 * The Me tab's user: nickname, account and head photo of the signed-in user, and the push sound
 * kept by the cloud.
 */
public class AccountPresenter {
    private final AccountContract.View view;

    @Inject
    public AccountPresenter(AccountContract.View view) {
        this.view = view;
    }

    public void initData(Context context, Bundle savedInstanceState) {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setUserAccount(userInfo.getAccount());
        }
        initNickname();
        initProfilePhoto();
    }

    /**
     * Shows the head photo, when the user has one.
     */
    public void initProfilePhoto() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getHeadUrl())) {
            view.setProfilePhoto(userInfo.getHeadUrl());
        }
    }

    public void initNickname() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setNickname(userInfo.getNickName());
        }
    }

    /**
     * soundFlag 0 turns the push sound on, 1 off. When the cloud refuses, its message is shown
     * and the switch shows the sound as it was.
     */
    public void setPushSound(int soundFlag) {
        FenrofenUser.getInstance().setPushSound(soundFlag, new IResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showToast(errorMsg);
                UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                android.view.View tab = view.getView();
                if (tab != null && userInfo != null) {
                    view.setSwitch((SwitchButton) tab.findViewById(R.id.switch_push_sound), "0".equals(userInfo.getSoundFlag()));
                }
            }

            @Override
            public void onSuccess() {
                view.showToast(CommonUtils.getString(R.string.toast_set_success));
            }
        });
    }
}
