package com.dravevel.resource.resource.investigation.newutils;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** X5's chrome client that hands a page's file inputs to the screen and lets pages use the location. */
public class WebChromeClientForX5 extends WebChromeClient {

    private final OpenFileChooserCallBack callBack;

    public WebChromeClientForX5(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        callBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        String[] types = params == null ? null : params.getAcceptTypes();
        callBack.openFileChooserCallBack5(filePathCallback, types != null && types.length > 0 ? types[0] : "");
        return true;
    }

    /** The screen asked for the location permission before loading an https page. */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        callback.invoke(origin, true, false);
    }

    /** The screen that picks files for a page's file input. */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uriValueCallback, String acceptType);

        void openFileChooserCallBack5(ValueCallback<Uri[]> filePathCallback, String acceptType);
    }
}
