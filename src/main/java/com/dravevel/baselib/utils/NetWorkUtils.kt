package com.dravevel.baselib.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtils {

    /** Whether the device has a connected network. */
    fun isNetWorkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }
}
