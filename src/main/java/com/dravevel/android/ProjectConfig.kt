package com.dravevel.android

/** Build settings of this app. */
object ProjectConfig {
    const val QQ_APPID = "YOUR_QQ_APPID"
    const val WX_APPID = "YOUR_WX_APPID"
    const val WX_APP_SECRET = "YOUR_WX_APP_SECRET"

    /** The privacy statement page. */
    const val PRIVATER_PATH = "http://203.0.113.10:10097/h5/privacy.html"
}
