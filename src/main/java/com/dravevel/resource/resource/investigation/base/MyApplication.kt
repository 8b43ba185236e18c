/*
 * Application class that sets up crash reporting, the file downloader with 15000 connect and read
 * timeouts, skin support and vector drawables in onCreate. Through its overridden init hooks it
 * fills static fields on BaseApplication and Config with server addresses, keys, title bar
 * resources and the login route. It also starts ARouter and the image loader. The static
 * appcontext is assigned in onCreate so other code can reach the application instance. initOther
 * reads the stored agree_private flag to decide whether initNormalSdk or initPreSdk is called.
 */
package com.dravevel.resource.resource.investigation.base

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.dravevel.android.ProjectConfig
import com.dravevel.baselib.base.BaseApplication
import com.dravevel.baselib.config.Config
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.resource.resource.investigation.R
import com.dravevel.resource.resource.investigation.utils.BindDevice
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.utils.StorageUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import okhttp3.OkHttpClient
import skin.support.SkinCompatManager
import skin.support.app.SkinAppCompatViewInflater
import skin.support.app.SkinCardViewInflater
import skin.support.constraint.app.SkinConstraintViewInflater
import skin.support.design.app.SkinMaterialViewInflater

open class MyApplication : BaseApplication() {
    companion object {
        /**
         * Because it is lateinit, reading it before onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appcontext: MyApplication
    }

    override fun onCreate() {
        super.onCreate()
        appcontext = this
        //bugly
        val model = Build.MODEL
        // The device model is handed to Bugly before initCrashReport so crash reports carry it.
        CrashReport.setDeviceModel(applicationContext, model)
        CrashReport.initCrashReport(applicationContext, "BUGLY_APP_ID", true)
        //下载器
        FileDownloader.setupOnApplicationOnCreate(this)
            .connectionCreator(
                FileDownloadUrlConnection
                    .Creator(
                        FileDownloadUrlConnection.Configuration()
                            .connectTimeout(15000)
                            .readTimeout(15000)
                    )
            )
            .commit()
        //换肤
        SkinCompatManager.withoutActivity(this)// 基础控件换肤初始化
            .addInflater(SkinAppCompatViewInflater())// material design 控件换肤初始化[可选]
            .addInflater(SkinMaterialViewInflater())// ConstraintLayout 控件换肤初始化[可选]
            .addInflater(SkinConstraintViewInflater())// CardView v7 控件换肤初始化[可选]
            .addInflater(SkinCardViewInflater())
            .setSkinStatusBarColorEnable(true)// 开启状态栏换肤
            .loadSkin()
        // Lets AppCompat inflate vector drawables from resources on older API levels, where they
        // are not otherwise supported.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun initRetrofit() {
        // Sets static fields on BaseApplication for the web page address, server base URL, site
        // code, keys and region name, and copies the QQ and WeChat ids from ProjectConfig.
        BaseApplication.electronicUrl = "http://10.252.251.97/#/home-travel"
        BaseApplication.baseUrl = "http://203.0.113.10:10097/"
        BaseApplication.siteCode = "site688790"
        BaseApplication.APP_ID = ""
        BaseApplication.APP_URL = "https://apps.example/"
        BaseApplication.API_KEY = "YOUR_API_KEY"
        BaseApplication.SECRET_KEY = "YOUR_SECRET_KEY"
        BaseApplication.APP_AREA = "新疆"
        BaseApplication.QQ_APPID = ProjectConfig.QQ_APPID
        BaseApplication.WX_APPID = ProjectConfig.WX_APPID
        BaseApplication.WX_APP_SECRET = ProjectConfig.WX_APP_SECRET
        val okHttpClient = OkHttpClient()
        okHttpClient.dispatcher().maxRequestsPerHost = 100
    }

    override fun initTitleBar() {
        // Title bar theme, text colour and back icon are stored in Config as resource ids.
        // loginPath is an ARouter route, the same path MineFragment navigates to on logout.
        Config.theme = R.string.theme_dark
        Config.titleBarTextColor = R.color.txt_black
        Config.titleBarBackImg = R.mipmap.provider_return_back
        BaseApplication.loginPath = "/main/LoginActivity"
    }

    override fun initARouter() {
        // ARouter has to be initialised before any build(...).navigation() call, such as those in
        // MineFragment.
        ARouter.init(this)
    }

    override fun initOther() {
        super.initOther()

        // Images are cached on disk with no size limit, in the app's own cache directory under
        // DaQi/Img.
        val imagePath = StorageUtils.getOwnCacheDirectory(applicationContext, "DaQi/Img")
        val imageLoaderConfig = ImageLoaderConfiguration.Builder(this)
            .discCache(UnlimitedDiscCache(imagePath))
            .build()
        // The singleton has to be initialised with this configuration before
        // ImageLoader.getInstance() is used to display images.
        ImageLoader.getInstance().init(imageLoaderConfig)

        // The default is false, so until something stores agree_private as true, initPreSdk is
        // called instead of initNormalSdk.
        if (SPUtils.getInstance().getBoolean("agree_private", false)) {
            initNormalSdk()
        } else {
            initPreSdk()
        }
    }

    fun initNormalSdk() {
        val cb = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5Core: Boolean) {
            }

            override fun onCoreInitFinished() {
            }
        }
        // Lets the X5 core download over mobile data as well as Wi-Fi. initX5Environment then sets
        // it up and reports back through cb.
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initX5Environment(applicationContext, cb)

        if ("32863" == "57462" || "32863" == "53919") {
            JPushInterface.setDebugMode(false)
            JPushInterface.init(this)
            try {
                BindDevice.getOATokenToBindDevice()
            } catch (exception: Exception) {

            }
        }
    }

    fun initPreSdk() {
    }

    override fun initTimber() {
    }

}
