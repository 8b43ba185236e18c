/*
 * Decides where the app goes at launch. It first checks the APK signature and closes on failure;
 * it then stores the APPID, registers for EventBus events and calls initDataView. initDataView
 * arms a skip button and calls startActiivty. startActiivty waits for network, then routes by the
 * saved account, token and expireTime: to MainActivity while the token is unexpired, otherwise to
 * LoginActivity. An AgreePrivateEvent runs the routing again.
 */
package com.dravevel.resource.resource.investigation.ui

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.jpush.android.api.JPushInterface

import com.dravevel.baselib.base.BaseActivity
import com.dravevel.baselib.utils.NetWorkUtils
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.baselib.widgets.MultipleStatusView
import com.dravevel.provider.bean.AgreePrivateEvent
import com.dravevel.resource.resource.investigation.R
import com.dravevel.resource.resource.investigation.databinding.ActivitySplashBinding
import com.dravevel.resource.resource.investigation.model.SplashViewModel
import com.dravevel.resource.resource.investigation.newjava.MainActivity
import com.dravevel.resource.resource.investigation.newweb.GuideActivity
import com.dravevel.resource.resource.investigation.newweb.RoundProgressBar
import com.dravevel.resource.resource.investigation.utils.BindDevice
import com.dravevel.resource.resource.investigation.utils.SignatureChecker
import com.dravevel.resource.resource.investigation.web.RequestHtmlData

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 开机页面
 */

class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>() {

    /**
     * Set true by initDataView and onResume, cleared by onPause and by the skip click.
     */
    var isRound: Boolean = false
    var mProgress = 0
    /**
     * Replaced in initDataView by a handler whose callback returns false; onResume posts message 1
     * to it after 50 ms.
     */
    var mHander: Handler = Handler()

    override fun injectVm(): SplashViewModel {
        return ViewModelProvider.NewInstanceFactory().create(SplashViewModel::class.java)
    }

    override fun setViewModel() {
        mBinding.vm = mModel
    }

    override fun initView() {
        // Runs before anything else, so a failed check ends the activity before EventBus
        // registration or any routing.
        val isApkSigned = SignatureChecker.isApkSigned(this)
        //检查应用签名失败直接关闭app
        if (!isApkSigned){
            finish()
            return
        }
        SPUtils.getInstance().put("APPID", "32863")
        initObserver()
        EventBus.getDefault().register(this)
        JPushInterface.getRegistrationID(this)
        // The two literals differ, so routing starts at once; if they matched, skins would be
        // fetched and routing delayed 2500 ms.
        if ("32863" == "57462") {
            mModel.getSkins()
            //竞态控制在网络请求修改皮肤获取主题之后在走其它业务
            Handler().postDelayed({ initDataView() }, 2500)
        } else {
            initDataView()
        }
    }

    fun initObserver() {
        mModel.skinResult.observe(this@SplashActivity, Observer { })
    }

    fun gotoOthers() {
        // A missing key reads as "no", so a fresh install counts as first entry; writing "yes"
        // sends later launches to startActiivty.
        if ("no" == SPUtils.getInstance().getString("IsUserFirstIn", "no")) {
            //用户第一次
            SPUtils.getInstance().put("IsUserFirstIn", "yes")
            startActivity(Intent(this, GuideActivity::class.java))
            finish()
        } else {
            startActiivty()
        }
    }

    fun startActiivty(showToast: Boolean? = false) {
        val token =
            SPUtils.getInstance().getString("token")
        val account =
            SPUtils.getInstance().getString("account")
        // While offline, a root-view tap retries with showToast true. The first listener comes
        // from a call with the default false, so the first tap only retries and later taps also
        // show the toast.
        if (!NetWorkUtils.isNetWorkAvailable(this@SplashActivity)) {
            findViewById<MultipleStatusView>(R.id.mRootView).setOnClickListener {
                if (showToast!!) {
                    val string =
                        resources.getString(R.string.net_work_unavailable)
                    val toast = Toast.makeText(this@SplashActivity, string, Toast.LENGTH_SHORT)
                    toast.show()
                }
                startActiivty(true)
            }
            return
        }
        // Both account and token must be non-empty, or the user goes to login.
        if (!TextUtils.isEmpty(
                SPUtils.getInstance().getString("account")
            ) && !TextUtils.isEmpty(
                SPUtils.getInstance().getString("token")
            )
        ) {
            val time = SPUtils.getInstance().getString("expireTime")
            // expireTime must use the "yyyy-MM-dd HH:mm:ss" form. Otherwise it counts as expired.
            val transToTimeStamp = transToTimeStamp(time)
            //当前时间
            val calendar = Calendar.getInstance()
            val timeInMillis = calendar.timeInMillis
            // Example: expireTime "2030-01-01 00:00:00" parses to a later epoch time than now, so
            // the main screen opens; an unparsable value yields 0 and always goes to login.
            if (transToTimeStamp > timeInMillis) {
                // Refreshes the token and pre-fetches the H5 token before opening MainActivity.
                BindDevice.refreshToken()
                //预登录H5
                RequestHtmlData.getH5Token(0)
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            } else {
                //token过期去登录界面
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                finish()
            }
        } else {
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            finish()
        }
    }


    fun initDataView() {
        mHander = Handler(Handler.Callback { false })
        isRound = true
        findViewById<RoundProgressBar>(R.id.roundProgressBar)?.setOnClickListener {
            //点击了跳过
            isRound = false
            gotoOthers()
        }
        if ("32863" == "55978") {
            //延迟一秒再跳转
            Handler().postDelayed({ startActiivty() }, 1000)
        } else {
            startActiivty()
        }
    }


    /**
     * A lenient ParsePosition parse returns null rather than throwing on bad input, which maps to
     * 0 here.
     */
    fun transToTimeStamp(date: String): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val parse = simpleDateFormat.parse(date, ParsePosition(0))
        val time = parse?.time ?: 0
        return time
    }

    override fun onPause() {
        super.onPause()
        isRound = false
    }

    override fun onResume() {
        super.onResume()
        isRound = true
        mHander.sendEmptyMessageDelayed(1, 50)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun agreePrivate(event: AgreePrivateEvent) {

        // Re-running initDataView replaces the handler and skip listener and routes again.
        initDataView()

    }

    override fun getLayout(): Int = R.layout.activity_splash

    override fun initData() {

    }


}
