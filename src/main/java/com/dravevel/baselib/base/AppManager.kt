package com.dravevel.baselib.base

import android.app.Activity
import android.content.Context
import java.util.Stack

/** The stack of open activities, filled by BaseApplication's lifecycle callbacks. */
class AppManager private constructor() {

    private val activityStack = Stack<Activity>()

    companion object {
        val instance: AppManager by lazy { AppManager() }
    }

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /** The activity opened last and not yet destroyed. */
    fun currentActivity(): Activity = activityStack.lastElement()

    fun finishAllActivity() {
        for (activity in activityStack.toList()) {
            activity.finish()
        }
        activityStack.clear()
    }

    /** Closes every screen; the process itself stays. */
    fun exitApp(context: Context) {
        finishAllActivity()
    }
}
