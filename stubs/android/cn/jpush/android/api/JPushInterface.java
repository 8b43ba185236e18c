package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the JPush Android SDK (a push service no registry serves here): only the members
 * the app calls. There is no push server: init gives the install a registration id, nothing is
 * ever pushed.
 */
public class JPushInterface {

    private static String registrationId = "";
    private static boolean debugMode;
    private static int badgeNumber;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** "" until init has run. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }
}
