/*
 * Routes link clicks from an Android WebView and reports on its page loads.
 * shouldOverrideUrlLoading runs a fixed order of checks. The home URL loads in place, and a
 * bottom-menu link posts an IndexEvent. tel: and the weixin pay link go to outside apps, and other
 * non-http links are dropped. Remaining http(s) links open in WebActivity4WLY, WebActivity4 or
 * WebActivity2, chosen by their tfwl query value or host. URLs that AdUrlUtils.hasAd flags get an
 * empty response, and page finish and load errors go to the optional callbacks, which getInstance
 * overwrites on its one static client.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravevel.baselib.bean.IndexEvent;
import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.bean.SubMenu;
import com.dravevel.resource.resource.investigation.utils.AdUrlUtils;
import com.dravevel.resource.resource.investigation.web.WebActivity2;
import com.dravevel.resource.resource.investigation.web.WebActivity4;
import com.dravevel.resource.resource.investigation.web.WebActivity4WLY;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class WebViewClientForDaq extends WebViewClient {


    /**
     * One shared instance per process. Later calls replace the finished callback and the context
     * with the caller's; homeurl and the error callback stay null on this path.
     */
    public static WebViewClientForDaq getInstance(Activity context, OnWebviewPageFinished onWebviewPageFinished) {
        if (myWebViewClient == null) {
            myWebViewClient = new WebViewClientForDaq(context, onWebviewPageFinished);
        }
        myWebViewClient.onWebviewPageFinished = onWebviewPageFinished;
        myWebViewClient.context = context;
        return myWebViewClient;
    }

    /**
     * Created on the first getInstance call and kept for the process; the constructors never set
     * it, so clients built with new are separate from it.
     */
    private static WebViewClientForDaq myWebViewClient;

    private List<SubMenu> menus = new ArrayList<>();
    private OnWebviewPageFinished onWebviewPageFinished;
    private Activity context;
    /**
     * Set only by the four-argument constructor. While null the home-page check is skipped, so
     * every link, the home page included, goes through the routing below.
     */
    private String homeurl;

    public WebViewClientForDaq() {
    }

    public WebViewClientForDaq(Activity context, OnWebviewPageFinished onWebviewPageFinished) {
        this.onWebviewPageFinished = onWebviewPageFinished;
        this.context = context;
    }

    /**
     * Set only by the three- and four-argument constructors; otherwise it stays null and both
     * onReceivedError overloads report nothing.
     */
    private OnWebviewError onWebviewPageErrored;

    public WebViewClientForDaq(Activity context, OnWebviewPageFinished onWebviewPageFinished, OnWebviewError onWebviewPageErrored) {
        this.onWebviewPageFinished = onWebviewPageFinished;
        this.onWebviewPageErrored = onWebviewPageErrored;
        this.context = context;
    }

    public WebViewClientForDaq(Activity context, String homeurl, OnWebviewPageFinished onWebviewPageFinished, OnWebviewError onWebviewPageErrored) {
        this.onWebviewPageFinished = onWebviewPageFinished;
        this.onWebviewPageErrored = onWebviewPageErrored;
        this.context = context;
        this.homeurl=homeurl;
    }

    public WebViewClientForDaq(OnWebviewPageFinished onWebviewPageFinished) {
        this.onWebviewPageFinished = onWebviewPageFinished;

    }

    /**
     * Returning true consumes the link and the WebView loads nothing itself. The checks run in
     * order and the first match wins, so a bottom-menu link that is also a tel: link posts
     * IndexEvent instead of opening the dialer.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Timber.e("zb----------------->2" + url);
        //如果加载的页面是首页
        if (homeurl != null && url.replace("https://","http://").equals(homeurl.replace("https://","http://"))){
            return super.shouldOverrideUrlLoading(view, url);
        }

        //判断底部菜单
        // buttomData holds the bottom menu as a JSON array of SubMenu. A link that equals an entry
        // exactly posts IndexEvent with its index as text (the third entry gives "2") and is
        // consumed. Bad JSON or any exception ends the check, and routing continues below.
        String buttomData = SPUtils.getInstance().getString("buttomData", "");
        try {
            if (!TextUtils.isEmpty(buttomData)) {
                List<SubMenu> lists = new Gson().fromJson(buttomData, new TypeToken<ArrayList<SubMenu>>() {
                }.getType());
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getLink().equals(url)) {//如果是底部菜单 回到和部
                        EventBus.getDefault().post(new IndexEvent(""+i));
                        return true;
                    }
                }
            }
        }catch (Exception e){}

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
        // Any scheme not handled above, such as mailto: or intent:, is consumed with nothing
        // opened.
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return true;
        }
        // Only this exact string matches, not its https form. It is loaded in the current view,
        // and returning true keeps the WebView from also running the original navigation.
        if (url.equals("http://sub-site.example/")) {
            view.loadUrl(url);
            return true;
        }
        // tfwl is read from the text between the first and second '?', split on '&' and '='. The
        // last tfwl pair wins, so "?a=1&tfwl=dravevel" gives "dravevel". "tfwl=" with no value
        // throws and keeps the value found so far, and a fragment stays attached, so
        // "tfwl=dravevel#top" does not match below.
        String tfwl = "";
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
        // 判断是哪个页面
        if (tfwl.equals("dravevel")) {
            // A tfwl of dravevel wins over the host checks: the link is rewritten to https and
            // opened in WebActivity4WLY as a new task.
            String replace = url.replace("http://", "https://");
            Intent intent = new Intent(context, WebActivity4WLY.class);
            intent.putExtra("title", "掌上管");
            intent.putExtra("htmlUrl", replace);
            intent.putExtra("params", "region=" + SPUtils.getInstance().getString("region"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (url.contains("http://203.0.113.10:10097") || url.contains("https://203.0.113.10:10097/") || url.contains("portal-test.example")) {
            Intent intent = new Intent(context, WebActivity4.class);
            intent.putExtra("title", "掌上管");
            intent.putExtra("htmlUrl", url);
            intent.putExtra("params", "region=" + SPUtils.getInstance().getString("region"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }else {
            Intent intent = new Intent(context, WebActivity2.class);
            intent.putExtra("title", "掌上管");
            intent.putExtra("htmlUrl", url);
            intent.putExtra("params", "region=" + SPUtils.getInstance().getString("region"));
            context.startActivityForResult(intent, 100);
            return true;
        }
    }

    /**
     * Called by WebView on a background thread for each resource; a URL that AdUrlUtils.hasAd
     * flags gets a response with no type, encoding or data, so it is not fetched from the network.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (AdUrlUtils.hasAd(context, url)) {
            return new WebResourceResponse(null, null, null);
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * The finished URL is not passed on, so the callback cannot tell which page ended.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (onWebviewPageFinished != null)
            onWebviewPageFinished.onFinished();
    }

    /**
     * Older String entry point; the platform's default version of the request overload forwards
     * here, so one URL can be checked by hasAd twice.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (AdUrlUtils.hasAd(context, url)) {
            return new WebResourceResponse(null, null, null);
        }

        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Every certificate error cancels the load and nothing is reported from here.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }


    /**
     * Only calls super, so HTTP error statuses such as 404 never reach onErrored.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload also fires for subresources: their descriptions containing TIMED_OUT reach
        // onErrored here. super passes main-frame errors on to the legacy overload below, which
        // reports them once.
        Log.e("onReceivedError---------", error.getDescription().toString());
        if (error.getDescription().toString().contains("TIMED_OUT") && !request.isForMainFrame()) {
            if (onWebviewPageErrored != null)
                onWebviewPageErrored.onErrored();
        }
        super.onReceivedError(view, request, error);
    }

    /**
     * Each error here, whatever its code, calls onErrored once; errorCode and failingUrl are only
     * logged and description is ignored.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("onReceivedError---------", errorCode + "----" + failingUrl);
        if (onWebviewPageErrored != null)
            onWebviewPageErrored.onErrored();
    }

    public interface OnWebviewPageFinished {
        void onFinished();
    }

    public interface OnWebviewError {
        void onErrored();
    }
}
