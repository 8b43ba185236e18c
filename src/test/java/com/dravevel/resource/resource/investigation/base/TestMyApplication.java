package com.dravevel.resource.resource.investigation.base;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import androidx.core.content.FileProvider;

import com.dravevel.baselib.base.AppManager;
import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.stub.backend.BackendStub;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, not the app's: Robolectric creates this in place of the manifest's
 * MyApplication (its Test-prefixed name). Before the app's own onCreate it does what a device
 * and an install would have done: the backend stand-in runs (the JVM's http and https proxy
 * settings pointing at it), the installed package carries a
 * signing certificate, and ARouter's route cache holds the generated route classes that its dex
 * scan would have found (Robolectric has no dex files to scan).
 */
public class TestMyApplication extends MyApplication {

    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    @Override
    public void onCreate() {
        freshProcess();
        // any free port (several builds may run at once); the JVM's proxy settings follow it
        BackendStub.start(0).applyProxySettings();
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        Signature signature = new Signature(new byte[] {0x30, 0x03, 0x02, 0x01, 0x01});
        info.signatures = new Signature[] {signature};
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(info.signatures);
        fillRouteCache(info);
        forgetEarlierRouter();
        super.onCreate();
    }

    /**
     * Robolectric runs every test's application in one JVM, so statics outlive the test that set
     * them; on a device each start is a new process. Those the app keeps across screens start anew.
     */
    private static void freshProcess() {
        try {
            Field sp = SPUtils.class.getDeclaredField("instance");
            sp.setAccessible(true);
            sp.set(null, null);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field stack = AppManager.class.getDeclaredField("activityStack");
            stack.setAccessible(true);
            ((List<?>) stack.get(AppManager.Companion.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("fresh process", e);
        }
    }

    /** ARouter reads its routes from this cache when the installed version is the one it last saw. */
    private void fillRouteCache(PackageInfo info) {
        SharedPreferences cache = getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE);
        cache.edit()
                .putStringSet("ROUTER_MAP", routeClasses())
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
    }

    /**
     * ARouter keeps the first Application it was given in statics, while each test gets a fresh
     * Application (a new install): it is set back to not initialised, so initARouter binds it anew.
     */
    private static void forgetEarlierRouter() {
        try {
            for (String name : new String[] {"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter reset", e);
        }
    }

    /** The classes of ARouter's routes package on the class path, as its dex scan lists them. */
    private static Set<String> routeClasses() {
        Set<String> names = new HashSet<>();
        try {
            Enumeration<URL> dirs = TestMyApplication.class.getClassLoader().getResources(ROUTES_PACKAGE.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                if (!"file".equals(dir.getProtocol())) {
                    continue;
                }
                File[] files = new File(dir.toURI()).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    String name = file.getName();
                    if (name.endsWith(".class")) {
                        names.add(ROUTES_PACKAGE + "." + name.substring(0, name.length() - ".class".length()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("route classes", e);
        }
        return names;
    }
}
