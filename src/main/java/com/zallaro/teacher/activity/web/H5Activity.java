package com.zallaro.teacher.activity.web;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zallaro.teacher.R;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.manager.MyActivityManager;

/**
 * Shows the page at the "url" extra in the app's web view, titled by the "tittle" extra; the title
 * bar shows unless "ishowTittle" is false. Back goes back in the page, then closes.
 */
public class H5Activity extends BaseActivity {

    protected WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        MyActivityManager.getScreenManagerInstance().pushActivity(this);
        findViewById(R.id.title_layout).setVisibility(getIntent().getBooleanExtra("ishowTittle", true) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.activity_tittle)).setText(getIntent().getStringExtra("tittle"));
        findViewById(R.id.back_layout).setOnClickListener(v -> finish());
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        initWebView();
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Runs before the page loads, for a page that needs more of the web view.
     */
    protected void initWebView() {
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
