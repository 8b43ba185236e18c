package com.dravevel.baselib.version

import android.content.Context
import android.content.pm.PackageManager
import com.dravevel.baselib.base.BaseApplication
import com.dravevel.baselib.utils.SPUtils
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/** The logged-in user's id (SP "userId"), "" when none. */
fun getUserId(): String = SPUtils.getInstance().getString("userId")

/** A JSON POST to the app-publish gateway: BaseApplication.APP_URL + [path]. */
fun getRequestBuilder(json: String, path: String): Request =
    Request.Builder()
        .url(BaseApplication.APP_URL + path)
        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
        .build()

/** The installed version code; 0 when the package can't be read. */
@Suppress("DEPRECATION")
fun getVersionCode(context: Context): Int = try {
    context.packageManager.getPackageInfo(context.packageName, 0).versionCode
} catch (e: PackageManager.NameNotFoundException) {
    0
}
