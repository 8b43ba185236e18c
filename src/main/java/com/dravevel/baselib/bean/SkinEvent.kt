package com.dravevel.baselib.bean

/** Asks the screens to take a theme: "blue" or "sky-blue". */
class SkinEvent(val type: String)
