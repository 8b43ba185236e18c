/*
 * Routes the URLs, resource requests and page events of a WebView shown in an activity.
 * shouldOverrideUrlLoading sorts each URL by pattern: attachment links start an authenticated
 * download (getToken fetches a token when none is stored, then downFile fetches the file's name
 * and hands the transfer to Download, whose handler opens the finished file). A task-center URL
 * posts a refresh event and closes the activity, while dial and pay schemes go to system intents.
 * Map links go through getValueByName and toGeoApp to an installed map app. The activity and
 * page-finished callback fields are read by all of these paths, and every download path that ends
 * hides the loading indicator it showed.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.base.MyApplication;
import com.dravevel.resource.resource.investigation.bean.OaRefreshEvent;
import com.dravevel.resource.resource.investigation.download.net.Download;
import com.dravevel.resource.resource.investigation.utils.AdUrlUtils;
import com.dravevel.resource.resource.investigation.web.NoticeFileUtils;
import com.dravevel.resource.resource.investigation.web.WebActivity2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class WebViewClientForX5WLY extends WebViewClient {
    /**
     * Process-wide instance handed out by getInstance; it keeps whatever activity and callback it
     * was last given.
     */
    private static WebViewClientForX5WLY myWebViewClient;
    /**
     * Run on each onPageFinished; when null, page completion is ignored.
     */
    private OnWebviewPageFinished onWebviewPageFinished;
    /**
     * Host activity used for the UI thread, intents, toasts, finish and the ad check; the last two
     * constructors leave it null.
     */
    private Activity context;

    public WebViewClientForX5WLY(Activity context, OnWebviewPageFinished onWebviewPageFinished) {
        this.onWebviewPageFinished = onWebviewPageFinished;
        this.context = context;
    }

    public WebViewClientForX5WLY(OnWebviewPageFinished onWebviewPageFinished) {
        this.onWebviewPageFinished = onWebviewPageFinished;
    }

    public WebViewClientForX5WLY() {
    }

    /**
     * Creates the shared instance once, then overwrites its callback and activity on every call,
     * so the latest caller receives all later events, including the callbacks of requests started
     * before the swap, since those read the fields when they run.
     */
    public static WebViewClientForX5WLY getInstance(Activity context, OnWebviewPageFinished onWebviewPageFinished) {
        if (myWebViewClient == null) {
            myWebViewClient = new WebViewClientForX5WLY(context, onWebviewPageFinished);
        }
        myWebViewClient.onWebviewPageFinished = onWebviewPageFinished;
        myWebViewClient.context = context;
        return myWebViewClient;
    }

    /**
     * 可以在这个回调里面处理tel协议和微信h5支付
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("zb----------------->3" + url);
        // Attachment download links are never loaded in the WebView; they start the token and
        // download chain instead.
        if (url.contains("https://oa.example/app/x_processplatform_assemble_surface/jaxrs/attachment/download/")) {
            try {
                // Only a WebActivity2 host has a loading indicator; for any other activity the
                // download runs with no visible progress.
                if (context instanceof WebActivity2)
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((WebActivity2) context).loading.showLoading();
                        }
                    });
                // A stored token is used directly; with none stored, getToken fetches one and then
                // calls downFile itself.
                String token = SPUtils.getInstance().getString("oa_token", "");
                if (token.isEmpty()) {
                    getToken(url);
                } else {
                    downFile(url, token);
                }
            } catch (Exception e) {
            }
            // True is returned even if starting the download threw, so the link is consumed either
            // way.
            return true;
        }
        /**
         * 刷新待办事项
         */
        if (url.contains("appMobile.html?app=process.TaskCenter")) {
            System.out.println("zb----------------->4刷新" + url);
            // Subscribers to OaRefreshEvent reload their to-do data, then the host activity is
            // finished one second later on the handler's thread.
            EventBus.getDefault().post(new OaRefreshEvent(true));
            if (handler != null)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.finish();
                    }
                }, 1000);
            return true;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(intent);
            return true;
        }
        // Matches the pay scheme anywhere in the URL and hands it to whichever app handles it.
        if (url.contains("weixin://wap/pay?")) {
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
        if (url.startsWith("http://") || url.startsWith("https://")) {
            //高德或者百度地图跳转
            if (url.startsWith("http://m.amap.com/callAPP") || url.startsWith("https://m.amap.com/callAPP")
                    || url.startsWith("https://gaode.com/regeo")) {
                String geoAppUrl = null;
                try {
                    // The whole URL is decoded before getValueByName splits it, so percent-encoded
                    // values such as poiname arrive as readable text.
                    geoAppUrl = URLDecoder.decode(url, "utf-8");
                } catch (Exception e) {
                    return true;
                }
                if (!geoAppUrl.isEmpty()) {
                    try {
                        toGeoApp(geoAppUrl);
                    } catch (NumberFormatException e) {
                        // lat or lon missing or not a number: nothing is opened
                    }
                }
                return true;
            }
            // Ordinary web links that are not map links get the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Any other scheme not matched above is consumed and nothing is opened.
        return true;
    }

    /**
     * new Handler() binds to the looper of the thread constructing this client, so construction
     * must happen on a thread that has one, typically the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Asks the SSO endpoint for a token for the stored account, falling back to the stored phone
     * number, and passes it to downFile; the token is not stored here, so each later download
     * without a saved token fetches a new one.
     */
    private void getToken(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String account = SPUtils.getInstance().getString("account");
        // TextUtils.isEmpty covers both a null and an empty account before the fallback.
        if (TextUtils.isEmpty(account)) {
            account = SPUtils.getInstance().getString("phone");
        }
        Request request = new Request.Builder()
                .url("https://203.0.113.10:10097/oa/sso/token?account=" + account)
                .build();

        // OkHttp runs these callbacks on a background thread, so indicator changes are posted with
        // runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (context instanceof WebActivity2)
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((WebActivity2) context).loading.hideLoading();
                        }
                    });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonParser parser = new JsonParser();
                    // Expects a body shaped like {"data":{"token":...}}; a non-JSON body or a
                    // missing field throws into the catch, which only hides the indicator.
                    JsonObject jsonObject = parser.parse(response.body().string()).getAsJsonObject();
                    String token = jsonObject.get("data").getAsJsonObject().get("token").getAsString();
                    downFile(url, token);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (context instanceof WebActivity2)
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((WebActivity2) context).loading.hideLoading();
                            }
                        });
                }
            }
        });

    }

    /**
     * Makes two requests with the same token: a metadata request for the file name, then Download
     * fetching the original URL. Example: ".../attachment/download/abc" asks ".../attachment/abc"
     * for metadata.
     */
    private void downFile(String url, String token) {
        OkHttpClient client = new OkHttpClient();
        // replace removes every "download/" occurrence, and the token goes in the x-token header.
        Request request = new Request.Builder().url(url.replace("download/", ""))
                .addHeader("x-token", token)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (context instanceof WebActivity2)
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((WebActivity2) context).loading.hideLoading();
                        }
                    });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonParser parser = new JsonParser();
                String name = "";
                try { // an error or non-JSON answer (such as an expired token) downloads nothing
                    JsonObject jsonObject = parser.parse(response.body().string()).getAsJsonObject();
                    // The name comes from data.name, reduced by fileNameOf to its last path
                    // segment.
                    name = fileNameOf(jsonObject.get("data").getAsJsonObject().get("name").getAsString());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                String fileName = name;
                Log.d("downFile", "File name: " + fileName);
                // Names that are empty or point at the folder itself or its parent stop the
                // download and hide the indicator.
                if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                    if (context instanceof WebActivity2)
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((WebActivity2) context).loading.hideLoading();
                            }
                        });
                    return;
                }
                // The Download handler runs on the main looper; message 0 shows the indicator, 2
                // hides it, and 1 hides it and then opens the saved file.
                new Download(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 0:
                                if (context instanceof WebActivity2)
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((WebActivity2) context).loading.showLoading();
                                        }
                                    });
                                break;
                            case 2:
                                if (context instanceof WebActivity2)
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((WebActivity2) context).loading.hideLoading();
                                        }
                                    });
                                break;
                            case 1:
                                if (context instanceof WebActivity2)
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((WebActivity2) context).loading.hideLoading();
                                        }
                                    });
                                // The open path is built from the same folder and name given to
                                // download below, so it points at the file just written.
                                NoticeFileUtils.openFileUtils(MyApplication.context, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download/" + fileName.replace("\"", ""));
                                break;
                        }
                    }
                }).download(url, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download",
                        fileName.replace("\"", ""), token);
            }
        });
    }

    /**
     * Strips quotes, then keeps the text after the last '/' and then after the last '\\'. Example:
     * "\"docs/a\\b.pdf\"" gives docs/a\b.pdf, then a\b.pdf, then b.pdf. With no separator
     * lastIndexOf is -1, so substring(0) keeps the whole name; a trailing separator leaves "",
     * which downFile rejects.
     */
    private static String fileNameOf(String name) {
        String base = name.replace("\"", "");
        base = base.substring(base.lastIndexOf('/') + 1);
        return base.substring(base.lastIndexOf('\\') + 1);
    }

    /**
     * Picks how to show the place. With both apps that MapNaviUtils checks installed, it offers a
     * chooser; with one, it builds that app's URI directly; with none, it shows a toast.
     * Double.valueOf throws NumberFormatException for an empty or non-numeric lat or lon, which
     * shouldOverrideUrlLoading catches.
     */
    public void toGeoApp(String url) {
        String poiname;
        String lat;
        String lon;

        poiname = getValueByName(url, "poiname");
        lat = getValueByName(url, "lat");
        lon = getValueByName(url, "lon");

        if (MapNaviUtils.isGdMapInstalled() && MapNaviUtils.isBaiduMapInstalled()) {
            MapNaviUtils.showMapChooser(context, Double.valueOf(lat), Double.valueOf(lon),
                    poiname);
        } else if (MapNaviUtils.isGdMapInstalled()) {
            // This branch never parses lat and lon, so their text goes into the URI as received.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StringBuilder stringBuilder = new StringBuilder();

            // poiname, lat and lon are appended as decoded text without re-encoding.
            stringBuilder.append("androidamap://viewMap?sourceApplication=appname")
                    .append("&poiname=").append(poiname).append("&lat=").append(lat)
                    .append("&lon=").append(lon).append("&dev=1");
            intent.setData(Uri.parse(stringBuilder.toString()));
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // A failed start here, including ActivityNotFoundException, only shows a toast.
                Toast.makeText(context, "未安装高德地图", Toast.LENGTH_SHORT).show();
            }
        } else if (MapNaviUtils.isBaiduMapInstalled()) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only this branch runs the coordinates through GCJ02ToBD09 before building the URI;
            // the others pass lat and lon unchanged.
            LatLng latLng = MapNaviUtils.GCJ02ToBD09(new LatLng(Double.valueOf(lat), Double.valueOf(lon)));
            String latitude = "" + latLng.latitude;
            String longitude = "" + latLng.longitude;
            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                    + latitude + "," + longitude
                    + "|name:" + poiname + "&mode=driving"));
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "未安装百度地图", Toast.LENGTH_SHORT).show();
            }
        } else {
//不启动导航
            Toast.makeText(context, "未安装高德和百度地图", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 取url查询串中第一个名为pram的参数的值，没有时返回空串
     */
    public String getValueByName(String url, String pram) {
        String value = "";
        String keyValue[];
        // Example: "x?lat=30.5&lon=120.1" with pram "lon" splits "lat=30.5&lon=120.1" into two
        // pairs and returns "120.1". Without a '?', indexOf is -1 and the whole URL is searched.
        String pramAll = url.substring(url.indexOf("?") + 1);
        keyValue = pramAll.split("&");
        for (int i = 0; i < keyValue.length; i++) {
            // Matching on pram plus "=" keeps "lat" from matching a pair such as "latitude=1".
            if (keyValue[i].startsWith(pram + "=")) {
                value = keyValue[i].substring(pram.length() + 1);
                break;
            }
        }
        return value;
    }

    /**
     * Single callback the host supplies to react when a page finishes loading.
     */
    public interface OnWebviewPageFinished {
        void onFinished();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (onWebviewPageFinished != null)
            onWebviewPageFinished.onFinished();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // A URL that AdUrlUtils.hasAd flags gets an empty response with no MIME type, encoding or
        // stream, so nothing is fetched for it.
        if (AdUrlUtils.hasAd(context, url)) {
            return new WebResourceResponse(null, null, null);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // This overload applies the same ad rule as the string one, using the request's URL.
        String url = webResourceRequest.getUrl().toString();
        if (AdUrlUtils.hasAd(context, url)) {
            return new WebResourceResponse(null, null, null);
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * 证书校验出错回调
     *
     * @param webView
     * @param sslErrorHandler
     * @param sslError
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The load stops at any certificate error, with no prompt shown to the user.
        sslErrorHandler.cancel();// 证书无效时不继续加载
    }

    /**
     * 处理http错误信息，资源加载失败回调
     *
     * @param webView
     * @param errorCode
     * @param description 错误描述
     * @param failingUrl  错误页面
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }
}
