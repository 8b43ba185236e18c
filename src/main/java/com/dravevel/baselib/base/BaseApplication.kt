package com.dravevel.baselib.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The app's Application base: keeps the static settings the modules read and runs the hooks a
 * subclass overrides, in order, from onCreate.
 */
open class BaseApplication : Application() {

    companion object {
        lateinit var context: Context

        @JvmField var baseUrl = ""
        @JvmField var electronicUrl = ""
        @JvmField var siteCode = ""
        @JvmField var APP_ID = ""
        @JvmField var APP_URL = ""
        @JvmField var API_KEY = ""
        @JvmField var SECRET_KEY = ""
        @JvmField var APP_AREA = ""
        @JvmField var QQ_APPID = ""
        @JvmField var WX_APPID = ""
        @JvmField var WX_APP_SECRET = ""
        @JvmField var loginPath = ""
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        registerActivityLifecycleCallbacks(ActivityTracker())
        initRetrofit()
        initTitleBar()
        initARouter()
        initOther()
        initTimber()
    }

    open fun initRetrofit() {}

    open fun initTitleBar() {}

    open fun initARouter() {}

    open fun initOther() {}

    open fun initTimber() {}

    /** Keeps AppManager's stack of open activities. */
    private class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            AppManager.instance.addActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            AppManager.instance.removeActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
