package com.dravevel.resource.resource.investigation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The start command's host (README): Android is Robolectric here, so this runs the app the way
 * Android would, creating the manifest's Application (TestMyApplication does the install's part
 * and starts the backend stand-in), launching the manifest's launcher and following the
 * activities it starts (ARouter's included) to the screen that stays. It prints that screen (its
 * activity and visible texts) and draws it into a PNG.
 *
 * Arguments (optional): the activity to start instead of the launcher (e.g. ui.LoginActivity),
 * then the PNG's path (default target/start-screen.png).
 */
public class AppStart {

    static final String ACTIVITY = "appstart.activity";
    static final String SCREENSHOT = "appstart.screenshot";

    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty(ACTIVITY, args[0]);
        }
        System.setProperty(SCREENSHOT, args.length > 1 ? args[1] : "target/start-screen.png");
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {

        /** How long a screen may take (its backend calls) before it counts as the one that stays. */
        private static final long SETTLE_MILLIS = 3000;

        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("[start] application " + app.getClass().getSuperclass().getName() + " started");
            String given = System.getProperty(ACTIVITY, "");
            String pkg = app.getPackageName();
            Intent intent = given.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(pkg)
                    : new Intent().setClassName(app, given.startsWith(pkg) ? given : pkg + "." + given.replaceFirst("^\\.", ""));
            Activity screen = null;
            while (intent != null) {
                String name = intent.getComponent().getClassName();
                System.out.println("[start] -> " + name);
                Class<? extends Activity> type;
                try {
                    type = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("[start] " + name + " is not in this build");
                    break;
                }
                screen = Robolectric.buildActivity(type, intent).setup().get();
                intent = nextStarted();
            }
            if (screen == null) {
                System.out.println("[start] no screen shown; -Dstart.activity=<activity> starts one of this build");
                return;
            }
            System.out.println("[start] screen: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView().getRootView();
            for (String text : visibleTexts(root, new ArrayList<>())) {
                System.out.println("[start]   " + text);
            }
            File png = new File(System.getProperty(SCREENSHOT, "target/start-screen.png"));
            screenshot(root, png);
            System.out.println("[start] screenshot " + png.getAbsolutePath());
        }

        /** The next activity the app started, waiting up to SETTLE_MILLIS; null when none. */
        private static Intent nextStarted() throws InterruptedException {
            long end = System.currentTimeMillis() + SETTLE_MILLIS;
            while (true) {
                idleMainLooper();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null || System.currentTimeMillis() > end) {
                    return next;
                }
                Thread.sleep(50);
            }
        }

        private static List<String> visibleTexts(View view, List<String> texts) {
            if (!view.isShown()) {
                return texts;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                if (text.getText().length() > 0) {
                    texts.add(text.getText().toString());
                } else if (view instanceof EditText && text.getHint() != null) {
                    texts.add("[" + text.getHint() + "]");
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    visibleTexts(group.getChildAt(i), texts);
                }
            }
            return texts;
        }

        private static void screenshot(View root, File png) throws Exception {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
