/*
 * Checks under Robolectric that starting the app leaves BaseApplication's statics filled in by its
 * hooks. The theme is compared as a string resource id, and the skin manager and router only need
 * to exist.
 */
package com.dravevel.resource.resource.investigation;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravevel.baselib.base.BaseApplication;
import com.dravevel.baselib.config.Config;
import com.dravevel.resource.resource.investigation.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import skin.support.SkinCompatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** The Application starts through BaseApplication's hooks. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationRunsEveryHookOnStart() {
        // The cast holds because Robolectric builds TestMyApplication, a subclass of
        // MyApplication, in the manifest's place.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.appcontext);
        // assertSame requires that the app's static and BaseApplication's hold this very instance,
        // not merely an equal object.
        assertSame(app, BaseApplication.context);
        assertEquals("http://203.0.113.10:10097/", BaseApplication.baseUrl);
        assertEquals("新疆", BaseApplication.APP_AREA);
        assertEquals(R.string.theme_dark, Config.INSTANCE.getTheme());
        assertEquals("/main/LoginActivity", BaseApplication.loginPath);
        assertNotNull(SkinCompatManager.getInstance());
        assertNotNull(ARouter.getInstance());
    }
}
