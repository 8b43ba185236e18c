package com.dravevel.provider.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /** Epoch milliseconds as text to "MM-dd HH:mm". */
    fun timeString3MD(millis: String): String =
        SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(millis.toLong()))
}
