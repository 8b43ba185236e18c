/*
 * Runs the app's self-update flow. checkUpdate sends two asynchronous HTTP posts, and callbacks
 * defined outside this object handle their replies. The dialogs here let the user skip an update,
 * start a background download through UpdateService, or open a web link. The only state they share
 * is a set of SPUtils entries keyed by the version string, which records the skip checkbox. Before
 * a download starts, the storage permission is checked first and then, on Android 8.0 and later,
 * the unknown-sources install permission.
 */
package com.dravevel.baselib.version

import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dravevel.baselib.base.AppManager
import com.dravevel.baselib.base.BaseApplication
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.baselib.version.service.UpdateService

import dravevel.com.baselib.R

import okhttp3.OkHttpClient

import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject

object VersionCheckNew {

    /**
     * Names looked up by reflection in isNotificationEnabled: a method and a static field of
     * AppOpsManager.
     */
    private var CHECK_OP_NO_THROW = "checkOpNoThrow"
    private var OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"
    private val downLoadFile = DownLoadFile()
    /**
     * Both requests are enqueued at once and run on OkHttp's own threads, so their callbacks can
     * finish in either order and must not depend on each other.
     */
    fun checkUpdate(
        context: Activity,
        url: String, appId: String, showTips: Boolean = false, onDownUrlGet: VersionCheckNew.onDownUrlGet
    ) {
        getVersonUrl(context)
        getNewUpdatDate(context, showTips, onDownUrlGet)

    }

    /**
     * Receives the download URL found by the latest-version request; the implementation is passed
     * through to LatestVersionCallback.
     */
    interface onDownUrlGet {
        fun onGet(downUrl: String)
    }


