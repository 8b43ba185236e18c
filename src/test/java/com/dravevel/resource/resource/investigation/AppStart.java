package com.dravevel.resource.resource.investigation;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host (README): Android is Robolectric here, so this runs the app the way
 * Android would, creating the manifest's Application (TestMyApplication does the install's part
 * and starts the backend stand-in) and printing what shows.
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() {
            Application application = RuntimeEnvironment.getApplication();
            System.out.println("[start] application " + application.getClass().getSuperclass().getName() + " started");
            System.out.println("[start] the launcher ui.SplashActivity is not built yet");
        }
    }
}
