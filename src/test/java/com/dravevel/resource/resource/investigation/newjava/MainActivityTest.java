/*
 * Opens MainActivity with a session saved through TestHost and checks what it builds from the
 * backend stub's answers. It covers the tab pager and bottom bar, the fallbacks when the stub is
 * unreachable, and logout on an expired token. It also exercises the home tab WebView's "android"
 * bridge for token refresh, file picking, calling, PDF editing and QR login. Background work is
 * awaited with TestHost's looper-driving waits. Tests that change a global, such as a system
 * property or Build.BRAND, put it back in a finally block.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dravevel.baselib.bean.SkinEvent;
import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.TestHost;
import com.dravevel.resource.resource.investigation.newutils.SelectLinearLayout1;
import com.dravevel.resource.resource.investigation.scan.CustomCaptureActivity;
import com.dravevel.resource.resource.investigation.ui.MainPdfActivity;
import com.dravevel.resource.resource.investigation.web.RequestHtmlData;
import com.dravevel.stub.backend.BackendStub;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen builds its tabs from the stand-in's bottom menus and reacts to its events. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup drives the activity through create, start and resume before it is returned.
     */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * flContainer's adapter is set only once the bottom menus are known, so callers wait for it to
     * be non-null.
     */
    private static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.flContainer);
    }

    /** The bridge the home tab's page calls as "android". */
    private static RequestHtmlData homeBridge(MainActivity activity) {
        // Item 0 is the home tab, whose WebView holds the bridge registered under "android".
        WebFragment3 home = (WebFragment3) ((SectionsPagerAdapter) pager(activity).getAdapter()).getItem(0);
        return (RequestHtmlData) shadowOf(home.mWebView).getJavascriptInterface("android");
    }

    @Test
    public void buildsSortedTabsFromTheMenusAndSwitchesPages() {
        TestHost.loggedIn("13800000001");
        MainActivity activity = open();
        TestHost.await(() -> pager(activity) != null && pager(activity).getAdapter() != null);
        ViewPager pager = pager(activity);
        // Five menus give five pages, and the first three page types show the order after sorting.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(((SectionsPagerAdapter) pager.getAdapter()).getItem(0) instanceof WebFragment3);
        assertTrue(((SectionsPagerAdapter) pager.getAdapter()).getItem(1) instanceof WorkFragment);
        assertTrue(((SectionsPagerAdapter) pager.getAdapter()).getItem(2) instanceof ContactFragment);
        // With five menus the screen opens on index 2, not on the first tab.
        assertEquals(2, pager.getCurrentItem());
        SelectLinearLayout1 bar = activity.findViewById(R.id.sl_linerlayout);
        assertEquals("首页", ((TextView) bar.getChildAt(0)).getText().toString());
        // Clicking the bar's fourth child moves the pager to index 3 and leaves the bar shown.
        bar.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // the background fetches
        TestHost.await(() -> !SPUtils.getInstance().getString("OSSKEY").isEmpty()
                && !SPUtils.getInstance().getString("pdfkey").isEmpty() && !SPUtils.getInstance().getString("time").isEmpty());
        // The fetched menus are saved under bottomData, the cache the fallback test builds tabs
        // from.
        assertFalse(SPUtils.getInstance().getString("bottomData").isEmpty());
    }

    @Test
    public void failedFetchFallsBackToSavedMenusOrToasts() {
        TestHost.loggedIn("13800000001");
        // TestMyApplication points the JVM's proxy settings at the stub, so port 1 makes https
        // calls fail to connect. The old value is kept so it can be restored.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1"); // the stand-in is out of reach
        try {
            MainActivity noCache = open();
            TestHost.await(() -> "服务器异常，请稍后重复".equals(ShadowToast.getTextOfLatestToast()));
            // Without saved menus the failed fetch leaves the pager with no adapter at all.
            assertEquals(null, pager(noCache).getAdapter());

            // The saved menus are out of sort order and one has an empty link. This cached copy
            // alone has to build the four tabs.
            SPUtils.getInstance().put("bottomData", "{\"subMenus\":[{\"name\":\"消息\",\"link\":\"http://a/m\",\"sort\":2},"
                    + "{\"name\":\"首页\",\"link\":\"http://a/h\",\"sort\":3},{\"name\":\"工作台\",\"link\":\"\",\"sort\":1},"
                    + "{\"name\":\"我的\",\"link\":\"http://a/w\",\"sort\":4}]}");
            MainActivity cached = open();
            TestHost.await(() -> pager(cached).getAdapter() != null);
            assertEquals(4, pager(cached).getAdapter().getCount());
            assertEquals(2, pager(cached).getCurrentItem()); // 首页 after sorting; 4 menus pick it
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void expiredSessionLogsOut() {
        // A lifetime of -1000 ms issues a session that has already expired. Its token then
        // overwrites the live one loggedIn saved, while account and phone stay.
        String[] dead = BackendStub.get().issueSession("13800000001", -1000);
        TestHost.loggedIn("13800000001");
        SPUtils.getInstance().put("token", dead[0]);
        MainActivity activity = open();
        // The rejected token makes the activity finish itself and clear the saved token.
        TestHost.await(activity::isFinishing);
        assertEquals("", SPUtils.getInstance().getString("token"));
    }

    @Test
    public void homePageTokenRefreshGivesThePageItsToken() {
        TestHost.loggedIn("13800000001");
        MainActivity activity = open();
        TestHost.await(() -> pager(activity).getAdapter() != null);
        WebFragment3 home = (WebFragment3) ((SectionsPagerAdapter) pager(activity).getAdapter()).getItem(0);
        for (int round = 0; round < 2; round++) { // a later refresh is answered too
            // Each round compares against the token saved before it, so a refresh that leaves
            // tokenw unchanged times out.
            String before = SPUtils.getInstance().getString("tokenw");
            new Thread(homeBridge(activity)::refreshToken).start(); // the page calls the bridge off the main thread
            // The page is answered by loading a javascript:setToken call with the new token, seen
            // as the WebView's last loaded URL.
            TestHost.await(() -> !before.equals(SPUtils.getInstance().getString("tokenw"))
                    && ("javascript:setToken('" + SPUtils.getInstance().getString("tokenw") + "')").equals(shadowOf(home.mWebView).getLastLoadedUrl()));
        }
    }

    @Test
    public void homePageFileInputWhosePickHasNoPathIsAnsweredWithNothing() {
        TestHost.loggedIn("13800000001");
        MainActivity activity = open();
        TestHost.await(() -> pager(activity).getAdapter() != null);
        WebFragment3 home = (WebFragment3) ((SectionsPagerAdapter) pager(activity).getAdapter()).getItem(0);
        // BRAND is a static final field, so ReflectionHelpers changes it, and the finally block
        // restores it for later tests.
        String brand = Build.BRAND;
        try {
            for (String phone : new String[] {brand, "vivo"}) { // the image picker, and vivo's document picker
                ReflectionHelpers.setStaticField(Build.class, "BRAND", phone);
                List<Uri[]> answers = new ArrayList<>();
                // answers::add acts as the ValueCallback, so every value the app hands back to the
                // page is recorded.
                shadowOf(home.mWebView).getWebChromeClient().onShowFileChooser(home.mWebView, answers::add, null);
                Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
                // The pick is a content Uri with no file path here. The page must get exactly one
                // answer, and that answer must be null.
                shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/99")));
                assertEquals(phone, 1, answers.size());
                assertNull(phone, answers.get(0));
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }

    @Test
    public void backNeedsASecondPressAndCallSheetDials() {
        TestHost.loggedIn("13800000001");
        MainActivity activity = open();
        TestHost.await(() -> pager(activity).getAdapter() != null);
        // The first back press only shows the exit toast and leaves the activity open.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The bridge opens the call sheet with the number on phone2, while the phone1 row stays
        // hidden.
        homeBridge(activity).callPhone("13700000012"); // the page's call button
        TestHost.await(() -> activity.findViewById(R.id.ll_call).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.phone1).getVisibility());
        activity.findViewById(R.id.phone2).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000012", dial.getDataString());
        // Dialling also hides the sheet again.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_call).getVisibility());

        // The second back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skinEventRecoloursAndEditedPdfIsUploadedAndSaved() {
        TestHost.loggedIn("13800000001");
        MainActivity activity = open();
        TextView phone = activity.findViewById(R.id.phone1);
        // color_main1 is the text colour before any skin event.
        int blue = activity.getColor(R.color.color_main1);
        assertEquals(blue, phone.getCurrentTextColor());
        // The event is handled before post returns, as the immediate asserts require. "sky-blue"
        // stores skinType 2 and switches to the green colour, and "blue" switches back.
        EventBus.getDefault().post(new SkinEvent("sky-blue"));
        assertEquals(2, SPUtils.getInstance().getInt("skinType"));
        assertEquals(activity.getColor(R.color.color_main1_green), phone.getCurrentTextColor());
        EventBus.getDefault().post(new SkinEvent("blue"));
        assertEquals(blue, phone.getCurrentTextColor());

        TestHost.await(() -> pager(activity).getAdapter() != null);
        String fdf = "http://203.0.113.10:10097/files/minutes.fdf";
        homeBridge(activity).openPdfView("http://203.0.113.10:10097/files/minutes.pdf", fdf, "会议纪要");
        // The PDF screen is started through the application, so its intent comes from the
        // application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not launch started activities, so the intent is replayed into a
        // MainPdfActivity built here.
        MainPdfActivity pdf = Robolectric.buildActivity(MainPdfActivity.class, opened).setup().get();
        View save = pdf.findViewById(R.id.tv_save);
        TestHost.await(() -> save.getVisibility() == View.VISIBLE); // after the download
        save.performClick();
        // Save finishes the screen at once. The upload completes later and is awaited through the
        // stub's saved edits.
        assertTrue(pdf.isFinishing());
        TestHost.await(() -> !BackendStub.get().api().savedEdits().isEmpty());
        JsonObject saved = BackendStub.get().api().savedEdits().get(0);
        assertEquals(fdf, saved.get("originalUrl").getAsString());
        // originalUrl keeps the fdf link given to openPdfView, and the edit data refers to an
        // uploaded path under /files/.
        assertTrue(saved.get("editData").getAsString().contains("/files/"));
    }

    @Test
    public void scannedQrCodeLogsInAWebSession() {
        TestHost.loggedIn("13800000001");
        MainActivity activity = open();
        TestHost.await(() -> pager(activity).getAdapter() != null);
        homeBridge(activity).scan(); // the page's scan button
        Intent scanner = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), scanner.getComponent().getClassName());

        // The stub issues a one-time QR token, delivered as the scanner's SCAN_RESULT extra.
        Intent result = new Intent().putExtra("SCAN_RESULT", BackendStub.get().issueQrToken());
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, result);
        TestHost.await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        // The same result is fed straight into onActivityResult with zxing's request code. The
        // spent token is refused, which shows the server-error toast.
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result); // used up
        TestHost.await(() -> "服务器异常，请稍后重复".equals(ShadowToast.getTextOfLatestToast()));
    }
}
