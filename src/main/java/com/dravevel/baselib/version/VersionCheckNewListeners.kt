package com.dravevel.baselib.version

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.baselib.version.service.UpdateService
import dravevel.com.baselib.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/** The version page's address, kept as SP "VersonUrl" for the web pages. */
class VersionUrlCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("VersonUrl", "version page request failed", e)
    }

    override fun onResponse(call: Call, response: Response) {
        val data = JSONObject(response.body()!!.string()).optJSONObject("data") ?: return
        SPUtils.getInstance().put("VersonUrl", data.optString("url"))
    }
}

/**
 * The latest version: when it is newer than the installed one and not skipped (SP[version] true),
 * shows the dialog its updateType names (0 normal, 1 forced, 2 inside) and hands the package URL
 * to [get]; when nothing is newer, tells so if [showTips].
 */
class LatestVersionCallback(
    private val activity: Activity,
    private val showTips: Boolean,
    private val get: VersionCheckNew.onDownUrlGet
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("version", "latest version request failed", e)
    }

    override fun onResponse(call: Call, response: Response) {
        val data = JSONObject(response.body()!!.string()).optJSONObject("data") ?: return
        if (data.optInt("versionCode") <= getVersionCode(activity)) {
            if (showTips) VersionCheckNew.showToast(activity, showTips)
            return
        }
        val version = data.optString("versionName")
        if (SPUtils.getInstance().getBoolean(version)) return
        val text = data.optString("content")
        val url = data.optString("downloadUrl")
        activity.runOnUiThread {
            get.onGet(url)
            when (data.optInt("updateType")) {
                1 -> VersionCheckNew.showFouseUndateDialog(activity, text, url, version)
                2 -> VersionCheckNew.showUndateInsideDialog(activity, text, url, data.optString("webUrl"), version)
                else -> VersionCheckNew.showUndateDialog(activity, text, url, version, false)
            }
        }
    }
}

/** The answer to a counted download. */
class DownloadCountCallback(private val version: String) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("version", "download of $version not counted", e)
    }

    override fun onResponse(call: Call, response: Response) {
        Log.i("version", "download of $version counted: " + response.body()?.string())
    }
}

/** Forced update's 更新: counts the download, fills [progressbar] while it runs, then opens the installer. */
class ForcedUpdateSureListener(
    private val tv_sure: TextView,
    private val context: Activity,
    private val progressbar: ProgressBar,
    private val url: String,
    private val version: String
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null || event.action != MotionEvent.ACTION_DOWN) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            VersionCheckNew.checkUpdatePermission(context)
            return false
        }
        tv_sure.isEnabled = false
        tv_sure.text = "正在下载…"
        progressbar.visibility = View.VISIBLE
        VersionCheckNew.addDownLoadNumber(version)
        val file = apkFile(context, context.getString(R.string.app_name))
        Thread {
            try {
                DownLoadFile().download(url, file) { p -> context.runOnUiThread { progressbar.progress = p } }
                context.runOnUiThread {
                    tv_sure.text = "安装"
                    context.startActivity(installIntent(context, file))
                }
            } catch (e: IOException) {
                context.runOnUiThread {
                    tv_sure.text = "重新下载"
                    Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show()
                }
            }
            context.runOnUiThread { tv_sure.isEnabled = true }
        }.start()
        return false
    }
}

/** Inside update's 取消. */
class InsideUpdateCancelListener(private val dialog: Dialog) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) dialog.dismiss()
        return false
    }
}

/** Inside update's 更新: the package through UpdateService, storage permission first (request 1003). */
class InsideUpdateSureListener(
    private val context: Activity,
    private val url: String,
    private val dialog: Dialog
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null || event.action != MotionEvent.ACTION_DOWN) return false
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1003)
        } else {
            val intent = Intent(context, UpdateService::class.java)
            intent.putExtra("app_name", context.resources.getString(R.string.app_name))
            intent.putExtra("updatepath", url)
            context.startService(intent)
        }
        dialog.dismiss()
        return false
    }
}

/** Inside update's third button: opens [oldurl] in the browser. */
class InsideUpdateWebUrlListener(
    private val context: Activity,
    private val dialog: Dialog,
    private val oldurl: String
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null || event.action != MotionEvent.ACTION_DOWN) return false
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(oldurl)))
        dialog.dismiss()
        return false
    }
}

/** The tip dialog's 取消. */
class SaveDialogCancelListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/** The tip dialog's 确定. */
class SaveDialogSureListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/** Opens the setting that allows installs from this app (result request code 8). */
class InstallSourcesSettingsListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.packageName))
        activity.startActivityForResult(intent, 8)
    }
}

/** The notification prompt's 取消. */
class NotifyCancelListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/** The notification prompt's 确定: the app's notification settings. */
class NotifySettingsListener(private val activity: Activity, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
        dialog.dismiss()
    }
}

/** "已是最新版本", when [showTips]. */
class UpToDateToast(private val showTips: Boolean?, private val context: Context) : (Context) -> Unit {
    override fun invoke(receiver: Context) {
        if (showTips == true) Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show()
    }
}
