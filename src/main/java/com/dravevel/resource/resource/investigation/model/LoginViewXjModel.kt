/*
 * Backs the phone login screen: it holds the bound input fields, sends SMS verification codes with
 * a 60-second countdown label, and performs the SMS-code login. getVerifyCodeNew sets the label to
 * the starting second count, and only a successful send calls start, which ticks the label down
 * once per second. The label goes back to its idle text through resetCounter, either when the
 * countdown ends or when the send fails. loginNew validates the same phone rule before calling the
 * server, then reports results through erroTip and phoneLogin.
 */
package com.dravevel.resource.resource.investigation.model

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.dravevel.baselib.base.BaseApplication
import com.dravevel.baselib.base.BaseObserver
import com.dravevel.baselib.base.BaseResponse
import com.dravevel.baselib.base.BaseViewModel
import com.dravevel.baselib.extend.excute
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.baselib.widgets.ProgressLoading
import com.dravevel.provider.network.investigation.HttpRepository
import com.dravevel.resource.resource.investigation.R
import com.dravevel.resource.resource.investigation.base.MyApplication
import com.dravevel.resource.resource.investigation.ui.LoginActivityXj
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 登录viewmodel
 */
class LoginViewXjModel : BaseViewModel() {
 /*账号*/
 val account = ObservableField<String>()
 val account_zh = ObservableField<String>()
 /*密码*/
 var pwdword = ObservableField<String>()
 /*验证码*/
 val code = ObservableField<String>()
 /*登录错误*/
 val erroTip = MutableLiveData<String>()
 /*true 手机号登录   false*/
 var isPhoneType = true


 /***************************验证码逻辑****************************************/
 var publicKey = ""
 /**
  * 返回的验证码图片
  */
 val imgCode = ObservableField<String>()
 /**
  * 用户输入的验证码
  */
 var rCode = ""

 /**获取验证码的计时部分*/

 var color_yzm_defaut = BaseApplication.context.resources.getColor(R.color.color_999999)
 /**
  * Accent color for the idle countdown label; setColorView may replace it per skin.
  */
 var color_yzm = BaseApplication.context.resources.getColor(R.color.color_main1)

 val time = ObservableField<String>("获取验证码")
 val timeColor = ObservableField<Int>()

 //定义一共倒计时时间（默认60s）
 var seconds = 60
 val mHandler = Handler()
 lateinit var subscribe: Disposable

 val counts = ObservableField<Int>()

 val haveChecked=ObservableField<Boolean>(false)

 /**
  * Only skin types 1 and 2 change the accent; any other value, including null, keeps the current
  * color but still pushes it to timeColor.
  */
 fun setColorView(skinType:Int?) {
  if (skinType == 1) {
   color_yzm =
     BaseApplication.context.resources.getColor(R.color.color_main1)
  } else if (skinType == 2) {
   color_yzm =
     BaseApplication.context.resources.getColor(R.color.color_main2)
  }
  timeColor.set(color_yzm)
 }


 /**
  * Blocks the calling thread until the response arrives, sending the app's versionName and the
  * stored token. The body is only printed, and any failure, including a null body, is caught and
  * printed.
  */
 fun saveInfo(activity: Activity) {

  try {
   val pm = activity.packageManager
   val packageName = activity.packageName
   val packageInfo = pm.getPackageInfo(packageName, 0)
   // 版本号
   val version = packageInfo.versionName

   val token = SPUtils.getInstance().getString("token")
   val okHttpClient = OkHttpClient()

   val request = Request.Builder()
     .url(BaseApplication.baseUrl+"rest/workbenchAppUserInfo/save?version=" + version)
     .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
     .addHeader("Authorization", "Bearer $token")
     .get()
     .build()

   println("网络请求---${request.url()}")

   val response = okHttpClient.newCall(request).execute()
   val data = response.body()!!.string()
   println("数据---${data}")


  } catch (e: Exception) {
   e.printStackTrace()
  }

 }

 fun clearAccount() {
  account.set("")
 }

 fun clearPwd() {
  pwdword.set("")
 }

 fun clearCode() {
  code.set("")
 }

 /**
  * The color depends on whether the text contains "验证码". The idle "获取验证码" gets the accent color,
  * while a tick such as "45s" gets the grey default.
  */
 fun setTimeData(data: String){
  time.set(data)
  if(data.contains("验证码")){
   timeColor.set(color_yzm)
  }else{
   timeColor.set(color_yzm_defaut)
  }
 }

