package com.dravevel.baselib.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    /** Posted "ok" when a network-dependent step (such as a countdown) ends. */
    val internet = MutableLiveData<String>()

    /** A raw answer or message for the screen to show. */
    val toast = MutableLiveData<String>()
}
