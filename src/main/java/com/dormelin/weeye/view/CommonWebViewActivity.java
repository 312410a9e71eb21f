/*
 * Opens a page from the cloud server in a WebView screen titled by the caller. createWebView
 * builds the URL from the server address stored in PreferenceUtils plus the page type and
 * language, and passes title and URL as intent extras. onCreate reads those extras back to set the
 * title and load the page.
 */
package com.dormelin.weeye.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * A web page with its title: the page of the given type (1: FAQ) in the given language, from the
 * server the app uses.
 */
public class CommonWebViewActivity extends BaseActivity {
    public static void createWebView(Context context, String title, int type, String langType) {
        // init(context) gives PreferenceUtils a context before the read; type 1 with "en" gives
        // "<server>/web?type=1&lang=en".
        String url = PreferenceUtils.getInstance().init(context).getServerApi() + "/web?type=" + type + "&lang=" + langType;
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