 /**
  * interval emits 0, 1, 2… one second apart. With seconds = 60, the label reads "60s" at aLong 0
  * and "0s" at aLong 60. At aLong 61, 60 − 61 < 0, so the countdown ends.
  */
 fun start() {//开始倒计时
  subscribe = Observable.interval(1, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { aLong ->
       if (seconds.toLong() - aLong < 0) {
        //倒计时结束
        internet.postValue("ok")
        // Resetting before dispose restores the idle label, which lets getVerifyCodeNew accept the
        // next tap.
        resetCounter()
        subscribe.dispose()
        return@subscribe
       }
       //通过aLong参数自动计算当前倒计时值
       setTimeData("${seconds.toLong() - aLong}s")
      }
 }

 override fun onCleared() {
  // subscribe is lateinit and stays unset if start never ran, so the check avoids an
  // UninitializedPropertyAccessException.
  if (::subscribe.isInitialized) subscribe.dispose()
 }

 /**
  * The arguments are ignored; the label and seconds always return to their idle values.
  */
 fun resetCounter(vararg text: String) {
  //重置倒计时
  seconds = 60
  setTimeData("获取验证码")
 }

 fun getVerifyCodeNew(activity: LoginActivityXj) {
  // The label doubles as the countdown state: any text other than "获取验证码" means a code was
  // asked for or a countdown is running, so repeat taps are ignored until resetCounter restores it.
  if (time.get() != "获取验证码"){//正在倒计时
   return
  }
  // The number must be non-empty, start with "1" and have exactly 11 characters. For example, "2…"
  // or a 10-digit entry falls through to the toast below.
  if (!TextUtils.isEmpty(account.get())) {
   if (account.get()!!.startsWith("1")) {
    if (account.get()!!.length == 11) {
     val repository = HttpRepository()
     setTimeData("${seconds}s") // from the request on, so a second tap sends no second code
     excute(
       repository.getService().getVerifyCodeOld(account.get() ?: ""),
       object : BaseObserver<Any>() {
        override fun onSuccess(response: BaseResponse<Any>) {
         start()
        }

        // Failure or error restores the idle label so the user can ask again.
        override fun onFailed(response: BaseResponse<Any>) {
         resetCounter()
         Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
        }

        override fun onError(e: Throwable, errorMessage: String) {
         resetCounter()
         erroTip.postValue(errorMessage)
        }
       }
     )
     return
    }
   }
  }
  Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()

 }


 /**
  * The caller is expected to show loading first, so every exit path hides it.
  */
 fun loginNew(activity: LoginActivityXj, loading: ProgressLoading?) {
  if (TextUtils.isEmpty(account.get())) {
   Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show()
   loading?.hideLoading()
   return
  }
  if (account.get()!!.startsWith("1")) {
   if (account.get()!!.length == 11) {
    if (TextUtils.isEmpty(code.get())) {
     Toast.makeText(activity, "请输入短信验证码", Toast.LENGTH_SHORT).show()
     loading?.hideLoading()
     return
    }
    if(("32863".equals("57462")||"32863".equals("53919"))
      && haveChecked.get()==false){

     Toast.makeText(activity, "请阅读并同意隐私声明", Toast.LENGTH_SHORT).show()
     loading?.hideLoading()
     return

    }


    // This runs only on the first login attempt, before the request is sent, whatever its outcome.
    // Later calls find the flag set and skip the SDK init.
    if(!SPUtils.getInstance().getBoolean("agree_private",false)){
     SPUtils.getInstance().put("agree_private",true)
     MyApplication.appcontext.initNormalSdk()
    }

    val repository = HttpRepository()
    excute(
      repository.getService().loginOld(account.get() ?: "",code.get()?:""),
      object : BaseObserver<Any>() {
       override fun onSuccess(response: BaseResponse<Any>) {
        loading?.hideLoading()
        // A success with null data hides loading but posts nothing to phoneLogin.
        if (response.data != null) {
         phoneLogin.postValue(Gson().toJson(response.data))
        }
       }

       override fun onFailed(response: BaseResponse<Any>) {
        loading?.hideLoading()
        erroTip.postValue(response.message)
       }

       override fun onError(e: Throwable, errorMessage: String) {
        loading?.hideLoading()
        // An error whose message contains "401" is shown as a wrong SMS code. Other errors pass
        // their message through.
        if (e.message != null && e.message!!.contains("401")) {
         erroTip.postValue("短信验证码错误")
        } else {
         erroTip.postValue(errorMessage)
        }
       }
      })
    return
   }
  }
  Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
  loading?.hideLoading()

 }


 /***************************验证码逻辑****************************************/

 /**
  * 获取验证码图片
  */
 fun getPicData(loading: ProgressLoading? = null) {


 }

 /**
  * 图片验证码位图
  */
 var verifyBitmap = MutableLiveData<String>()

 var captchaKey = ""

 val phoneLogin = MutableLiveData<String>()
}
