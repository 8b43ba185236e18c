package com.dravevel.resource.resource.investigation.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.dravevel.baselib.base.AppManager
import com.dravevel.baselib.base.BaseApplication
import com.dravevel.baselib.utils.SPUtils

object HelpUtils {

    /** The session is gone: forget the token and go back to login. */
    fun exitLogin(activity: Activity) {
        SPUtils.getInstance().put("token", "")
        ARouter.getInstance().build("/main/LoginActivity").navigation()
        AppManager.instance.exitApp(activity)
        activity.finish()
    }

    /** A toast from any thread. */
    fun showToast(message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(BaseApplication.context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
