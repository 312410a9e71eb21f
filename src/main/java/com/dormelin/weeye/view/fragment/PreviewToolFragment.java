/*
 * Drives the live video tool bar from the hosting activity's presenter. onCreateView inflates and
 * binds the views, then fills them from the presenter: door lock visibility, quality name, sound
 * icon and the portrait bar. Taps go through OnClickView to the presenter or the activity, and the
 * public setters let the screen push state back. Each setter checks one bound field and does
 * nothing while it is null.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.setting.CloudStatus2Activity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The tool bar of live video: ll_tool in portrait (quality, sound), ll_tool_l in landscape
 * (quality, record, snapshot, cloud, door lock, sound); iv_full_screen switches between them.
 * Its screen is a SingleVideoPlayContract.View, whose presenter does the work.
 */
public class PreviewToolFragment extends BasePlayToolFragment {
    TextView tv_mode;
    TextView tv_mode_l;
    ImageView iv_record_l;
    ImageView iv_snap_l;
    ImageView iv_pronunciation_l;
    ImageView iv_cloud_l;
    ImageView iv_unlock_l;
    ImageView iv_voice_l;
    ImageView iv_full_screen;
    View ll_tool_l;
    View ll_tool;
    ImageView iv_voice;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_tool, container, false);
        unbinder = ButterKnife.bind(this, view);
        SingleVideoPlayPresenter presenter = screen().getPresenter();
        // the door lock shows for a device with a relay, as on the call screen
        iv_unlock_l.setVisibility(presenter.getCameraInfo().getRel() > 0 ? View.VISIBLE : View.GONE);
        setVideoType(presenter.getVideoTypeName());
        setVoiceView(presenter.isSoundOn());
        // The portrait bar shows first whatever the orientation; only setLandscape switches it.
        setLandscape(false);
        return view;
    }

    /**
     * Casts the hosting activity on every call, so the fragment only works inside an activity that
     * implements SingleVideoPlayContract.View; any other host throws ClassCastException.
     */
    private SingleVideoPlayContract.View screen() {
        return (SingleVideoPlayContract.View) requireActivity();
    }

    void OnClickView(View view) {
        SingleVideoPlayPresenter presenter = screen().getPresenter();
        switch (view.getId()) {
            case R.id.tv_mode:
            case R.id.tv_mode_l:
                presenter.changeVideoType();
                break;
            case R.id.iv_record_l:
                // The same index 0 goes to the check and to the start or stop call, so a tap stops
                // a running recording and starts one otherwise.
                if (screen().isRecording(0)) {
                    presenter.stopRecordVideo(0);
                } else {
                    presenter.startRecordVideo(0);
                }
                break;
            case R.id.iv_snap_l:
                presenter.startScreenshot(0);
                break;
            case R.id.iv_unlock_l:
                // The door opens only after the user confirms; cancel just closes the dialog.
                CommonUtils.showDlg(requireActivity(), getString(R.string.alert_tips), getString(R.string.source_38_activate_device),
                        getString(R.string.com_ok), (dialog, which) -> {
                            dialog.dismiss();
                            presenter.openTheDoor();
                        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
                break;
            case R.id.iv_voice:
            case R.id.iv_voice_l:
                // Inverts the presenter's current state; the icons change only through
                // setVoiceView, not here.
                presenter.setSound(!presenter.isSoundOn());
                break;
            case R.id.iv_full_screen:
                screen().onChangeScreen();
                break;
            case R.id.iv_cloud_l:
                Intent intent = new Intent(requireActivity(), CloudStatus2Activity.class);
                // CloudStatus2Activity reads the camera from this extra, so the key must stay
                // "cameraInfo".
                intent.putExtra("cameraInfo", presenter.getCameraInfo());
                startActivity(intent);
                break;
            default:
                // ll_tool_l: a tap on the bar itself stops here instead of reaching the video
                break;
        }
    }

    public void setVideoType(String name) {
        // Only tv_mode is checked; tv_mode_l is taken to be bound alongside it, as both come from
        // the same inflated layout.
        if (tv_mode != null) {
            tv_mode.setText(name);
            tv_mode_l.setText(name);
        }
    }

    public void setVoiceView(boolean isOpen) {
        if (iv_voice != null) {
            int icon = isOpen ? android.R.drawable.ic_lock_silent_mode_off : android.R.drawable.ic_lock_silent_mode;
            iv_voice.setImageResource(icon);
            iv_voice_l.setImageResource(icon);
        }
    }

    public void setRecordView(boolean isRecording) {
        if (iv_record_l != null) {
            iv_record_l.setSelected(isRecording);
        }
    }

    public void setLandscape(boolean landscape) {
        // Exactly one of the two bars is visible, and the full-screen button's selected state
        // mirrors the mode.
        if (ll_tool != null) {
            ll_tool.setVisibility(landscape ? View.GONE : View.VISIBLE);
            ll_tool_l.setVisibility(landscape ? View.VISIBLE : View.GONE);
            iv_full_screen.setSelected(landscape);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the setters' null checks then keep late
        // calls from the screen harmless.
        unbinder.unbind();
    }
}
