/*
 * Routes the platform WebView's file-chooser requests to an OpenFileChooserCallBack supplied at
 * construction. The callback receives the page's value callback and the accepted types, and it
 * must answer with the picked files. Newer WebViews call onShowFileChooser. Older ones call
 * openFileChooser by name.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hands a page's file chooser to the screen, which picks the file and answers the callback. */
public class WebChromeClientForDaq extends WebChromeClient {

    /**
     * Implemented by the screen that picks files; each method must eventually pass a result to the
     * given ValueCallback.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void openFileChooserCallBack5(ValueCallback<Uri[]> uploadFile, String acceptType);
    }

    private final OpenFileChooserCallBack callBack;

    public WebChromeClientForDaq(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    /** The chooser of pages on Android 4.1 to 4.4. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // No @Override: the framework class has no such method, so the WebView reaches it by its
        // name and signature. The capture argument is dropped.
        callBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        String[] types = params == null ? null : params.getAcceptTypes();
        callBack.openFileChooserCallBack5(filePathCallback, types == null ? "" : String.join(",", types));
        // Returning true claims the request, so the callback must later be invoked, even with
        // null, before the page can open another chooser.
        return true;
    }
}
