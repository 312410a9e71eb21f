/*
 * Entry screen that sends the user either straight to MainActivity or through a sign-in form.
 * onCreate decides whether the policy dialog is needed; agreeing stores the flag and calls start,
 * rejecting finishes the activity. start checks the SDK session and, only when there is none,
 * inflates the form and wires the button to login. login validates the fields, shows a loader and
 * passes the credentials to FenrofenUser, whose callback either shows the error text or moves on
 * through goMain.
 */
package com.dormelin.weeye;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.dormelin.weeye.common.CommonFunction;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.widget.PolicyDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;

/**
 * Launcher: a kept session goes straight to the home screen, otherwise the sign-in form is shown.
 * With FUC_OPEN_PRIVACY_POLICY on, the policy has to be agreed to once before anything else.
 */
public class SplashActivity extends BaseActivity {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonFunction.FUC_OPEN_PRIVACY_POLICY == 1 && !PreferenceUtils.getInstance().init(this).getPolicyAgreed()) {
            new PolicyDialog.Builder(this)
                    .setOnAgreeClickListener((dialog, which) -> {
                        // Agreement is saved before start runs, so the dialog stays away on later
                        // launches even if sign-in is abandoned.
                        PreferenceUtils.getInstance().init(this).setPolicyAgreed(true);
                        dialog.dismiss();
                        start();
                    })
                    .setOnRejectClickListener((dialog, which) -> {
                        dialog.dismiss();
                        // Rejecting closes the launcher without ever showing a layout.
                        finish();
                    })
                    .create().show();
        } else {
            start();
        }
    }

    private void start() {
        if (FenrofenUser.getInstance().isLogin()) {
            goMain();
            return;
        }
        // Inflated only after the session check, so a signed-in user never sees the form and the
        // EditText fields stay null.
        setContentView(R.layout.activity_splash);
        setTitle(getString(R.string.login_title));
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        Button btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so surrounding spaces count as part of
        // it.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.login_account_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.login_password_empty));
            return;
        }
        showLoading();
        FenrofenUser.getInstance().login(account, password, new IResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                goMain();
            }
        });
    }

    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish drops the launcher from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }
}
