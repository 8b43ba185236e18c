package com.dravevel.baselib.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A screen's root that holds its content; the screen listens on it for taps (retry). */
class MultipleStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
