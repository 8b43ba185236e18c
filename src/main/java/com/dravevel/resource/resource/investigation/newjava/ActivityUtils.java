/*
 * A static registry of open activities: screens add and remove themselves, and exit finishes every
 * listed one and empties the list.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens that registered themselves, closed together by exit(). */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Adding the same activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void exit() {
        // Iterates a copy, so an activity that removes itself while finishing cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
