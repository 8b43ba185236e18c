package com.dravevel.resource.resource.investigation.base;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.dravevel.stub.backend.BackendStub;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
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
        // any free port (several builds may run at once); the JVM's proxy settings follow it
        BackendStub.start(0).applyProxySettings();
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        Signature signature = new Signature(new byte[] {0x30, 0x03, 0x02, 0x01, 0x01});
        info.signatures = new Signature[] {signature};
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(info.signatures);
        fillRouteCache(info);
        resetProcessStatics();
        super.onCreate();
    }

    /**
     * Each test's Application starts as in a new process, but libraries' static state stays in the
     * JVM from an earlier test: ARouter's (its init flags, the Application it keeps, its route
     * tables), dropped so that this Application's ARouter.init runs in full, and FileProvider's
     * roots (the earlier test's folders).
     */
    private static void resetProcessStatics() {
        try {
            for (String name : new String[] {"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                java.lang.reflect.Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("static reset", e);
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
