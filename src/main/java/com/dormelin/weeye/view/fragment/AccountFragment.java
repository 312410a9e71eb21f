/*
 * Shows the account tab: ButterKnife binds the views, Dagger injects an AccountPresenter, and the
 * presenter fills in the nickname, account and profile photo through this fragment's
 * AccountContract.View methods. Settings rows set push sound through the presenter and hardware
 * decoding through PreferenceUtils, and row clicks open other activities. A hidden log-upload row
 * gets an S3 token, uploads each log file with TransferUtility, and after 15 seconds a Handler
 * message reports a result from the shared fileNum counter. The profile photo comes either from
 * the URL cached in CommonUtils.imageHead or from an OSS URL signed with an STS token.
 * onCreateView must bind and inject before onActivityCreated sets mainActivity and calls initView.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.StsBean;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.callback.StsCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.di.components.user.DaggerAccountComponent;
import com.dormelin.weeye.di.modules.user.AccountModule;
import com.dormelin.weeye.presenter.user.AccountContract;
import com.dormelin.weeye.presenter.user.AccountPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.OnDoubleClickListener;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.TestActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareActivity;
import com.dormelin.weeye.view.activity.user.AboutActivity;
import com.dormelin.weeye.view.activity.user.AccountMoreActivity;
import com.dormelin.weeye.view.activity.user.HelpAndFeedbackActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.OnlineHelpSelectActivity;
import com.dormelin.weeye.view.activity.user.BrowseActivity;
import com.dormelin.weeye.view.activity.user.SettingActivity;
import com.dormelin.weeye.view.activity.user.UserPolicyActivity;
import com.dormelin.weeye.view.widget.SwitchButton;
import com.test.ChangeLanguageActivity;
import com.test.TestNetWorkActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class AccountFragment extends BaseFragment implements AccountContract.View {
    private static final String TAG = "AccountFragment";

    @BindView(R.id.simple_drawee_view_head)
    SimpleDraweeView simpleDraweeViewHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.switch_push_sound)
    SwitchButton switchPushSound;
    @BindView(R.id.switch_hardware_acceleration)
    SwitchButton switchHardwareAcceleration;

    @BindView(R.id.data_migration_layout)
    LinearLayout dataMigrationLayout;
    @BindView(R.id.line_above_data_migration_layout)
    TextView aboveDataMigrationLine;

    @BindView(R.id.about_layout)
    LinearLayout aboutLayout;
    @BindView(R.id.line_about_us)
    TextView lineAboutUs;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_update_dot)
    ImageView ivUpdateDot;

    @BindView(R.id.faq_layout)
    LinearLayout helpLayout;

    @BindView(R.id.policy)
    LinearLayout policyLayout;

    @BindView(R.id.online_help_layout)
    LinearLayout onlineHelpLayout;
    @BindView(R.id.line_online_help)
    TextView lineOnlineHelp;

    @BindView(R.id.feedback_layout)
    LinearLayout feedbackLayout;

    @BindView(R.id.test_network)
    LinearLayout layoutTestNetwork;
    @BindView(R.id.line_test_network)
    TextView lineTestNetwork;
    @BindView(R.id.change_language)
    LinearLayout changeLanguageLayout;

    @Inject
    AccountPresenter presenter;

    /**
     * Set only in onActivityCreated, so it is null until then; dialogs, preferences and click
     * handlers all use it as their context.
     */
    private MainActivity mainActivity;
    private View fragmentView;
    /**
     * Count of log uploads that reached COMPLETED; configS3DataAndUpload resets it, the transfer
     * listeners raise it, and the handler reads it when message 100 arrives.
     */
    private int fileNum = 0;
    /**
     * Rebuilt from the current STS token on every getSignedOssUrl call.
     */
    private OSSClient mOss;
    private StsBean ossStsBean;
    /**
     * Held as a field, so it keeps the last URL that signed successfully between calls.
     */
    private String signedUrl;

    @BindView(R.id.layoutUploadLog)
    View layoutUploadLog;

    /**
     * The UserInfo travels in the fragment arguments under the "userInfo" key, so it is restored
     * along with the fragment.
     */
    public static Fragment newInstance(UserInfo userInfo) {
        AccountFragment accountFragment = new AccountFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        accountFragment.setArguments(bundle);

        return accountFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // No parent is passed, so the root view does not get layout params from the container; the
        // fragment manager attaches the returned view.
        View fragView = inflater.inflate(R.layout.fragment_account, null);
        fragmentView = fragView;
        ButterKnife.bind(this, fragView);
        // Injection runs after binding, so the presenter exists before onActivityCreated calls
        // initData on it.
        DaggerAccountComponent.builder().accountModule(new AccountModule(this)).build().inject(this);
        return fragView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity();
        presenter.initData(mainActivity, savedInstanceState);

        // initView runs after mainActivity is set, because initHardwareSwitch passes it to
        // PreferenceUtils.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The online help row and its divider are hidden again on every resume, not only once in
        // initView.
        fragmentView.findViewById(R.id.online_help_layout).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.line_online_help).setVisibility(View.GONE);
    }

    public void initView() {
        initPushSoundSwitch();
        initHardwareSwitch();
        initDataMigrationLayout();
        initAboutLayout();
        initAppVersionLayout();
        fragmentView.findViewById(R.id.btn_test).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.btn_test).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), TestActivity.class));
        });
        onlineHelpLayout.setVisibility(View.GONE);
        lineOnlineHelp.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.VISIBLE);

        fragmentView.findViewById(R.id.layout_top_intelbras).setVisibility(View.VISIBLE);
        fragmentView.findViewById(R.id.screen_shot_layout).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.group_help).setVisibility(View.GONE);
        // 双击用户信息区域切换上传日志入口的显示
        fragmentView.findViewById(R.id.user_information_layout).setOnTouchListener(new OnDoubleClickListener(() -> {
            if (layoutUploadLog.getVisibility() == View.VISIBLE) {
                layoutUploadLog.setVisibility(View.GONE);
            } else {
                layoutUploadLog.setVisibility(View.VISIBLE);
                layoutUploadLog.setOnClickListener(v -> {
                    StatInterface.getInstance().reportData();
                    getLogFile();
                });
            }
        }));
    }

    /**
     * 获取日志文件并上传
     */
    private void getLogFile() {
        // A detached fragment has no context for reading the log list, so nothing is shown or
        // uploaded.
        if (getContext() == null) {
            return;
        }
        showLoading();
        // The timer is posted before the token request and fires 15000 ms later whatever the
        // uploads have done; its message 100 closes the loading dialog in the handler.
        handler.postDelayed(() -> {
            handler.sendEmptyMessage(100);
        }, 15 * 1000);
        List<String> files = CommonUtils.getLogList(getContext());
        uploadLog(files);
    }

    /**
     * 上传日志
     */
    private void uploadLog(List<String> files) {
        // The token request is asynchronous; the error branch does nothing, so the loading dialog
        // is closed only by the 15-second timer.
        FenrofenUser.getInstance().getS3Token(new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                configS3DataAndUpload(s, files);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    /**
     * 配置上传数据
     */
    private void configS3DataAndUpload(String tokenJson, List<String> files) {
        // Clears the counter so the result counts only this run's completions.
        fileNum = 0;
        // Every field starts as an empty string, so if parsing throws, the client below is still
        // built, using empty credentials, region and endpoint.
        String ak = "";
        String sk = "";
        String bucket = "";
        String token = "";
        String regionString = "";
        String endpoint = "";
        try {
            BaseJSONObject baseJSONObject = new BaseJSONObject(tokenJson);
            // The credentials are read from the "result" object of the token response.
            BaseJSONObject data = baseJSONObject.optBaseJSONObject("result");
            endpoint = data.optString("endpoint");
            regionString = data.optString("region");
            sk = data.optString("sk");
            bucket = data.optString("bucket");
            ak = data.optString("ak");
            token = data.optString("token");
        } catch (JSONException e) {
            System.err.println(e.getMessage());
        }
        // Temporary session credentials: access key, secret key and session token together.
        BasicSessionCredentials basicSessionCredentials = new BasicSessionCredentials(ak, sk, token);
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // 15-second connect and socket timeouts, at most 5 connections and 2 retries, the same
        // limits configOssData gives the OSS client.
        clientConfiguration.setConnectionTimeout(15000);
        clientConfiguration.setSocketTimeout(15000);
        clientConfiguration.setMaxConnections(5);
        clientConfiguration.setMaxErrorRetry(2);
        Region region = Region.getRegion(regionString);
        AmazonS3Client amazonS3Client = new AmazonS3Client(basicSessionCredentials, region, clientConfiguration);
        // The explicit endpoint from the token response overrides the endpoint the region implies.
        amazonS3Client.setEndpoint(endpoint);
        // TransferUtility needs a Context; this one comes from the SDK's application context
        // instead of the fragment, so it does not depend on the fragment staying attached.
        TransferUtility transferUtility = TransferUtility.builder().context(FacebookSdk.getApplicationContext()).s3Client(amazonS3Client).build();
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        List<String> s3Key = new ArrayList<>();
        // Each key keeps only the file name: "/data/logs/app.log" splits into "", "data", "logs",
        // "app.log", giving "common/faceImage/<userID>/app.log". Two files with the same name get
        // the same key.
        for (int i = 0; i < files.size(); i++) {
            String[] pathParts = files.get(i).split("/");
            String fileName = pathParts[pathParts.length - 1];
            s3Key.add("common/faceImage/" + userInfo.getUserID() + "/" + fileName);
        }

        Logger.i("tag", "S3UploadIntercomFiles-上传文件个数: " + files.size());
        // s3Key and files share indexes, so s3Key.get(i) is the key for files.get(i).
        for (int i = 0; i < files.size(); i++) {
            TransferObserver observer = transferUtility.upload(bucket, s3Key.get(i), new File(files.get(i)));
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED changes the counter; FAILED is logged, and every other state
                    // is ignored.
                    switch (state) {
                        case COMPLETED:
                            fileNum++;
                            Logger.i("tag", "S3UploadIntercomFiles-上传成功:" + "Id:" + id);
                            break;
                        case FAILED:
                            Logger.i("tag", "S3UploadIntercomFiles-上传失败");
                            break;
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    Logger.i("tag", "S3UploadIntercomFiles-上传进度 bytesCurrent:" + bytesCurrent + " bytesTotal:" + bytesTotal);
                }

                @Override
                public void onError(int id, Exception ex) {
                    Logger.i("tag", "S3UploadIntercomFiles-上传错误 " + ex.getMessage());
                }
            });
        }

    }

    /**
     * The handler is created while the fragment is constructed and uses that thread's looper; it
     * acts only on what == 100 and returns false, so Handler's own handleMessage also runs.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    dismissLoading();
                    Logger.i("tag", "S3UploadIntercomFiles-上传成功文件个数: " + fileNum);
                    // One completed file is enough for "Success": with 3 files and 1 completed
                    // before the 15 seconds end, the toast says "Success"; with 0 completed it
                    // says "Failed". Uploads that finish later are not counted in that toast.
                    if (fileNum > 0) {
                        showToast("Success");
                    } else {
                        showToast("Failed");
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 消息推送声音开关
     */
    private void initPushSoundSwitch() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // If no UserInfo is available, the switch stays in its layout state, but the listener is
        // still attached.
        if (userInfo != null)
            setSwitch(switchPushSound, userInfo.getSoundFlag().equals("0") ? true : false);

        switchPushSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes made while the switch is disabled are ignored, so the code can set the
            // switch without sending a request.
            if (switchPushSound.isEnabled()) {
                // Turning the switch on sends 0 at once; turning it off asks for confirmation
                // first and sends 1 only on OK.
                if (isChecked) {
                    presenter.setPushSound(0);
                } else {
                    showPushSoundDialog();
                }
            }
        });
    }

    /**
     * 消息推送免打扰提示框
     */
    private void showPushSoundDialog() {
        if (mainActivity == null) {
            return;
        }
        CommonUtils.showDlg(mainActivity, getString(R.string.alert_tips),
                getString(R.string.device_setting_no_disturb),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.setPushSound(1);
                }, getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    // Cancel turns the switch back on and sends no request, so the stored setting
                    // stays as it was.
                    setSwitch(switchPushSound, true);
                }, false);
    }

    private void initHardwareSwitch() {
        switchHardwareAcceleration.setEnabled(false);
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance().init(mainActivity);
        // Reads the stored hardware decoding choice, false if none has been saved.
        boolean isHardDecoding = preferenceUtils.getHardDecoding(false);
        switchHardwareAcceleration.setChecked(isHardDecoding);
        switchHardwareAcceleration.setEnabled(true);
        switchHardwareAcceleration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                if (isChecked) {
                    // Turning hardware decoding on is saved only when OK is pressed; turning it
                    // off, below, is saved at once.
                    CommonUtils.showDlg(mainActivity,
                            getString(R.string.device_open_hardware_acceleration),
                            getString(R.string.device_hardware_acceleration_tips),
                            getString(R.string.com_ok), (dialog, which) -> {
                                dialog.dismiss();
                                PreferenceUtils.getInstance().init(mainActivity).setHardDecoding(true);
                                showToast(R.string.toast_set_success);
                            }, getString(R.string.com_cancel), (dialog, which) -> {
                                dialog.dismiss();
                                // The switch is reset while disabled, so the listener skips it.
                                switchHardwareAcceleration.setEnabled(false);
                                switchHardwareAcceleration.setChecked(false);
                                switchHardwareAcceleration.setEnabled(true);
                            }, false);
                } else {
                    PreferenceUtils.getInstance().init(mainActivity).setHardDecoding(false);
                    showToast(R.string.toast_set_success);
                }
            }
        });
    }

    private void initDataMigrationLayout() {
        // The row and its divider are shown only when MIGRATE is true; otherwise they keep their
        // layout visibility.
        if (Preference.MIGRATE) {
            dataMigrationLayout.setVisibility(View.VISIBLE);
            aboveDataMigrationLine.setVisibility(View.VISIBLE);
        }
    }

    private void initAboutLayout() {
    }

    private void initAppVersionLayout() {
        if (Preference.getPreference().getmVersionInfo() !=null) {
            // The update dot appears when the stored version ID is greater than the installed
            // version code, for example 120 against 118; if no version info is stored, no dot is
            // shown.
            if (Preference.getPreference().getmVersionInfo().getVersionID() > CommonUtils.getVersionCode(getActivity())) {
                ivUpdateDot.setVisibility(View.VISIBLE);
            }
        }

        // Shows the installed version name whether or not an update exists.
        tvVersion.setText(CommonUtils.getVersion(getActivity()));
    }

    @Override
    public void setProfilePhoto(String url) {
        // Circle rounding and the fallback image are set before loading, so they also apply when
        // the load fails.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        simpleDraweeViewHead.getHierarchy().setRoundingParams(roundingParams);

        simpleDraweeViewHead.getHierarchy().setFailureImage(R.mipmap.personalhead, ScalingUtils.ScaleType.FIT_XY);
        // A signed URL cached in the static CommonUtils.imageHead is reused with no token request;
        // in that case the url argument is not used.
        if (CommonUtils.imageHead != null && !CommonUtils.imageHead.isEmpty()) {
            simpleDraweeViewHead.setImageURI(CommonUtils.imageHead);
        } else {
            FenrofenUser.getInstance().getStsToken(new StsCallback() {
                @Override
                public void onSuccess(StsBean stsBean) {
                    // The token is stored before getSignedOssUrl runs, because it reads ossStsBean rather
                    // than taking it as a parameter.
                    ossStsBean = stsBean;
                    String headUrl = getSignedOssUrl(url);
                    Log.i(TAG, "setProfilePhotoa: " + (headUrl != null));
                    // When no signed URL is available, the unsigned url is loaded as given.
                    if (headUrl == null) {
                        simpleDraweeViewHead.setImageURI(url);
                    } else {
                        simpleDraweeViewHead.setImageURI(headUrl);
                        // Caches the signed URL so later calls skip the token request.
                        CommonUtils.imageHead = headUrl;
                    }
                }

                @Override
                public void onError(int code, String error) {

                }
            });
        }
    }

    /**
     * Signs the object behind url with the stored STS token, returning the signed URL or the last
     * one kept in signedUrl.
     */
    private String getSignedOssUrl(String url) {
        if (ossStsBean != null) {
            configOssData(ossStsBean.getAk(), ossStsBean.getSk(), ossStsBean.getToken(), ossStsBean.getEndpoint());
            String[] urlParts = url.split("//");
            String objectKey = urlParts[1].substring(urlParts[1].indexOf("/") + 1);
            try {
                if (mOss != null) {
                    // The signed URL is valid for 3600 seconds.
                    signedUrl = mOss.presignConstrainedObjectURL(ossStsBean.getBucket(), objectKey, 60 * 60);
                    Log.i("uploadUserAvatar", "urls: " + (signedUrl != null));
                } else {
                    Log.i("uploadUserAvatar", "mOss为空");
                }
            } catch (ClientException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("uploadUserAvatar", "stsBean1");
        }

        // signedUrl is a field, so if signing fails or mOss is null, the value from an earlier call is
        // returned. It is null only if no call has ever succeeded.
        return signedUrl;
    }

    /**
     * Builds a new OSS client from STS credentials and stores it in mOss, replacing any earlier
     * one.
     */
    private void configOssData(String ak, String sk, String token, String endpoint) {
        OSSStsTokenCredentialProvider ossStsTokenCredentialProvider
                = new OSSStsTokenCredentialProvider(ak, sk, token);

        com.alibaba.sdk.android.oss.ClientConfiguration clientConfiguration = new com.alibaba.sdk.android.oss.ClientConfiguration();
        clientConfiguration.setConnectionTimeout(15 * 1000); // 连接超时
        clientConfiguration.setSocketTimeout(15 * 1000); // socket超时
        clientConfiguration.setMaxConcurrentRequest(5); // 最大并发请求数
        clientConfiguration.setMaxErrorRetry(2); // 失败后最大重试次数
        // The client is built with the fragment's context, which is null while the fragment is
        // detached.
        mOss = new OSSClient(getContext(), endpoint, ossStsTokenCredentialProvider, clientConfiguration);
    }

    @Override
    public void setUserAccount(String account) {
        tvAccount.setText(account);
    }

    @Override
    public void setNickname(String nickname) {
        tvNickname.setText(nickname);
    }

    @Override
    public void showLoading() {
        startProgressDialog();
    }

    @Override
    public void dismissLoading() {
        stopProgressDialog();
    }

    /**
     * Loads uri into the view through a Fresco request with a box-blur postprocessor.
     */
    private void showUrlBlur(SimpleDraweeView simpleDraweeView, Uri uri) {
        try {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(3, 15)) // 设置了模糊半径以及模糊迭代次数
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController())
                    .setImageRequest(request)
                    .build();
            simpleDraweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 68 is the request code used when MyInformationActivity is opened, so photo and nickname
        // are reloaded on return whatever the result code.
        switch (requestCode) {
            case 68:
                presenter.initProfilePhoto();
                presenter.initNickname();
                break;
        }
    }

    /**
     * One method handles every listed row; ids without a case, such as switch_push_sound and
     * device rows not matched below, fall to the default and do nothing.
     */
    @OnClick({R.id.user_information_layout, R.id.device_share_layout, R.id.screen_shot_layout, R.id.switch_push_sound,
            R.id.faq_layout, R.id.feedback_layout, R.id.online_help_layout, R.id.data_migration_layout, R.id.more_layout,
            R.id.policy, R.id.about_layout, R.id.setting, R.id.app_version_layout, R.id.test_network, R.id.change_language,
            R.id.user_brower, R.id.user_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_information_layout:
                Intent intent = new Intent();
                intent.setClass(mainActivity, MyInformationActivity.class);
                startActivityForResult(intent, 68);
                break;
            case R.id.device_share_layout:
                startActivity(new Intent(mainActivity, DeviceShareActivity.class));
                break;
            case R.id.screen_shot_layout:
            // The screen shot row and user_brower both open BrowseActivity.
            case R.id.user_brower:
                startActivity(new Intent(mainActivity, BrowseActivity.class));
                break;
            case R.id.change_language:
                startActivity(new Intent(mainActivity, ChangeLanguageActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(mainActivity, SettingActivity.class));
                break;
            case R.id.more_layout:
                startActivity(new Intent(mainActivity, AccountMoreActivity.class));
                break;
            case R.id.app_version_layout:
            // The version row and the about row both open AboutActivity.
            case R.id.about_layout:
                Intent about = new Intent();
                about.setClass(mainActivity, AboutActivity.class);
                startActivity(about);
                break;
            case R.id.faq_layout:
                // The FAQ web view gets the title, type 1 and the current language type.
                String langType = CommonUtils.getLangType(mainActivity);
                CommonWebViewActivity.createWebView(mainActivity,
                        getString(R.string.user_faq),
                        1, langType);
                break;
            case R.id.online_help_layout:
                startActivity(new Intent(mainActivity, OnlineHelpSelectActivity.class));
                break;
            case R.id.feedback_layout:
            // The feedback row and user_help both open HelpAndFeedbackActivity.
            case R.id.user_help:
                startActivity(new Intent(mainActivity, HelpAndFeedbackActivity.class));
                break;
            case R.id.data_migration_layout:
                // Data migration is handled by the host activity, not by this fragment.
                mainActivity.migrateData();
                break;
            case R.id.policy:
                startActivity(new Intent(mainActivity, UserPolicyActivity.class));
                break;
            case R.id.test_network:
                startActivity(new Intent(mainActivity, TestNetWorkActivity.class));
                break;
            default:
                break;
        }
    }
}
