/*
 * Shows one web page in Tencent's WebView with JavaScript and DOM storage on, loading the URL from
 * pageUrl, which subclasses may override. The page's bridge calls move back through page history,
 * close the screen or reload it. Both the back icon and the system back button go through
 * onBackPressed.
 */
package com.dravevel.resource.resource.investigation.web;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravevel.resource.resource.investigation.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A page screen: extras title and htmlUrl (params, when given, is appended as its query), with the
 * JavaScript bridge "android" (RequestHtmlData) whose goBack, closeWebView and webReload act here.
 */
public class WebActivity4WLY extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web4_wly);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Back and reload are posted to the UI thread, where WebView calls and back handling run.
        webView.addJavascriptInterface(new RequestHtmlData()
                .setOnWebGoBack(() -> runOnUiThread(this::onBackPressed))
                .setOnWebFinish(this::finish)
                .setOnWebRefresh(() -> runOnUiThread(webView::reload)), "android");
        webView.loadUrl(pageUrl());
    }

    /** htmlUrl with params added to its query. */
    String pageUrl() {
        String url = getIntent().getStringExtra("htmlUrl");
        String params = getIntent().getStringExtra("params");
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        // For example, htmlUrl page.html with params id=3 gives page.html?id=3; a URL that already
        // contains ? gets &id=3 instead.
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    @Override
    public void onBackPressed() {
        // Steps back inside the page's history first; only a page with no history left closes the
        // screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Frees the WebView when the screen goes.
            webView.destroy();
        }
        super.onDestroy();
    }
}
