/*
 * Calls RequestHtmlData, the object a page reaches as "android", directly from Java and checks
 * each call's visible result. These include session values read or refreshed against BackendStub,
 * screens started with their extras, files downloaded and opened, cache sized and cleared, and
 * events posted. Pages come from WebActivity2Test.open, whose web view holds the registered
 * bridge. openStarted pops a started intent and builds that screen so its views can be checked.
 * Results that arrive later are polled with TestHost.value or TestHost.await.
 */
package com.dravevel.resource.resource.investigation.web;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dravevel.baselib.bean.IndexEvent;
import com.dravevel.baselib.bean.SkinEvent;
import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.TestHost;
import com.dravevel.resource.resource.investigation.newjava.ActivityUtils;
import com.dravevel.resource.resource.investigation.ui.LoginActivity;
import com.dravevel.resource.resource.investigation.ui.MainPdfActivity;
import com.dravevel.resource.resource.investigation.ui.PlayerActivity;
import com.dravevel.resource.resource.investigation.ui.PlayerActivityXj;
import com.dravevel.resource.resource.investigation.view.PictureActivity;
import com.dravevel.stub.backend.BackendStub;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridge calls a page makes, by group, each to its result. */
@RunWith(RobolectricTestRunner.class)
public class RequestHtmlDataTest {

    /**
     * The page each WebActivity2 here opens; it is also the address passed to href2app and
     * openNewWebActivity.
     */
    private static final String PAGE = "http://203.0.113.10:10097/h5/home.html";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written both by the tests and by the bridge, so each test sets the keys it relies on.
     */
    private final SPUtils sp = SPUtils.getInstance();

    /** The bridge WebActivity2 registered as "android". */
    private RequestHtmlData bridgeOf(WebActivity2 activity) {
        // Fetches the object registered under the name pages use, cast back so its methods can be
        // called as a page would call them.
        return (RequestHtmlData) WebActivity2Test.web(activity).getJavascriptInterface("android");
    }

