package com.dravevel.baselib.config

/** The title bar's look, set by the Application (initTitleBar). */
object Config {
    var theme = 0
    var titleBarTextColor = 0
    var titleBarBackImg = 0
}
