/*
 * A minimal web screen whose only exit besides system back is the title bar's back button, which
 * finishes the activity; taps on the title and the menu do nothing.
 */
package com.telvalix.xzmtimevoice.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xzmtimevoice.R;

/**
 * 网页界面：标题和地址来自 Intent 的 title、url
 */
public class BaseWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartv_webview);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.id_webview);
        // A plain WebViewClient keeps links clicked in the page inside this WebView instead of
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
