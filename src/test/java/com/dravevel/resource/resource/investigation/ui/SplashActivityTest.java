/*
 * Checks where SplashActivity sends the user. An unexpired saved session leads to the main screen
 * and is also refreshed afterwards. A missing or expired session leads to login. With no network,
 * taps are ignored or toasted until the network returns. Skipping opens the guide while
 * IsUserFirstIn is "no". Each test starts from the empty session and the "yes" flag set in
 * noSavedSession. Started screens are read from the application's queue after the main looper is
 * drained.
 */
package com.dravevel.resource.resource.investigation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.dravevel.resource.resource.investigation.TestHost.await;
import static com.dravevel.resource.resource.investigation.TestHost.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The launcher routes by network, saved session and first run. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String PHONE = "13800000001";
    private static final String MAIN = "com.dravevel.resource.resource.investigation.newjava.MainActivity";

    /**
     * Preferences persist across tests in the process, so each test resets the keys it depends on
     * before running.
     */
    private final SPUtils sp = SPUtils.getInstance();

    @Before
    public void noSavedSession() {
        // Empty account, token, expiry and page token mean no session. With IsUserFirstIn at
        // "yes", skip goes to login rather than the guide.
        for (String key : new String[] {"account", "token", "expireTime", "tokenw"}) {
            sp.put(key, "");
        }
        sp.put("IsUserFirstIn", "yes");
    }

    @Test
    public void liveSessionIsRefreshedAndOpensTheMainScreen() {
        // loggedIn saves a session for PHONE. The old token and expiry are kept so the test can
        // prove the launch replaced them.
        loggedIn(PHONE);
        String token = sp.getString("token"), expiry = sp.getString("expireTime");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MAIN, nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The refresh finishes after navigation, so the test waits for a page token in tokenw and
        // a changed token. The expiry is compared as a string, which orders correctly because the
        // text is zero-padded yyyy-MM-dd HH:mm:ss.
        await(() -> !sp.getString("tokenw").isEmpty() && !token.equals(sp.getString("token")));
        assertTrue(sp.getString("expireTime").compareTo(expiry) >= 0);
    }

    @Test
    public void expiredOrMissingSessionGoesToLogin() {
        loggedIn(PHONE);
        String expiry = sp.getString("expireTime");
        // An expiry one second in the past, written in the stored format, must count as expired.
        sp.put("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 1000)));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // An empty expiry, and then an empty account with a valid expiry, also lead to login.
        sp.put("expireTime", "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        sp.put("account", "");
        sp.put("expireTime", expiry);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTapsRetryAndLaterTapsToast() {
        // The online network info is saved first so it can be restored after the test sets none.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(nextStarted());

        // With no network, the first tap shows no toast and the second shows net_work_unavailable;
        // neither starts a screen.
        tap(splash, R.id.mRootView);
        assertNull(ShadowToast.getLatestToast());
        tap(splash, R.id.mRootView);
        assertEquals(splash.getString(R.string.net_work_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // After the network is restored, a tap proceeds, and with no session it reaches login.
        shadowOf(network).setActiveNetworkInfo(online);
        tap(splash, R.id.mRootView);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void skipOpensTheGuideOnTheFirstRunOnly() {
        // With IsUserFirstIn at "no", tapping the progress ring skips to the guide and sets the
        // flag to "yes". The second launch's skip therefore goes to login.
        sp.put("IsUserFirstIn", "no");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Discards the screen the launch itself started, so the next read is the one the skip
        // produced.
        nextStarted();
        tap(splash, R.id.roundProgressBar);
        assertEquals("com.dravevel.resource.resource.investigation.newweb.GuideActivity", nextStarted().getComponent().getClassName());
        assertEquals("yes", sp.getString("IsUserFirstIn"));

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted();
        tap(splash, R.id.roundProgressBar);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Drains the main looper first so that posted navigation has run; it returns null when nothing
     * was started.
     */
    private static Intent nextStarted() {
        idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleMainLooper();
    }
}
