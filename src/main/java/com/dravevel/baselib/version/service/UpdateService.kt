package com.dravevel.baselib.version.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dravevel.baselib.version.DownLoadFile
import com.dravevel.baselib.version.apkFile
import com.dravevel.baselib.version.installIntent
import java.io.IOException

/**
 * Downloads the update package named by extra "updatepath" (saved as "<app_name>.apk"), shows the
 * progress as a notification, then opens the installer.
 */
class UpdateService : Service() {

    companion object {
        private const val CHANNEL = "update"
        private const val NOTIFY_ID = 1001
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val appName = intent?.getStringExtra("app_name") ?: ""
        val url = intent?.getStringExtra("updatepath") ?: ""
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, appName, NotificationManager.IMPORTANCE_LOW))
        }
        val builder = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(appName)
            .setContentText("正在下载…")
            .setOnlyAlertOnce(true)
            .setProgress(100, 0, false)
        manager.notify(NOTIFY_ID, builder.build())
        Thread {
            try {
                val file = DownLoadFile().download(url, apkFile(this, appName)) { p ->
                    manager.notify(NOTIFY_ID, builder.setProgress(100, p, false).setContentText("已下载 $p%").build())
                }
                manager.cancel(NOTIFY_ID)
                startActivity(installIntent(this, file))
            } catch (e: IOException) {
                manager.notify(NOTIFY_ID, builder.setProgress(0, 0, false).setContentText("下载失败").build())
            }
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }
}
