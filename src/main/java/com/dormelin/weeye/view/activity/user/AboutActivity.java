/*
 * Shows a fixed about screen: it joins a label resource with the app version from CommonUtils into
 * the version line, sets constant website, email and phone text and the app icon, and hides the
 * name image.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle(getString(R.string.user_about_us));
        TextView versionInfo = findViewById(R.id.tv_version);
        // The label resource and the version string are joined directly, with no separator added
        // here, so any spacing has to come from the resource text.
        versionInfo.setText(getString(R.string.android_version) + CommonUtils.getVersion(this));
        ((TextView)findViewById(R.id.tv_website)).setText("www.support-site.example");
        ((TextView)findViewById(R.id.tv_email)).setText("support@support-site.example");
        ((TextView)findViewById(R.id.tv_phone)).setText("(00) 0000 0000");
        ((ImageView)findViewById(R.id.iv_icon)).setImageResource(R.mipmap.ic_app);
        findViewById(R.id.iv_name).setVisibility(View.GONE);
    }
}
