/*
 * Drives two WebView clients' shouldOverrideUrlLoading directly with links of each kind, and
 * checks what each call returns and what it starts: a dial intent, a screen chosen by host, an
 * EventBus event, a delayed finish, or nothing. Each test has its own Robolectric activity. Its
 * shadow queues every started intent, so each check pops the next one in order. The events list is
 * filled by this class's own @Subscribe methods, and only while the test is registered on the
 * default EventBus.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.dravevel.baselib.bean.IndexEvent;
import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.bean.OaRefreshEvent;
import com.dravevel.resource.resource.investigation.web.WebActivity2;
import com.dravevel.resource.resource.investigation.web.WebActivity4;
import com.dravevel.resource.resource.investigation.web.WebActivity4WLY;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The link rules of the web tab's client and the web page screen's X5 client. */
@RunWith(RobolectricTestRunner.class)
public class WebViewClientRoutingTest {

    /**
     * HOME and MESSAGES share one host and port. Links on that host count as the app's own pages,
     * and MESSAGES is also the link of a bottom tab in the first test's saved tab data.
     */
    private static final String HOME = "http://203.0.113.10:10097/h5/home.html";
    private static final String MESSAGES = "http://203.0.113.10:10097/h5/message.html";

    /**
     * Its shadow records each activity the clients start; getNextStartedActivity pops them in
     * order and returns null once none are left.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds IndexEvent and OaRefreshEvent posts in arrival order, so index 0 is the first event
     * posted while the test is registered.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * No thread mode is given, so EventBus calls this on the posting thread, and the event is in
     * the list by the time the client's call returns.
     */
    @Subscribe
    public void on(IndexEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(OaRefreshEvent event) {
        events.add(event);
    }


    /**
     * Adds a package to the shadow package manager so that a check for an installed app finds it;
     * only the package name is set.
     */
    private void installed(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
    }

    @Test
    public void webTabClientDialsSwitchesTabsAndOpensPagesByHost() {
        // The saved region comes back as the params extra on own-host links. In buttomData,
        // MESSAGES is the third entry (sort 3), and the switch to it is expected to post type "2".
        SPUtils.getInstance().put("region", "650000");
        SPUtils.getInstance().put("buttomData", "[{\"name\":\"首页\",\"link\":\"" + HOME + "\",\"sort\":1},"
                + "{\"name\":\"工作台\",\"link\":\"\",\"sort\":2},{\"name\":\"消息\",\"link\":\"" + MESSAGES + "\",\"sort\":3}]");
        WebViewClientForDaq client = new WebViewClientForDaq(activity, HOME, null, null);
        WebView view = new WebView(activity);
        // Registered only around the tab switch, so the later links' events are not collected.
        EventBus.getDefault().register(this);

        // HOME, the page given to the constructor, is expected to load in place (false). A link
        // that matches another tab is claimed (true) and turned into an IndexEvent.
        assertFalse(client.shouldOverrideUrlLoading(view, HOME));
        assertTrue(client.shouldOverrideUrlLoading(view, MESSAGES));
        assertEquals("2", ((IndexEvent) events.get(0)).type);
        EventBus.getDefault().unregister(this);

        // A tel: link is expected to open the dialer with ACTION_DIAL and the same URI, not to
        // place the call.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:13700000011"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000011", dial.getDataString());

        // A new page on the app's own host opens WebActivity4 with the saved region passed as a
        // query-style params extra.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://203.0.113.10:10097/h5/detail.html"));
        Intent own = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity4.class.getName(), own.getComponent().getClassName());
        assertEquals("region=650000", own.getStringExtra("params"));

        // A link carrying tfwl=dravevel opens WebActivity4WLY. The expected htmlUrl has its scheme
        // raised from http to https, with the query kept whole.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://travel.example/a?x=1&tfwl=dravevel"));
        Intent wly = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity4WLY.class.getName(), wly.getComponent().getClassName());
        assertEquals("https://travel.example/a?x=1&tfwl=dravevel", wly.getStringExtra("htmlUrl"));

        // mailto: is claimed but starts nothing, so the queue is empty afterwards.
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:someone@example.com"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A link on any other host opens WebActivity2 for a result with request code 100.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://news.example/item/7"));
        ShadowActivity.IntentForResult other = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebActivity2.class.getName(), other.intent.getComponent().getClassName());
        assertEquals(100, other.requestCode);

        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The call must still return true, so the test fails if that
        // exception escapes the client.
        shadowOf(activity.getApplication()).checkActivities(true); // no app here handles the pay scheme
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=wx1"));
    }

    @Test
    public void pageScreenClientDialsRefreshesOaAndLoadsOtherLinksInPlace() {
        // The page screen's client, driven through an X5 WebView built on the same activity.
        WebViewClientForX5WLY client = new WebViewClientForX5WLY(activity, null);
        com.tencent.smtt.sdk.WebView view = new com.tencent.smtt.sdk.WebView(activity);

        assertTrue(client.shouldOverrideUrlLoading(view, "tel:13700000012"));
        assertEquals("tel:13700000012", shadowOf(activity).getNextStartedActivity().getDataString());

        // map links: the place's own lat and lon go to Gaode, not a start point's slat and slon
        installed(MapNaviUtils.GAODE_PACKAGE);
        // The link is claimed either way. The started intent's data is searched for
        // "&lat=43.8&lon=87.6&", so the pair must sit between other parameters and not at the end.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://m.amap.com/callAPP?slat=1&slon=2&lat=43.8&lon=87.6&poiname=P"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("&lat=43.8&lon=87.6&"));
        // Both map packages are now present, so the next case shows that a missing lat stops the
        // launch even when a map app is installed.
        installed(MapNaviUtils.BAIDU_PACKAGE);
        assertTrue(client.shouldOverrideUrlLoading(view, "https://m.amap.com/callAPP?lon=87.6&poiname=P")); // no lat: nothing opens

        EventBus.getDefault().register(this);
        // A task-centre link is expected to post an OaRefreshEvent with refresh true, and to
        // schedule the activity's finish on the main looper instead of finishing at once.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://oa.example/x/appMobile.html?app=process.TaskCenter"));
        EventBus.getDefault().unregister(this);
        assertTrue(((OaRefreshEvent) events.get(0)).getRefresh());
        // The finish is delayed: the activity is not finishing right after the call, but it is
        // once the paused main looper has been advanced one second.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());

        // Other OA pages load in place (false). intent: links are claimed and start nothing.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://oa.example/x/page.html"));
        assertTrue(client.shouldOverrideUrlLoading(view, "intent://scan"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