    /**
     * Optional update dialog. isweb hides the skip checkbox, so no skip choice is stored for web
     * updates.
     */
    fun showUndateDialog(context: Activity, text: String, url: String, version: String, isweb: Boolean) {
        var dialog = Dialog(context, R.style.dialog)
        dialog.show()
        val window = dialog.window!!
        //设置布局
        window.setContentView(R.layout.include_version_window)
        val tv_version = window.findViewById(R.id.tv_version) as TextView
        tv_version.text = version
        val tv_content = window.findViewById(R.id.tv_content) as TextView
        //设置其可滑动  即可滑动的textview
        tv_content.text = text
        tv_content.movementMethod = ScrollingMovementMethod.getInstance()

        val tv_cancel = window.findViewById(R.id.version_cancel) as TextView
        val tv_sure = window.findViewById(R.id.version_sure) as TextView
        val checkbox = window.findViewById(R.id.checkbox) as CheckBox
        if (isweb) {
            // INVISIBLE rather than GONE keeps the checkbox's space, so the layout does not shift
            // between modes.
            checkbox.visibility = View.INVISIBLE
        } else {
            checkbox.visibility = View.VISIBLE
        }
        // Acts on ACTION_DOWN rather than a click, and returns false so the touch still reaches
        // the view's default handling. When the checkbox is shown, its state is saved under the
        // version text, for example "V2.1" -> true.
        tv_cancel.setOnTouchListener { v, event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                //记录这次进行了跳过操作，
                if (checkbox.visibility == View.VISIBLE) {
                    if (checkbox.isChecked) {
                        SPUtils.getInstance().put(version, true)
                    } else {
                        SPUtils.getInstance().put(version, false)
                    }
                    Log.e("version---", version + checkbox.isChecked)
                }
                dialog.dismiss()
            }
            false
        }
        tv_sure.setOnTouchListener { v, event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                // If storage permission is missing, it is requested with code 1003 and the dialog
                // is dismissed without downloading, so the user has to start the update again
                // after granting it.
                if (ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1003
                    )
                } else {
                    // Below API 26 there is no per-app install permission, so the check
                    // short-circuits to true.
                    val canInstall = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                        context.getPackageManager().canRequestPackageInstalls();
                    // Shows the settings prompt and returns true early, which skips the dismiss
                    // further down and leaves the update dialog open behind the prompt.
                    if (!canInstall) {
                        val builder =
                            AlertDialog.Builder(AppManager.instance.currentActivity())
                        builder.setCancelable(false)
                        builder.setTitle("安装应用需要打开未知来源权限，请去设置中开启权限")
                        builder.setPositiveButton("确定"
                        ) { dialog, which ->
                            val packageURI = Uri.parse("package:" + context.getPackageName())
                            val intent = Intent(
                                "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                                packageURI
                            )
                            // Request code 8 comes back to the current activity's
                            // onActivityResult, not to this object.
                            AppManager.instance.currentActivity().startActivityForResult(
                                intent, 8
                            )
                        }
                        builder.show()
                        return@setOnTouchListener true
                    }
                    //记录这次点的是更新，
                    if (checkbox.visibility == View.VISIBLE) {
                        if (checkbox.isChecked) {
                            SPUtils.getInstance().put(version, true)
                        } else {
                            SPUtils.getInstance().put(version, false)
                        }
                    }
                    // The download count is reported before the service starts and does not depend
                    // on whether the download succeeds.
                    addDownLoadNumber(version)
                    //创建下载服务
                    val intent = Intent(context, UpdateService::class.java)
                    // UpdateService reads the app name and download URL from the "app_name" and
                    // "updatepath" extras.
                    intent.putExtra("app_name", context.getResources().getString(R.string.app_name))
                    intent.putExtra("updatepath", url)
                    context.startService(intent)
                }
                dialog.dismiss()
            }
            false
        }

    }

    /**
     * Forced update: there is no cancel button, and neither back nor an outside tap closes the
     * dialog. Only the confirm button works, and ForcedUpdateSureListener gets the progress bar to
     * show download progress.
     */
    fun showFouseUndateDialog(context: Activity, text: String, url: String, version: String) {
        var dialog = Dialog(context, R.style.dialog)
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val window = dialog.window!!
        //设置布局
        window.setContentView(R.layout.include_version_window_fouce)
        val tv_version = window.findViewById(R.id.tv_version) as TextView
        tv_version.text = version
        val tv_content = window.findViewById(R.id.tv_content) as TextView
        //设置其可滑动  即可滑动的textview
        tv_content.text = text
        tv_content.movementMethod = ScrollingMovementMethod.getInstance()
        val progressbar = window.findViewById(R.id.progress) as ProgressBar

        val tv_sure = window.findViewById(R.id.version_sure) as TextView

        // The listener owns the whole confirm path; this dialog never dismisses itself.
        tv_sure.setOnTouchListener(
            ForcedUpdateSureListener(
                tv_sure,
                context,
                progressbar,
                url,
                version
            )
        )
    }

    /**
     * Three-button variant: cancel, download from url, or open oldurl through the web listener.
     * Each listener gets the dialog so it can dismiss it.
     */
    fun showUndateInsideDialog(
        context: Activity,
        text: String,
        url: String,
        oldurl: String,
        version: String
    ) {
        var dialog = Dialog(context, R.style.dialog)
        dialog.show()
        val window = dialog.window!!
        //设置布局
        window.setContentView(R.layout.include_version_window_new)
        val tv_version = window.findViewById(R.id.tv_version) as TextView
        tv_version.text = version
        val tv_content = window.findViewById(R.id.tv_content) as TextView
        //设置其可滑动  即可滑动的textview
        tv_content.text = text
        tv_content.movementMethod = ScrollingMovementMethod.getInstance()

        val tv_cancel = window.findViewById(R.id.version_cancel) as TextView
        val tv_sure = window.findViewById(R.id.version_sure) as TextView
        val tv_nei = window.findViewById(R.id.version_nei) as TextView
        tv_cancel.setOnTouchListener(
            InsideUpdateCancelListener(
                dialog
            )
        )
        tv_sure.setOnTouchListener(
            InsideUpdateSureListener(
                context,
                url,
                dialog
            )
        )
        tv_nei.setOnTouchListener(
            InsideUpdateWebUrlListener(
                context,
                dialog,
                oldurl
            )
        )

    }

    /**
     * Builds its dialog on AppManager's current activity, because no context is passed in, and
     * makes it impossible to dismiss without pressing a button.
     */
    fun showSaveDialog() {
        var dialog = AlertDialog.Builder(AppManager.instance.currentActivity()).create()
        dialog.show()
        val window = dialog.window!!
        window.setContentView(R.layout.dialog_tip)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val btn_cancel = window.findViewById(R.id.btn_dialog_wap_cancel) as Button
        val btn_sure = window.findViewById(R.id.btn_dialog_wap_sure) as Button
        btn_cancel.setOnClickListener(SaveDialogCancelListener(dialog))
        btn_sure.setOnClickListener(SaveDialogSureListener(dialog))
    }

    /**
     * 8.0 以上需要判断和申请
     */
    fun checkUpdatePermission(activity: Activity) {
        // Earlier versions grant installs through the manifest alone, so nothing is checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val canInstall = activity.getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                val builder = AlertDialog.Builder(activity)
                builder.setCancelable(false)
                builder.setTitle("安装应用需要打开未知来源权限，请去设置中开启权限")
                builder.setPositiveButton("确定", InstallSourcesSettingsListener(activity))
                builder.show()
            }
        }
    }


    /**
     * Reuses the update layout but sets only the content text; the version label keeps the
     * layout's default. The dialog is attached to the current activity, while the activity
     * parameter goes to the settings listener.
     */
    fun checkNotify(activity: Activity) {
        if (!isNotificationEnabled(activity)) {
            val dialog = AlertDialog.Builder(AppManager.instance.currentActivity()).create()
            dialog.show()
            val window = dialog.window!!
            //设置布局
            window.setContentView(R.layout.include_version_window)
            val tv_content = window.findViewById(R.id.tv_content) as TextView
            tv_content.text = "检测到您没有打开通知权限，是否去打开?"

            val tv_cancel = window.findViewById(R.id.version_cancel) as TextView
            val tv_sure = window.findViewById(R.id.version_sure) as TextView
            tv_cancel.setOnClickListener(NotifyCancelListener(dialog))
            tv_sure.setOnClickListener(
                NotifySettingsListener(
                    activity,
                    dialog
                )
            )
        }
    }

    /**
     * 通过反射调用 AppOpsManager.checkOpNoThrow 判断通知权限是否打开
     */
    fun isNotificationEnabled(context: Context): Boolean {
        // Probes the notification op through reflection. Any failure, such as a missing method or
        // field, ends in the catch and returns false, so the caller then shows the permission
        // prompt.
        var mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        var appInfo = context.getApplicationInfo()
        var pkg = context.getApplicationContext().getPackageName()
        var uid = appInfo.uid

        var appOpsClass: Class<*>? = null
        try {
            appOpsClass = Class.forName(AppOpsManager::class.java.getName())
            val checkOpNoThrowMethod = appOpsClass!!.getMethod(
                CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String::class.java
            )
            val opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION)

            // The field is static, so the argument to get is ignored; the value read is the op
            // code passed to checkOpNoThrow with the uid and package.
            val value = opPostNotificationValue.get(Int::class.java) as Int
            // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all return
            // false.
            return checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false

    }

    /**
     * Posts UpToDateToast to the UI thread, so this can be called from OkHttp's background
     * callbacks. showTips is passed through as it is, including null.
     */
    fun showToast(context: Context, showTips: Boolean? = false) {
        context.runOnUiThread(UpToDateToast(showTips, context))
    }

    /**
     * Asks for the newest version info using appId and userId. Each call creates its own
     * OkHttpClient.
     */
    private fun getNewUpdatDate(context: Activity, showTips: Boolean, get: VersionCheckNew.onDownUrlGet) {
        val json = JSONObject()
        json.put("appId", BaseApplication.APP_ID)
        json.put("userId", getUserId())
        val request = getRequestBuilder(
            json.toString(),
            "gateway/app-publish/api/developer/getLastVersionInfo"
        )
        val okHttpClient = OkHttpClient()
        val call = okHttpClient.newCall(request)
        // LatestVersionCallback gets showTips and the URL listener, so it decides what to show
        // once the reply arrives.
        call.enqueue(LatestVersionCallback(context, showTips, get))
    }

    /**
     * Increments the server-side download count for this version. DownloadCountCallback only
     * receives the version string.
     */
    fun addDownLoadNumber(version: String) {
        val json = JSONObject()
        json.put("appId", BaseApplication.APP_ID)
        json.put("userId", getUserId())
        json.put("version", version)
        Log.e("版本更新useid1----", getUserId())
        val request = getRequestBuilder(
            json.toString(),
            "gateway/app-publish/api/developer/modifyDownloadNum"
        )
        val okHttpClient = OkHttpClient()
        val call = okHttpClient.newCall(request)
        call.enqueue(DownloadCountCallback(version))

    }

    /**
     * Sends the app's key, secret, id and user id with the version code prefixed by "V"; a version
     * code of 12, for example, is sent as "V12".
     */
    fun getVersonUrl(context: Activity) {
        val json = JSONObject()
        json.put("appKey", BaseApplication.API_KEY)
        json.put("appSecret", BaseApplication.SECRET_KEY)
        json.put("appId", BaseApplication.APP_ID)
        json.put("version", "V" + getVersionCode(context))
        json.put("userId", getUserId())
        val request = getRequestBuilder(
            json.toString(),
            "gateway/app-publish/api/developer/h5/login"
        )
        val okHttpClient = OkHttpClient()
        val call = okHttpClient.newCall(request)
        // VersionUrlCallback is built without arguments, so any result it handles has to be stored
        // outside this method.
        call.enqueue(VersionUrlCallback())
    }
}
