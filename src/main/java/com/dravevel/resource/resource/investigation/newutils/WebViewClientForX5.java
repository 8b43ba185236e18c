/*
 * Routes link clicks and resource requests for an X5 WebView from com.tencent.smtt.
 * shouldOverrideUrlLoading checks in order. Links naming the local file host go to
 * RequestHtmlData.loadFileLocal, and tel: and the weixin pay link go to outside apps. Other
 * non-http links are dropped, and map callback links are decoded and handed to an installed map
 * app through toGeoApp and getValueByName. Remaining http(s) links open in WebActivity4 or
 * WebActivity2, chosen by tfwl value, host and the current activity. Flagged ad URLs get an empty
 * response, onPageFinished passes the finished URL on, and getInstance shares one static client
 * whose callback and context each caller overwrites.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.dravevel.baselib.base.AppManager;
import com.dravevel.resource.resource.investigation.utils.AdUrlUtils;
import com.dravevel.resource.resource.investigation.web.RequestHtmlData;
import com.dravevel.resource.resource.investigation.web.WebActivity2;
import com.dravevel.resource.resource.investigation.web.WebActivity4;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;

public class WebViewClientForX5 extends WebViewClient {



    /**
     * One shared instance. Later calls replace the finished callback and the context with the
     * caller's.
     */
    public static WebViewClientForX5 getInstance(Context context, OnWebviewPageFinished onWebviewPageFinished) {
        if (myWebViewClient == null) {
            myWebViewClient = new WebViewClientForX5(context, onWebviewPageFinished);
        }
        myWebViewClient.onWebviewPageFinished = onWebviewPageFinished;
        myWebViewClient.context = context;
        return myWebViewClient;
    }
    public WebViewClientForX5(OnWebviewPageFinished onWebviewPageFinished) {
        this.onWebviewPageFinished = onWebviewPageFinished;

    }
    /**
     * Created on the first getInstance call; instances made with new are separate.
     */
    private static WebViewClientForX5 myWebViewClient;

    private OnWebviewPageFinished onWebviewPageFinished;
    /**
     * A plain Context, not an Activity, so the activity-routing intents below add NEW_TASK, which
     * starting from a non-Activity context requires.
     */
    private Context context;

    public WebViewClientForX5() {
    }

    public WebViewClientForX5(Context context, OnWebviewPageFinished onWebviewPageFinished) {
        this.onWebviewPageFinished = onWebviewPageFinished;
        this.context = context;
    }


    /**
     * Returns true for every link except when super is reached from the WebActivity4 check, so
     * otherwise the WebView never runs a navigation on its own.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("hx----------------->" + url);

        //本地loacl域名
        if (url.contains("files.example")) {
            // Reached for any link containing the file host, before any scheme check; a failing
            // local load is swallowed and the link is still consumed.
            try {
                RequestHtmlData.loadFileLocal(url);
            } catch (Exception e) {

            }
            return true;
        }
        if (url.startsWith("tel:")) {
            Intent intent =
                    new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse(url));
            context.startActivity(intent);
            return true;
        } else if (url.contains("weixin://wap/pay?")) {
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

        // Any remaining scheme other than http or https, such as mailto:, is consumed with nothing
        // opened.
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return true;
        }

        // The whole link is URL-decoded as UTF-8 before its query is read, so "poiname=A%20B"
        // gives "A B" and a '+' becomes a space. If decoding fails geoAppUrl stays empty, nothing
        // opens and the link is still consumed.
        if (url.startsWith("http://m.amap.com/callAPP") || url.startsWith("https://m.amap.com/callAPP") || url.startsWith("https://gaode.com/regeo")) {
            String geoAppUrl = "";
            try {
                geoAppUrl = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
            }
            try {
                if (!geoAppUrl.isEmpty())
                    toGeoApp(geoAppUrl);
            } catch (NumberFormatException e) {
                // lat or lon missing or not a number: nothing is opened
            }
            return true;
        } else if (url.equals("http://sub-site.example/")) {
            view.loadUrl(url);
            return true;
        }

        // The last tfwl value after the first '?' wins, so "?a=1&tfwl=dravevel" gives "dravevel". A
        // pair without '=' throws and ends the scan.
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
        if (url.contains("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return true;
        }
        // Here tfwl=dravevel opens WebActivity4 over https, not WebActivity4WLY.
        if (tfwl.equals("dravevel")) {
            String replace = url.replace("http://", "https://");
            Intent intent = new Intent(context, WebActivity4.class);
            intent.putExtra("title", "掌上管");
            intent.putExtra("htmlUrl", replace);
            intent.putExtra("params", "region=510000");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (url.contains("http://203.0.113.10:10097") || url.contains("portal-test.example")) {
            if (AppManager.Companion.getInstance().currentActivity() instanceof WebActivity4) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            Intent intent = new Intent(context, WebActivity4.class);
            intent.putExtra("title", "掌上管");
            intent.putExtra("htmlUrl", url);
            intent.putExtra("params", "region=510000");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else {
            Intent intent = new Intent(context, WebActivity2.class);
            intent.putExtra("title", "掌上管");
            intent.putExtra("htmlUrl", url);
            intent.putExtra("params", "region=510000");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }


    /**
     * Reads poiname, lat and lon from the decoded map link. With both apps installed, the choice
     * is left to MapNaviUtils; otherwise the installed app is started. An empty or non-numeric lat
     * or lon makes Double.valueOf throw NumberFormatException in the MapNaviUtils and Baidu
     * branches, which shouldOverrideUrlLoading catches.
     */
    public void toGeoApp(String url) {
        String poiname = getValueByName(url, "poiname");
        String lat = getValueByName(url, "lat");
        String lon = getValueByName(url, "lon");

        if (MapNaviUtils.isGdMapInstalled() && MapNaviUtils.isBaiduMapInstalled()) {
            MapNaviUtils.showMapChooser(context, Double.valueOf(lat), Double.valueOf(lon), poiname);
        } else if (MapNaviUtils.isGdMapInstalled()) {
            // Here lat, lon and poiname go into the androidamap URI as text, unparsed and
            // unencoded, so this branch never throws NumberFormatException and bad values reach
            // the map app as they are.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 将功能Scheme以URI的方式传入data
            Uri uri = Uri.parse("androidamap://viewMap?sourceApplication=" + "appname" +
                    "&poiname=" + poiname + "&lat=" + lat + "&lon=" + lon + "&dev=" + 1);
            intent.setData(uri);
            // A failed start, for example when no app handles the androidamap scheme, shows a
            // toast instead of crashing.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "未安装高德地图", Toast.LENGTH_SHORT).show();
            }
        } else if (MapNaviUtils.isBaiduMapInstalled()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only this branch runs lat and lon through MapNaviUtils.GCJ02ToBD09 before use; the
            // Gaode branch passes them unchanged.
            LatLng latLng = MapNaviUtils.GCJ02ToBD09(new LatLng(Double.valueOf(lat), Double.valueOf(lon)));
            String latitude = latLng.latitude + "";
            String longitude = latLng.longitude + "";
            // The destination is given as "latlng:lat,lon|name:poiname" with driving mode.
            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:" + poiname + "&mode=driving");
            intent.setData(uri);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "未安装百度地图", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "未安装高德和百度地图", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the value of the first pair whose key is name. For "lat", "relat=5&lat=3" gives "3".
     * Without a '?', indexOf gives -1, so the whole URL is scanned. A missing name gives "".
     */
    public String getValueByName(String url, String name) {
        url = url.substring(url.indexOf("?") + 1);
        String[] split = url.split("&");
        for (String s : split) {
            if (s.startsWith(name + "=")) {
                // The value is everything after the first '=', a fragment included, so
                // "lon=104.06#top" yields "104.06#top" and Double.valueOf later throws.
                return s.substring(name.length() + 1);
            }
        }
        return "";
    }


    /**
     * The finished URL is passed on, and the println runs only when a callback is set.
     */
    @Override
    public void onPageFinished(WebView view, final String url) {

        if (onWebviewPageFinished != null) {
            System.out.println("hxonPageFinished------?" + url);
            onWebviewPageFinished.onFinished(url);
        }
    }

    /**
     * Flagged URLs get a response with no type, encoding or data, so they are not fetched.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        System.out.println("hxshouldInterceptRequest------?" + url);
        if (AdUrlUtils.hasAd(context, url)) {
            return new WebResourceResponse(null, null, null);
        }

        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Same ad check for the request overload, with the URL taken from request.getUrl().
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        System.out.println("hxshouldInterceptRequest------?" + url);
        if (AdUrlUtils.hasAd(context, url)) {
            return new WebResourceResponse(null, null, null);
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Every certificate error cancels the load and nothing is reported.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    /**
     * Empty: load errors are neither shown nor passed to the caller.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    /**
     * Unlike the other clients' callbacks, onFinished gets the finished URL.
     */
    public interface OnWebviewPageFinished {
        void onFinished(String url);
    }
}
