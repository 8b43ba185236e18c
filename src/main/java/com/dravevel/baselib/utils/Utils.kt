package com.dravevel.baselib.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object Utils {

    /** Opens the dialer with the number filled in. */
    fun callPhone(activity: Activity, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        activity.startActivity(intent)
    }
}
