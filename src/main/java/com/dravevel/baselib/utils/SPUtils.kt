package com.dravevel.baselib.utils

import android.content.Context
import android.content.SharedPreferences
import com.dravevel.baselib.base.BaseApplication

/** The app's SharedPreferences ("SP"). */
class SPUtils private constructor() {

    private val sp: SharedPreferences =
        BaseApplication.context.getSharedPreferences("sp_app", Context.MODE_PRIVATE)

    companion object {
        private var instance: SPUtils? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SPUtils {
            if (instance == null) {
                instance = SPUtils()
            }
            return instance!!
        }
    }

    fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    /** "" when the key is absent. */
    fun getString(key: String): String = getString(key, "")

    fun getString(key: String, defValue: String): String = sp.getString(key, defValue) ?: defValue

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun getBoolean(key: String): Boolean = getBoolean(key, false)

    /** -1 when the key is absent. */
    fun getInt(key: String): Int = getInt(key, -1)

    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)
}
