/*
 * Tracks which activity is in the foreground through the shared CommonData.mNowContext. It is set
 * in onResume and cleared in onPause or onDestroy, but only while it still points to this
 * activity. The class also fills Constant once on the first create and owns the dialog shown when
 * the account's token changes.
 */
package com.dormelin.weeye.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dormelin.weeye.R;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.service.CommonData;
import com.dormelin.weeye.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;

/**
 * Root of the app's activities: while resumed it is CommonData.mNowContext, the screen that shows
 * app-wide dialogs.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    private Dialog tokenChangeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Constant.init runs only while width is still 0, so the first activity created fills it
        // and later ones skip it.
        if (Constant.width == 0) {
            Constant.init(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonData.mNowContext = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears only its own registration, so it never wipes an entry another activity has
        // written.
        if (CommonData.mNowContext == this) {
            CommonData.mNowContext = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the window.
        if (tokenChangeDialog != null) {
            tokenChangeDialog.dismiss();
            tokenChangeDialog = null;
        }
        if (CommonData.mNowContext == this) {
            CommonData.mNowContext = null;
        }
        super.onDestroy();
    }

    /**
     * Tells the user the account signed in on another device. OK signs out and opens the sign-in
     * screen in a new task.
     */
    public void showTokenChangeDialog() {
        // A finishing screen shows nothing, and a second call while the dialog is up does not
        // stack another one.
        if (isFinishing() || (tokenChangeDialog != null && tokenChangeDialog.isShowing())) {
            return;
        }
        tokenChangeDialog = CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.token_change_tips), getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    CommonUtils.imageHead = null;
                    FenrofenUser.getInstance().logout();
                    Intent intent = new Intent(this, SplashActivity.class);
                    // NEW_TASK with CLEAR_TASK drops every activity of the current task, so Back
                    // after sign-out cannot return to a signed-in screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }, null, null, false);
    }
}
