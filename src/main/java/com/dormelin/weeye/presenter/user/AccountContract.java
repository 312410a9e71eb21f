package com.dormelin.weeye.presenter.user;

import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * The Me tab (AccountFragment) and what AccountPresenter shows on it.
 */
public interface AccountContract {
    interface View {
        void setProfilePhoto(String url);

        void setUserAccount(String account);

        void setNickname(String nickname);

        void showLoading();

        void dismissLoading();

        void showToast(String message);

        /** Sets the switch without calling its listener. */
        void setSwitch(SwitchButton switchButton, boolean checked);

        /** The tab's views (the fragment's root), or null once they are gone. */
        android.view.View getView();
    }
}
