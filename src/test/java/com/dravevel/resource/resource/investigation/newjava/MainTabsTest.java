/*
 * Opens MainActivity with a saved session and waits for its tab pager before each check. The home
 * tab's WebView must load its menu link with the bridge attached, and route links of other menus
 * and tel: links. The drawer's user centre must show the fetched user and log out through a
 * confirm dialog. The workbench tab must show its title.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.TestHost;
import com.dravevel.resource.resource.investigation.web.RequestHtmlData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's web tab, the drawer's user centre and the workbench tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * The pager's adapter appears only after the bottom menus arrive, so each test starts from a
     * screen with its tabs built.
     */
    private MainActivity openLoggedIn() {
        TestHost.loggedIn("13800000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.await(() -> ((ViewPager) activity.findViewById(R.id.flContainer)).getAdapter() != null);
        return activity;
    }

    @Test
    public void webTabLoadsItsLinkWithTheBridgeAndRoutesLinks() {
        MainActivity activity = openLoggedIn();
        ViewPager pager = activity.findViewById(R.id.flContainer);
        WebFragment3 home = (WebFragment3) ((SectionsPagerAdapter) pager.getAdapter()).getItem(0);
        WebView webView = home.mWebView;
        // The home tab loads the link of its bottom menu as served by the stub.
        assertEquals("http://203.0.113.10:10097/h5/home.html", shadowOf(webView).getLastLoadedUrl());
        // The bridge is registered under "android", the name the page's script calls.
        assertTrue(shadowOf(webView).getJavascriptInterface("android") instanceof RequestHtmlData);

        // a link of another bottom menu switches to its tab
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://203.0.113.10:10097/h5/message.html");
        // This URL is the link of the menu at index 3. Loading it switches the pager to that tab,
        // and the switch is awaited.
        TestHost.await(() -> pager.getCurrentItem() == 3);
        // tel: opens the dialer
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:13700000011");
        // A tel: link makes the host activity start an ACTION_DIAL intent.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    @Test
    public void drawerUserCentreShowsTheUserAndLogsOut() {
        MainActivity activity = openLoggedIn();
        TextView name = activity.findViewById(R.id.fl_mine).findViewById(R.id.tv_name);
        // The user is fetched after start, so the name is awaited. Phone, email and the saved idNo
        // are then read without a wait, so they must be set along with it.
        TestHost.await(() -> "张三".equals(name.getText().toString()));
        TextView phone = activity.findViewById(R.id.fl_mine).findViewById(R.id.tv_phone);
        assertEquals("13800000001", phone.getText().toString());
        assertEquals("zhangsan@example.com", ((TextView) activity.findViewById(R.id.fl_mine).findViewById(R.id.tv_email)).getText().toString());
        assertEquals("650102199001011234", SPUtils.getInstance().getString("idNo"));

        // A saved password is planted so that logout can be shown to clear it together with the
        // token.
        SPUtils.getInstance().put("pwd", "secret");
        activity.findViewById(R.id.ll_exit_login).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only confirming through the positive button logs out, after which the activity finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.await(activity::isFinishing);
        assertEquals("", SPUtils.getInstance().getString("pwd"));
        assertEquals("", SPUtils.getInstance().getString("token"));
    }

    @Test
    public void workbenchTabShowsItsTitle() {
        MainActivity activity = openLoggedIn();
        ViewPager pager = activity.findViewById(R.id.flContainer);
        // Selecting item 1 makes the pager create WorkFragment's view, which is awaited before its
        // title is read.
        pager.setCurrentItem(1);
        WorkFragment work = (WorkFragment) ((SectionsPagerAdapter) pager.getAdapter()).getItem(1);
        TestHost.await(() -> work.getView() != null);
        assertEquals("工作台", ((TextView) work.requireView().findViewById(R.id.tv_title)).getText().toString());
    }
}
