/*
 * Shows the reset step of adding a device. The presenter reads the device type and bell type from
 * the intent extras or the saved state. initView then uses them to choose the title, the guide
 * image and the description text. The next button is enabled only while the confirm box is
 * checked. Pressing next hands control to the presenter, which calls back one of the go* methods
 * to open the following screen. A RESULT_OK from that screen is passed back to this screen's
 * caller and closes this one. The presenter's registerWifi runs in onResume and unRegisterWifi
 * runs in onStop.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerResetDeviceComponent;
import com.dormelin.weeye.di.modules.add.ResetDeviceModule;
import com.dormelin.weeye.presenter.add.ResetDeviceContract;
import com.dormelin.weeye.presenter.add.ResetDevicePresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ImageGuideAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

public class ResetDeviceActivity extends BaseActivity implements ResetDeviceContract.View {
    @BindView(R.id.iv_play_sound)
    ImageView iv_play_sound;
    @BindView(R.id.tv_des_title)
    TextView tv_des_title;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.cb_confirm)
    CheckBox cb_confirm;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    private int deviceTypeID;//设备类型
    private int bellTypeID;//铃铛类型
    private ImageGuideAdapter adapter;
    @Inject
    ResetDevicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_device);
        // Injection has to come before presenter.initData below, because the presenter field stays
        // null until inject fills it.
        DaggerResetDeviceComponent.builder().resetDeviceModule(new ResetDeviceModule(this)).build().inject(this);
        // When the activity is recreated, the saved bundle is read instead of the launching
        // intent's extras.
        presenter.initData(this, (savedInstanceState == null ? getIntent().getExtras() : savedInstanceState));
        // initData must run before initView, which switches on the deviceTypeID copied here.
        initData();
        initView();
        // Runs after initView, so the sound icon is hidden for every device type.
        iv_play_sound.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        deviceTypeID = presenter.getDeviceTypeID();
        bellTypeID = presenter.getBellTypeID();
    }

    @Override
    public void initView() {
        List list = new ArrayList<>();
        // Cases 1 to 3 and 9 keep the layout's description text and its indicator. Cases 4, 5, 6,
        // 8 and the default hide the indicator. Cases 4, 5, 6 and 8 also replace the description
        // text.
        switch (deviceTypeID) {
            case 1:
            case 2:
            case 3:
                setTitle(getString(R.string.add_camera));
                list.add("res://" + getPackageName() + "/" + R.mipmap.add_reset_camera);
                break;
            case 4:
            case 6:
                // Types 4 and 6 share this branch, so the type is checked again to give 6 the
                // voice doorbell title.
                if (presenter.getDeviceTypeID() == 6)
                    setTitle(getString(R.string.add_voice_doorbell));
                else
                    setTitle(getString(R.string.add_doorbell));
                // Bell type 2 selects the ring variant of the doorbell image, and any other value,
                // including 0, gets the plain image.
                if (bellTypeID == 2) {
                    list.add("res://" + getPackageName() + "/" + R.mipmap.add_reset_doorbell_ring);
                } else {
                    list.add("res://" + getPackageName() + "/" + R.mipmap.add_reset_doorbell);
                }
                tv_des_title.setText(getString(R.string.add_reset_des_title));
                tv_des.setText(getString(R.string.add_reset_des));
                indicator.setVisibility(View.GONE);
                break;
            case 9:
                setTitle(getString(R.string.add_chime_pro));
                list.add("res://" + getPackageName() + "/" + R.mipmap.add_reset_chime_pro);
                break;
            case 5:
                setTitle(getString(R.string.add_battery_camera_add));
                list.add("res://" + getPackageName() + "/" + R.mipmap.add_reset_battery_camera);
                tv_des_title.setText(getString(R.string.add_reset_des_title));
                tv_des.setText(getString(R.string.add_camera_des));
                indicator.setVisibility(View.GONE);
                break;
            case 8:
                setTitle(getString(R.string.add_flight_camera));
                list.add("res://" + getPackageName() + "/" + R.mipmap.add_reset_flight_camera);
                tv_des_title.setText(getString(R.string.add_reset_des_title));
                tv_des.setText(getString(R.string.add_camera_des));
                indicator.setVisibility(View.GONE);
                break;
            default:
                setTitle(getString(R.string.add_camera));
                list.add("res://" + getPackageName() + "/" + R.mipmap.add_reset_default_camera);
                indicator.setVisibility(View.GONE);
                break;
        }
        adapter = new ImageGuideAdapter(this, list);
        viewPager.setAdapter(adapter);
        // The circle indicator is attached to the pager only when there is more than one page to
        // move between.
        if (list.size() > 1)
            indicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Once this listener fires, its text replaces what initView chose. Page 0 shows
                // add_reset_des_2 for type 4 and add_reset_des_1 for every other type. Any later
                // page shows add_reset_des_2.
                if (position == 0) {
                    if (deviceTypeID == 4){
                        tv_des_title.setText(getString(R.string.add_reset_des_title));
                        tv_des.setText(getString(R.string.add_reset_des_2));
                    }else{
                        tv_des_title.setText(getString(R.string.add_reset_des_title));
                        tv_des.setText(getString(R.string.add_reset_des_1));
                    }
                } else {
                    tv_des_title.setText(getString(R.string.add_reset_des_title));
                    tv_des.setText(getString(R.string.add_reset_des_2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The enabled state of the next button mirrors the checkbox. The listener fires only on
        // changes, so the starting state comes from the layout.
        cb_confirm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tv_next.setEnabled(true);
            } else {
                tv_next.setEnabled(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unRegisterWifi in onStop rather than in onPause.
        presenter.registerWifi();
        // Records the statistics event code 020301 each time the screen resumes.
        StatInterface.getInstance().addData(null, "020301");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result whose extras hold back_home equal to 3 is ignored, so this screen stays open
        // whatever the request and result codes are. A missing key reads as 0.
        if (data != null && data.getExtras() != null && data.getExtras().getInt("back_home")== 3)
            return;
        // Request 61 and every other code behave alike. On RESULT_OK the data is forwarded to this
        // screen's caller and the screen finishes; any other result leaves it open.
        switch (requestCode) {
            case 61:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK,data);//关闭当前界面
                    finish();
                }
                break;
            default:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK,data);//关闭当前界面
                    finish();
                }
                break;
        }

    }

    @OnClick({R.id.iv_back, R.id.iv_play_sound, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //回退
                finish();
                break;
            case R.id.tv_next://下一步
                // When the presenter's isInsertReticle flag is false, clickNext decides the next
                // step. Otherwise a loading indicator is shown while getChimeToken runs.
                if (!presenter.isInsertReticle) {
                    presenter.clickNext();
                } else {
                    showLoading(false);
                    presenter.getChimeToken();
                }
                break;
            // Clicks on the sound icon do nothing here.
            case R.id.iv_play_sound:
                break;
        }
    }

    @Override
    public void showToast(String toast) {
        super.showToast(toast);
        dismissLoading();
    }

    @Override
    public void switchSoundIcon(boolean isOpen) {
        if (isOpen)
            iv_play_sound.setImageResource(R.mipmap.sound_img_on);
        else
            iv_play_sound.setImageResource(R.mipmap.sound_img_off);
    }

    @Override
    public void goRouterWiFiActivity(Bundle bundle) {
        // Each go* method passes its own request code to intoNextStep: 60, 61, 57 or 35.
        // onActivityResult treats a RESULT_OK from any of these screens the same way.
        intoNextStep(RouterWiFiActivity.class, bundle, 60);
    }

    @Override
    public void goConfigWifiActivity(Bundle bundle) {
        intoNextStep(ConfigWifiActivity.class, bundle, 61);
    }

    @Override
    public void goDeviceOperationActivity(Bundle bundle) {
        intoNextStep(DeviceOperationActivity.class, bundle, 57);
    }

    @Override
    public void goSmartWiFiActivity(Bundle bundle) {
        intoNextStep(SmartWiFiActivity.class, bundle, 35);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because the call is made in onStop, the registration stays in place while the screen is
        // only paused.
        presenter.unRegisterWifi();
    }
}
