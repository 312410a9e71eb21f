package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;

/**
 * The user's information, opened from the Me tab (which reloads the photo and nickname when it
 * closes): head photo, nickname and account. The head photo row opens ChangeHeadIconActivity.
 */
public class MyInformationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        setTitle(getString(R.string.user_information));
        findViewById(R.id.head_layout).setOnClickListener(v ->
                startActivity(new Intent(this, ChangeHeadIconActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            ((TextView) findViewById(R.id.tv_info_nickname)).setText(userInfo.getNickName());
            ((TextView) findViewById(R.id.tv_info_account)).setText(userInfo.getAccount());
        }
        // the Me tab's signed address of the photo, once it has one
        if (!TextUtils.isEmpty(CommonUtils.imageHead)) {
            ((SimpleDraweeView) findViewById(R.id.sdv_info_head)).setImageURI(CommonUtils.imageHead);
        }
    }
}
