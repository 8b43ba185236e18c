/*
 * Robolectric tests for WebActivity2, each opening the screen through the shared open helper and
 * then driving its title bar, chrome client and web view client directly. The web helper reaches
 * the inner android WebView through a shadow, which records loaded URLs, JavaScript interfaces and
 * goBack calls. The tests check the title bar and bridge, that an https page waits for the
 * location permission, that a file chooser answers each page callback once, and that an OA
 * attachment link is downloaded and opened, with a spinner that clears when the download fails.
 */
package com.dravevel.resource.resource.investigation.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.TestHost;
import com.dravevel.resource.resource.investigation.newutils.ProgressWebViewForX5;
import com.dravevel.resource.resource.investigation.newutils.WebViewClientForX5WLY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen, its title bar and bridge, the location prompt, a file input and an OA attachment. */
@RunWith(RobolectricTestRunner.class)
public class WebActivity2Test {

    /**
     * The application, not the activity, is where the attachment test looks for the started VIEW
     * intent, so it reads shadowOf(app).
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Passes the title and page URL as the "title" and "htmlUrl" extras, and setup() takes the
     * activity through create, start and resume, so any load made at start-up has happened before
     * the activity is returned.
     */
    static WebActivity2 open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity2.class)
                .putExtra("title", "掌上管").putExtra("htmlUrl", url);
        return Robolectric.buildActivity(WebActivity2.class, intent).setup().get();
    }

    /**
     * ProgressWebViewForX5 wraps another view, and the cast assumes getView() returns an
     * android.webkit.WebView, which ShadowWebView needs in order to record loads, JavaScript
     * interfaces and back navigation.
     */
    static ShadowWebView web(WebActivity2 activity) {
        ProgressWebViewForX5 x5 = activity.findViewById(R.id.wv_web_activity);
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    @Test
    public void showsTitleBarLoadsPageWithBridgeAndBackAndCloseAct() {
        // A plain http URL is loaded at once, with no permission prompt, unlike the https case
        // below.
        String url = "http://203.0.113.10:10097/h5/home.html";
        WebActivity2 activity = open(url);
        MTitleBar bar = activity.findViewById(R.id.web_ll_title);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(url, web(activity).getLastLoadedUrl());
        // "android" is the name under which the RequestHtmlData bridge is exposed to page scripts.
        assertTrue(web(activity).getJavascriptInterface("android") instanceof RequestHtmlData);

        ProgressWebViewForX5 x5 = activity.findViewById(R.id.wv_web_activity);
        // The title is fed in as the chrome client would feed it for a loaded page, and the bar
        // shows that text.
        x5.getWebChromeClient().onReceivedTitle(x5, "首页");
        assertEquals("首页", ((TextView) bar.findViewById(R.id.title_bar_title)).getText().toString());
        View close = bar.findViewById(R.id.title_bar_close);
        assertEquals(View.VISIBLE, close.getVisibility());

        // With back history available, the left button calls goBack once and leaves the activity
        // open; only the close button finishes it.
        web(activity).setCanGoBack(true);
        bar.findViewById(R.id.title_bar_left).performClick();
        assertEquals(1, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void httpsPageWaitsForTheLocationPermission() {
        String url = "https://oa.example/app/index.html";
        WebActivity2 activity = open(url);
        // For an https page the first step is a fine-location request, and nothing is loaded until
        // that request is answered.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(null, web(activity).getLastLoadedUrl());
        // The request code 1003 must match the code the activity checks for; a granted result
        // starts the deferred load of the same URL.
        activity.onRequestPermissionsResult(1003, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(url, web(activity).getLastLoadedUrl());
    }

    @Test
    public void fileInputGetsThePickedFile() {
        WebActivity2 activity = open("http://203.0.113.10:10097/h5/home.html");
        ProgressWebViewForX5 x5 = activity.findViewById(R.id.wv_web_activity);
        List<Uri[]> cancelled = new ArrayList<>(), picked = new ArrayList<>();
        // The list's add method serves as the ValueCallback<Uri[]>, and the chooser parameters are
        // null.
        x5.getWebChromeClient().onShowFileChooser(x5, cancelled::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Cancelling the chooser still answers the page, once and with null, so the file input is
        // not left waiting.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, cancelled.size()); // answered with nothing
        assertNull(cancelled.get(0));

        x5.getWebChromeClient().onShowFileChooser(x5, picked::add, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser wraps an ACTION_GET_CONTENT intent in EXTRA_INTENT, the shape that
        // Intent.createChooser produces.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri file = Uri.parse("content://media/external/file/12");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        // A third input opened after the result checks that the answered callback is dropped:
        // picked still holds one entry, and cancelled still holds one.
        x5.getWebChromeClient().onShowFileChooser(x5, value -> { }, null);
        assertEquals(1, picked.size()); // once, not again when the next input opens
        assertArrayEquals(new Uri[] {file}, picked.get(0));
        assertEquals(1, cancelled.size());
    }

    @Test
    public void oaAttachmentLinkFetchesTokenAndFileAndOpensIt() throws Exception {
        SPUtils.getInstance().put("account", "zhangsan");
        WebActivity2 activity = open("http://203.0.113.10:10097/h5/home.html");
        ProgressWebViewForX5 x5 = activity.findViewById(R.id.wv_web_activity);
        String link = "https://oa.example/app/x_processplatform_assemble_surface/jaxrs/attachment/download/att-0001/stream";

        // Returning true means the client handles the attachment link itself instead of letting
        // the web view navigate to it.
        assertTrue(x5.getWebViewClient().shouldOverrideUrlLoading(x5, link));

        Intent view = TestHost.value("the file opened", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        // The MIME type and the encoded file name in the VIEW intent follow the attachment's
        // download name, not the id in the link.
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().endsWith("/download/" + Uri.encode("会议纪要.pdf")));
        File saved = new File(Environment.getExternalStorageDirectory(), "download/会议纪要.pdf");
        // The expected bytes are read from a path relative to the working directory, so the test
        // needs to run from the project root.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/files/minutes.pdf").toPath()),
                Files.readAllBytes(saved.toPath()));
        assertTrue(x5.getWebViewClient() instanceof WebViewClientForX5WLY);
        // Fails if any thread whose name starts with OkHttp is still in Looper.loop after the
        // download.
        assertFalse("an HTTP thread left looping", Thread.getAllStackTraces().entrySet().stream().anyMatch(thread ->
                thread.getKey().getName().startsWith("OkHttp") && Arrays.stream(thread.getValue()).anyMatch(frame ->
                        frame.getClassName().equals("android.os.Looper") && frame.getMethodName().equals("loop"))));

        // an attachment the server doesn't have: the spinner goes and nothing opens
        assertTrue(x5.getWebViewClient().shouldOverrideUrlLoading(x5, link.replace("att-0001", "att-9999")));
        // The loading dialog is already showing when shouldOverrideUrlLoading returns, and it has
        // to close after the failed fetch, with no VIEW intent started.
        assertTrue(activity.loading.isShowing());
        TestHost.await(() -> !activity.loading.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
