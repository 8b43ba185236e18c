/*
 * Shows two-button confirmation dialogs, one with the caller's text and one for a phone number,
 * and hands the tapped button to the caller's WindowBack. Closing the dialog without a button,
 * such as with back, calls no callback, because the builders leave the dialog cancelable.
 */
package com.dravevel.resource.resource.investigation.utils

import android.app.Activity
import android.app.AlertDialog

/** Confirmation dialogs; WindowBack gets 0 for confirm and 1 for cancel. */
object WindowUtils {

    interface WindowBack {
        fun windowBack(i: Int)
    }

    fun kindlyReminderWindow(activity: Activity?, title: String, content: String, back: WindowBack) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton("确定") { _, _ -> back.windowBack(0) }
            .setNegativeButton("取消") { _, _ -> back.windowBack(1) }
            .show()
    }

    /** Asks whether to call the number. */
    fun callPhoneDialog(activity: Activity, phone: String, back: WindowBack) {
        AlertDialog.Builder(activity)
            .setTitle("拨打电话")
            .setMessage(phone)
            .setPositiveButton("呼叫") { _, _ -> back.windowBack(0) }
            .setNegativeButton("取消") { _, _ -> back.windowBack(1) }
            .show()
    }
}
