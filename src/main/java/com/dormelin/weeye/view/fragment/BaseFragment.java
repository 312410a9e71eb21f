/*
 * Gives fragments toasts and one loading dialog. Start and stop can be called from any thread;
 * they hop to the UI thread through the host activity.
 */
package com.dormelin.weeye.view.fragment;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.ToastUtils;
import com.dormelin.weeye.view.widget.LoadingView;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * Base of the app's fragments: toasts, a loading dialog and switches set without their listener.
 */
public class BaseFragment extends Fragment {
    /**
     * At most one dialog is tracked; start and stop share it.
     */
    private Dialog progressDialog;

    /**
     * Sets the switch without calling its listener.
     */
    public void setSwitch(SwitchButton switchButton, boolean checked) {
        if (switchButton != null) {
            switchButton.setCheckedNoEvent(checked);
        }
    }

    public void showToast(String message) {
        ToastUtils.getInstance().showToast(message);
    }

    public void showToast(int resId) {
        showToast(CommonUtils.getString(resId));
    }

    public void startProgressDialog() {
        FragmentActivity activity = getActivity();
        // No dialog without a live host window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Dismissing any earlier dialog first means repeated starts never stack dialogs or
            // lose the reference to one.
            dismissProgress();
            progressDialog = LoadingView.createDialog(activity, activity.getString(R.string.alert_loading), true);
            progressDialog.show();
        });
    }

    public void stopProgressDialog() {
        FragmentActivity activity = getActivity();
        // Once detached there is no activity to post to, so the dismissal runs on the calling
        // thread.
        if (activity == null) {
            dismissProgress();
            return;
        }
        activity.runOnUiThread(this::dismissProgress);
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second dismissal a no-op.
            progressDialog = null;
        }
    }

    public void showLoading() {
        startProgressDialog();
    }

    public void dismissLoading() {
        stopProgressDialog();
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog before the view goes, so it does not outlive the fragment's view.
        dismissProgress();
        super.onDestroyView();
    }
}
