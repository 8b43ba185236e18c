package com.dravevel.baselib.config

/** The title bar's look, set by the Application (initTitleBar). */
object Config {
    var theme = 0
    var titleBarTextColor = 0
    var titleBarBackImg = 0

    /** The SM4 key (hex, 128 bits) the backend encrypts its answers with; SM4Util decrypts with it. */
    const val SM4_KEY = "5a1e9c3f7b2d4e6a8c0f1b3d5e7a9c2e"
}
