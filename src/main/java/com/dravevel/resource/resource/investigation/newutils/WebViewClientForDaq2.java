/*
 * Routes link clicks from an Android WebView like WebViewClientForDaq but without the home-page
 * and bottom-menu checks. tel: and the weixin pay link go to outside apps and other non-http links
 * are dropped. http(s) links open in WebActivity4WLY, WebActivity4 or WebActivity2 by tfwl value
 * or host, each with region 510000. URLs flagged by AdUrlUtils.hasAd get empty responses, load
 * errors are ignored and only page finish is reported. getInstance shares one static client whose
 * callback and context each caller overwrites.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravevel.resource.resource.investigation.utils.AdUrlUtils;
import com.dravevel.resource.resource.investigation.web.WebActivity2;
import com.dravevel.resource.resource.investigation.web.WebActivity4;
import com.dravevel.resource.resource.investigation.web.WebActivity4WLY;

public class WebViewClientForDaq2 extends WebViewClient {




    /**
     * One shared instance. Later calls replace the finished callback and the context with the
     * caller's.
     */
    public static WebViewClientForDaq2 getInstance(Activity context, OnWebviewPageFinished onWebviewPageFinished) {
        if (myWebViewClient == null) {
            myWebViewClient = new WebViewClientForDaq2(context, onWebviewPageFinished);
        }
        myWebViewClient.onWebviewPageFinished = onWebviewPageFinished;
        myWebViewClient.context = context;
        return myWebViewClient;
    }

    public WebViewClientForDaq2(OnWebviewPageFinished onWebviewPageFinished) {
        this.onWebviewPageFinished = onWebviewPageFinished;

    }
    /**
     * Set on the first getInstance call only; instances made with new are separate.
     */
    private static WebViewClientForDaq2 myWebViewClient;

    private OnWebviewPageFinished onWebviewPageFinished;
    private Activity context;

    public WebViewClientForDaq2() {
    }

    public WebViewClientForDaq2(Activity context, OnWebviewPageFinished onWebviewPageFinished) {
        this.onWebviewPageFinished = onWebviewPageFinished;
        this.context = context;
    }


    /**
     * Returns true for every link, so the WebView never runs a navigation itself; the fixed
     * sub-site URL is the only one loaded in this view, through loadUrl.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Stays empty when the link has no tfwl pair, which sends it on to the host checks.
        String tfwl = "";
        System.out.println("zb----------------->" + url);
        if (url.startsWith("tel:")) {
            Intent intent =
                    new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse(url));
            context.startActivity(intent);
            return true;
        }else if(url.contains("weixin://wap/pay?")){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app for the pay scheme: the link is consumed and nothing opens
            }
            return true;
        }
            // Any scheme not matched above, such as mailto:, is consumed with nothing opened.
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return true;
        }
        // Only this exact string matches; its https form falls through to the activity routing.
        if (url.equals("http://sub-site.example/")) {
            view.loadUrl(url);
            return true;
        }

        // The last tfwl value after the first '?' wins, so "?x=1&tfwl=dravevel" gives "dravevel". A
        // pair without '=' throws and ends the scan, keeping what was found so far.
        try {
            if (url.contains("?")) {
                String substring = url.split("\\?")[1];
                String[] split = substring.split("\\&");
                for (int i = 0; i < split.length; i++) {
                    String[] split1 = split[i].split("\\=");
                    if (split1[0].equals("tfwl")) {
                        tfwl = split1[1];
                    }
                }
            }
        } catch (Exception e) {
        }
        if(url.contains("weixin://wap/pay?")){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return true;
        }
        // tfwl=dravevel takes precedence over the host tests: the link is switched to https and
        // opened in WebActivity4WLY as a new task.
        if (tfwl.equals("dravevel")) {
            String replace = url.replace("http://", "https://");
            Intent intent = new Intent(context, WebActivity4WLY.class);
            intent.putExtra("title", "掌上管");
            intent.putExtra("htmlUrl", replace);
            intent.putExtra("params", "region=" + "510000");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (url.contains("http://203.0.113.10:10097") || url.contains("https://203.0.113.10:10097/") || url.contains("portal-test.example")) {
            Intent intent = new Intent(context, WebActivity4.class);
            intent.putExtra("title", "掌上管");
            intent.putExtra("htmlUrl", url);
            intent.putExtra("params", "region=" + "510000");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }else {
            Intent intent = new Intent(context, WebActivity2.class);
            intent.putExtra("share", "文旅要闻");
            intent.putExtra("title", "掌上管");
            intent.putExtra("htmlUrl", url);
            intent.putExtra("params", "region=" + "510000");
            context.startActivityForResult(intent, 100);
            return true;
        }
    }

    /**
     * Runs on a background thread; flagged URLs get a response with no data, so they are not
     * fetched.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (AdUrlUtils.hasAd(context, url)) {
            return new WebResourceResponse(null, null, null);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (onWebviewPageFinished != null)
            onWebviewPageFinished.onFinished();
    }

    /**
     * Older String overload; the platform's default request overload forwards here.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (AdUrlUtils.hasAd(context, url)) {
            return new WebResourceResponse(null, null, null);
        }

        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Any certificate error cancels the load and nothing is reported.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * Empty, and the request overload is not overridden, so main-frame errors end here and the
     * caller is never told.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * onFinished carries no URL, so the callback can't tell which page ended.
     */
    public interface OnWebviewPageFinished {
        void onFinished();
    }
}