    /** The screen the last call started, checked to be cls and opened from that intent. */
    private <T extends Activity> T openStarted(Class<T> cls) {
        // Fails at once if the next started screen is not cls. The same intent then builds the
        // screen, so it sees the bridge's extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each poll pops one started intent and drops any that is not ACTION_VIEW, until the
     * download's view intent appears.
     */
    private Intent awaitView() {
        return TestHost.value("a file opened", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
    }

    @Test
    public void sessionTokensUserInfoRegionAndLoginOut() {
        // BackendStub issues a session for the phone, and element 0 of its result is used as the
        // saved token.
        String token = BackendStub.get().issueSession("13800000001", 600_000)[0];
        sp.put("token", token);
        sp.put("phone", "13800000001");
        sp.put("extend", "{\"region\":\"650000\"}");
        WebActivity2 activity = WebActivity2Test.open(PAGE);
        RequestHtmlData bridge = bridgeOf(activity);

        // getHGToken returns the saved token. getZSGToken returns tokenw, which is empty until
        // refreshToken answers.
        assertEquals(token, bridge.getHGToken());
        assertEquals("", bridge.getZSGToken());
        // refreshToken answers later: the page token lands in tokenw and is pushed to the page by
        // loading javascript:setToken with it, which the test waits for as the last loaded URL.
        bridge.refreshToken();
        String h5 = TestHost.value("the page token", () -> sp.getString("tokenw").isEmpty() ? null : sp.getString("tokenw"));
        assertEquals(h5, bridge.getZSGToken());
        TestHost.value("setToken on the page", () -> ("javascript:setToken(\"" + h5 + "\")").equals(WebActivity2Test.web(activity).getLastLoadedUrl()));
        bridge.refreshToken(); // a later refresh is answered too
        // The wait requires a value different from the first page token, so a repeat of the old
        // one would not pass.
        String h5Again = TestHost.value("a new page token", () -> h5.equals(sp.getString("tokenw")) ? null : sp.getString("tokenw"));
        TestHost.value("the new setToken", () -> ("javascript:setToken(\"" + h5Again + "\")").equals(WebActivity2Test.web(activity).getLastLoadedUrl()));
        // saveUserInfor and getUserInfor round-trip the same text. getRegion returns the whole
        // saved extend value, not just its region field.
        bridge.saveUserInfor("{\"name\":\"张三\"}");
        assertEquals("{\"name\":\"张三\"}", bridge.getUserInfor());
        assertEquals("{\"region\":\"650000\"}", bridge.getRegion());

        // The activity is added to ActivityUtils so loginOut can finish it. loginOut clears the
        // token and opens login with the saved phone as phoneNum.
        ActivityUtils.addActivity(activity);
        bridge.loginOut();
        Intent login = TestHost.value("the login screen", () -> shadowOf(app).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000001", login.getStringExtra("phoneNum"));
        assertEquals("", sp.getString("token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mediaCallsOpenTheirScreensShowingTheirExtras() {
        // Built bare, with no page behind it, because these calls start screens from the
        // application.
        RequestHtmlData bridge = new RequestHtmlData();
        bridge.video("http://203.0.113.10:10097/h5/camera.html");
        WebVideoActivity camera = openStarted(WebVideoActivity.class);
        assertEquals("监控播放", text(camera, R.id.tv_title));

        bridge.playVideo("http://203.0.113.10:10097/files/clip.mp4");
        PlayerActivity player = openStarted(PlayerActivity.class);
        assertEquals("视频播放", text(player, R.id.tv_title));
        assertEquals("http://203.0.113.10:10097/files/clip.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

        // Of three cameras, the middle one has streamStatus -1. The player opens on the entry
        // whose url equals the second argument, and two title buttons are expected, matching the
        // two entries with status 1.
        bridge.videos("[{\"name\":\"东门\",\"url\":\"rtsp://cam/1\",\"streamStatus\":\"1\"},"
                + "{\"name\":\"西门\",\"url\":\"rtsp://cam/2\",\"streamStatus\":\"-1\"},"
                + "{\"name\":\"北门\",\"url\":\"rtsp://cam/3\",\"streamStatus\":\"1\"}]", "rtsp://cam/3");
        PlayerActivityXj cameras = openStarted(PlayerActivityXj.class);
        assertEquals("北门", text(cameras, R.id.tv_title));
        assertEquals(2, ((LinearLayout) cameras.findViewById(R.id.ll_titles)).getChildCount());
        ((LinearLayout) cameras.findViewById(R.id.ll_titles)).getChildAt(0).performClick();
        assertEquals("东门", text(cameras, R.id.tv_title));
        assertEquals("rtsp://cam/1", shadowOf((VideoView) cameras.findViewById(R.id.video_view)).getVideoURIString());

        // Index 1 of a two-URL, comma-separated list shows as 2/2, so the counter shown is
        // one-based.
        bridge.viewImage(1, "http://203.0.113.10:10097/files/head1.png,http://203.0.113.10:10097/files/head2.png");
        assertEquals("2/2", text(openStarted(PictureActivity.class), R.id.tv_index));

        // The PDF screen fetches the file itself; tv_state is polled until it starts with the file
        // name. Then tv_open must start an intent typed application/pdf.
        bridge.openPdfView("http://203.0.113.10:10097/files/minutes.pdf", "会议纪要");
        MainPdfActivity pdf = openStarted(MainPdfActivity.class);
        assertEquals("会议纪要", text(pdf, R.id.tv_title));
        TestHost.value("the PDF downloaded", () -> text(pdf, R.id.tv_state).startsWith("minutes.pdf"));
        assertEquals(View.INVISIBLE, pdf.findViewById(R.id.tv_save).getVisibility()); // no fdfurl, nothing to save
        pdf.findViewById(R.id.tv_open).performClick();
        assertEquals("application/pdf", shadowOf(app).getNextStartedActivity().getType());

        // href2app is static and opens WebActivity, whose X5 view wraps a platform WebView. The
        // expected URL is the address plus "?" plus the params.
        RequestHtmlData.href2app(PAGE, "region=650000");
        WebActivity page = openStarted(WebActivity.class);
        assertEquals("掌上管", text(page, R.id.tv_title));
        assertEquals(PAGE + "?region=650000", shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView)
                page.findViewById(R.id.webView)).getView()).getLastLoadedUrl());
    }

    @Test
    public void filesDownloadAndOpenAndCacheSizeAndClear() throws Exception {
        WebActivity2 activity = WebActivity2Test.open(PAGE);
        RequestHtmlData bridge = bridgeOf(activity);
        // The file is saved under download/zsg on external storage and then opened with
        // ACTION_VIEW typed application/pdf. The saved bytes must equal the source file, which is
        // read relative to the test run's working directory.
        RequestHtmlData.saveFileLocal("http://203.0.113.10:10097/files/minutes.pdf", false);
        Intent view = awaitView();
        assertEquals("application/pdf", view.getType());
        File saved = new File(Environment.getExternalStorageDirectory(), "download/zsg/minutes.pdf");
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/files/minutes.pdf").toPath()), Files.readAllBytes(saved.toPath()));

        String token = BackendStub.get().issueSession("13800000001", 600_000)[0];
        // download takes a name, a URL and JSON holding a freshly issued token. The result is
        // expected under download with the given name, opened as text/plain.
        RequestHtmlData.download("通知.txt",
                "https://oa.example/app/x_processplatform_assemble_surface/jaxrs/attachment/download/att-0002/stream",
                "{\"token\":\"" + token + "\"}");
        assertEquals("text/plain", awaitView().getType());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "download/通知.txt").isFile());

        // The image is saved under download, and the test waits for the media scanner shadow to
        // record its absolute path.
        RequestHtmlData.downLoadImage("http://203.0.113.10:10097/files/head1.png"); // saved, then added to the gallery
        String image = new File(Environment.getExternalStorageDirectory(), "download/head1.png").getAbsolutePath();
        TestHost.await(() -> ShadowMediaScannerConnection.getSavedPaths().contains(image));

        File cached = new File(app.getCacheDir(), "page/data.bin");
        cached.getParentFile().mkdirs();
        // 3072 zero bytes in the cache dir: getLocalStorage shows 3.00KB (3072 / 1024 = 3, to two
        // decimals). After clearAllStorage the file is gone and the size reads "0K".
        Files.write(cached.toPath(), new byte[3072]);
        assertEquals("3.00KB", bridge.getLocalStorage());
        bridge.clearAllStorage();
        assertFalse(cached.exists());
        assertEquals("0K", bridge.getLocalStorage());
    }

    @Test
    public void appVersionUrlThemeAndTabEventsNewPageAndShareSheet() {
        WebActivity2 activity = WebActivity2Test.open(PAGE);
        RequestHtmlData bridge = bridgeOf(activity);
        // With no VersonUrl saved, gotoVersion toasts. Once a URL is saved, getVersonUrl appends
        // "&V1.0.0", and gotoVersion opens WebActivity2 on that URL with its version title.
        bridge.gotoVersion();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        String version = "http://203.0.113.10:10097/h5/version.html?version=1.0.0&userId=10001";
        sp.put("VersonUrl", version);
        assertEquals(version + "&V1.0.0", bridge.getVersonUrl());
        bridge.gotoVersion();
        Intent versionPage = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity2.class.getName(), versionPage.getComponent().getClassName());
        assertEquals("版本管理", versionPage.getStringExtra("title"));
        assertEquals(version + "&V1.0.0", versionPage.getStringExtra("htmlUrl"));

        // Events has no thread mode set, so EventBus delivers on the posting thread; both events
        // are in got, in order, when the calls return.
        Events events = new Events();
        EventBus.getDefault().register(events);
        bridge.setTheme("blue");
        bridge.setTabIndex("2");
        EventBus.getDefault().unregister(events);
        assertEquals("blue", ((SkinEvent) events.got.get(0)).getType());
        assertEquals("2", ((IndexEvent) events.got.get(1)).type);
        // getAppTheme follows skinType, not the theme just posted: it gives sky-blue with the
        // current value and blue once skinType is 1.
        assertEquals("sky-blue", bridge.getAppTheme());
        sp.put("skinType", 1);
        assertEquals("blue", bridge.getAppTheme());

        // openNewWebActivity with "0" is expected to open WebActivity4 with the given title and
        // its ll_web_title bar GONE.
        sp.put("region", "650000");
        bridge.openNewWebActivity("0", PAGE, "新页面");
        WebActivity4 page = openStarted(WebActivity4.class);
        assertEquals("新页面", text(page, R.id.tv_title));
        assertEquals(View.GONE, page.findViewById(R.id.ll_web_title).getVisibility());

        // share shows a sheet whose content starts with the description and a newline. Its send
        // button starts a chooser wrapping ACTION_SEND, whose text ends with the link plus
        // "&oa=fujian".
        bridge.share("http://203.0.113.10:10097/h5/news.html?id=7", "要闻", "普查进展");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("要闻", ((TextView) sheet.findViewById(R.id.tv_share_title)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.tv_share_content)).getText().toString().startsWith("普查进展\n"));
        sheet.findViewById(R.id.tv_share_send).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://203.0.113.10:10097/h5/news.html?id=7&oa=fujian"));
    }

    /** Collects the events the bridge posts. */
    public static class Events {
        /**
         * One list for both event types keeps their relative order, so index 0 is the skin event
         * and index 1 the tab event.
         */
        final List<Object> got = new ArrayList<>();

        /**
         * Public, as EventBus requires of subscriber methods; the nested class is static so the
         * test can build it without an outer instance.
         */
        @Subscribe
        public void onSkin(SkinEvent event) {
            got.add(event);
        }

        @Subscribe
        public void onIndex(IndexEvent event) {
            got.add(event);
        }
    }
}
