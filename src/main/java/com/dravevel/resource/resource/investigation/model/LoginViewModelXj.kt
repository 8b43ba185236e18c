/*
 * Backs a login screen that offers two modes: phone number with an SMS code, and account with a
 * password. Data-bound fields hold the user's input. getPicData fetches a captcha image and stores
 * its captchaKey, which the SMS request and both login calls send with the request. In the SMS
 * flow, getVerifyCodeNew asks for a code, and on success start() runs a one-second countdown that
 * updates time and timeColor until it restores the idle label. In the password flow, loginNewPass
 * first needs publicKey from getPublicKey, then RSA-encrypts the password. Both logins post the
 * decrypted result to phoneLogin and errors to erroTip.
 */
package com.dravevel.resource.resource.investigation.model

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.dravevel.baselib.base.BaseApplication
import com.dravevel.baselib.base.BaseObserver
import com.dravevel.baselib.base.BaseResponse
import com.dravevel.baselib.base.BaseViewModel
import com.dravevel.baselib.extend.excute
import com.dravevel.baselib.utils.SM4Util
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.baselib.widgets.ProgressLoading
import com.dravevel.provider.bean.YzmBean
import com.dravevel.provider.network.investigation.HttpRepository
import com.dravevel.resource.resource.investigation.R
import com.dravevel.resource.resource.investigation.base.MyApplication
import com.dravevel.resource.resource.investigation.ui.LoginActivityXj
import com.foxit.uiextensions.utils.UIToast
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

import timber.log.Timber

class LoginViewModelXj : BaseViewModel() {
    /**
     * Phone number for the SMS mode; account_zh below holds the account name for the password
     * mode.
     */
    val account = ObservableField<String>()
    val account_zh = ObservableField<String>()
    var pwdword = ObservableField<String>()
    val code = ObservableField<String>()

    /**
     * Observers receive either the server's message or a fixed text chosen in the login error
     * handlers.
     */
    val erroTip = MutableLiveData<String>()
    var isPhoneType = true//是否是手机登录
    /**
     * Base64 text of the server's RSA key; an empty value means it has not been fetched yet, which
     * loginNewPass checks before doing anything else.
     */
    var publicKey = ""
    val imgCode = ObservableField<String>()//登录图形验证码
    var rCode = ""//验证码图片的生成随机码

    /**
     * Colour for the countdown text ("59s" and so on); color_yzm is used while the idle label is
     * shown.
     */
    var color_yzm_defaut =
        BaseApplication.context.resources.getColor(R.color.color_999999)
    var color_yzm =
        BaseApplication.context.resources.getColor(R.color.color_main1)

    val time = ObservableField<String>()
    val timeColor = ObservableField<Int>()
    /**
     * Skin 1 or 2 picks the matching main colour; any other value, or null, keeps the current
     * color_yzm, but it is still pushed to timeColor.
     */
    fun setColorView(skinType: Int?) {
        if (skinType == 1) {
            color_yzm = BaseApplication.context.resources.getColor(R.color.color_main1)
        } else if (skinType == 2) {
            color_yzm = BaseApplication.context.resources.getColor(R.color.color_main2)
        }
        timeColor.set(color_yzm)
    }
    /**
     * Starting on the idle label lets getVerifyCodeNew's first guard pass on the first tap.
     */
    init {
        time.set("获取验证码")
    }


    /**
     * The call runs synchronously with execute(), so it blocks the calling thread until the
     * response arrives; any exception is printed and swallowed.
     */
    fun saveInfo(activity: Activity) {
        try {
            // 获取packagemanager的实例
            val packageManager = activity.packageManager
            val packInfo = packageManager.getPackageInfo(activity.packageName, 0)
            val version = packInfo.versionName
            var okHttpClient = OkHttpClient()
            //把这些加入请求头
            val token = SPUtils.getInstance().getString("token")
            val request = Request.Builder()
                .url(BaseApplication.baseUrl + "rest/workbenchAppUserInfo/save?version=" + version)
                .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
                .addHeader("Authorization", "Bearer $token").get()
                .build()
            println("网络请求---${request.url()}")
            val response = okHttpClient.newCall(request).execute()
            val data = response.body()

            // The body is read only to print it; nothing else uses the response.
            println("数据---${data!!.string()}")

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
     * Countdown length in seconds; resetCounter sets it back to 60.
     */
    var seconds = 60

    val mHandler = Handler()


    /**
     * The colour follows the text: the idle label contains "验证码" and gets color_yzm, while a
     * countdown value such as "42s" does not and gets the grey default.
     */
    internal fun setTimeData(data: String) {

        time.set(data)
        if (data.contains("验证码")) {
            timeColor.set(color_yzm)
        } else {
            timeColor.set(color_yzm_defaut)
        }
    }

    val counts = ObservableField<Int>()


    /**
     * Holds the countdown subscription; onCleared checks isInitialized because start() may never
     * have run.
     */
    lateinit var subscribe: Disposable
    fun start() {
        // interval emits t = 0, 1, 2… one second apart, and remaining = seconds - t. So t = 0
        // shows "60s" and t = 60 shows "0s". At t = 61, remaining is -1, which posts "ok",
        // restores the label and disposes this subscription.
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    val remaining = seconds!! - t!!
                    if (remaining < 0) {
                        internet.postValue("ok")
                        resetCounter()
                        subscribe.dispose()
                    } else {
                        setTimeData(remaining.toString() + "s")

                    }
                }

            })

    }

    override fun onCleared() {
        if (::subscribe.isInitialized) subscribe.dispose()
    }

    /**
     * Restoring the idle label also re-enables getVerifyCodeNew, whose guard compares time against
     * it.
     */
    fun resetCounter(vararg text: String) {

        seconds = 60
        setTimeData("获取验证码")
    }


    /**
     * State of the privacy-agreement checkbox.
     */
    val haveChecked = ObservableField<Boolean>(false)


    /**
     * Reads publicKey from the response. It first decrypts data as a string and parses it as JSON.
     * If that throws, it re-serialises data with Gson and reads the same field. A null data keeps
     * the previous key. The then callback runs only when a key is present; otherwise the loading
     * view is hidden instead.
     */
    fun getPublicKey(loading: ProgressLoading? = null, then: (() -> Unit)? = null) {
        excute(HttpRepository().getService().getPublicKey(), object : BaseObserver<Any?>() {
            override fun onSuccess(response: BaseResponse<Any?>) {
                if (response.data != null) {
                    try {
                        var entryS= SM4Util.decryptByEcb(response.data.toString())
                        publicKey = JSONObject(entryS).getString("publicKey")
                    }catch (e:Exception){
                        publicKey =
                            JSONObject(Gson().toJson(response.data)).getString("publicKey")
                    }
                }
                if (then != null) {
                    if (publicKey.isEmpty()) loading?.hideLoading() else then()
                }
            }

            override fun onFailed(response: BaseResponse<Any?>) {
                Timber.e(response.message.toString())
                loading?.hideLoading()
            }

            override fun onError(e: Throwable, error: String) {
                loading?.hideLoading()
                Timber.e(error)
            }

            // Only this single-argument error path shows a toast; the others log the error.
            override fun onError(e: Throwable) {
                loading?.hideLoading()
                UIToast.getInstance(BaseApplication.context).show(e.message)
            }
        })
    }


    /**
     * Receives the captcha image string from YzmBean; the view turns it into a picture.
     */
    var verifyBitmap = MutableLiveData<String>()
    var captchaKey = ""

    /**
     * captchaKey becomes an empty string when the response lacks a randomCode; the previous image
     * is replaced via postValue.
     */
    fun getPicData(loading: ProgressLoading? = null) {
        loading?.showLoading()
        excute(
            HttpRepository().getService()
                .getCaptcha("http://203.0.113.10:10097/push/UnifiedUserAuth/getCaptcha"),
            object : BaseObserver<YzmBean>() {
                override fun onSuccess(response: BaseResponse<YzmBean>) {
                    loading?.hideLoading()
                    verifyBitmap.postValue(response.data?.image)
                    captchaKey = response.data?.randomCode ?: ""
                }

                override fun onFailed(response: BaseResponse<YzmBean>) {
                    loading?.hideLoading()
                }

                override fun onError(e: Throwable) {
                    loading?.hideLoading()

                }
            })
    }


    /**
     * Returns silently while a countdown is showing, so no second code request is sent. The phone
     * check accepts only 11 characters beginning with "1".
     */
    fun getVerifyCodeNew(activity: LoginActivityXj) {
        if (time.get() as String != "获取验证码"){
            return
        }
        if (TextUtils.isEmpty(account.get()) || !(account.get() as String).startsWith("1") || (account.get() as String).length != 11) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(imgCode.get())) {
            Toast.makeText(activity, "请输入图形验证码", Toast.LENGTH_SHORT).show()
            return
        }
        activity.loading?.showLoading()
        excute(HttpRepository().getService().getVerifyCodeNew(account.get() ?: "", imgCode.get() ?: "", captchaKey),
            object : BaseObserver<Any>() {
                override fun onSuccess(response: BaseResponse<Any>) {
                    activity.loading?.hideLoading()
                    // The countdown starts only after the server accepts the request, so a failed
                    // request leaves the button usable at once.
                    start()
                }

                override fun onFailed(response: BaseResponse<Any>) {
                    activity.loading?.hideLoading()
                    erroTip.postValue(response.message)
                }

                override fun onError(e: Throwable, error: String) {
                    activity.loading?.hideLoading()
                    erroTip.postValue(error)
                }
            })
    }



    /**
     * Checks run in this order: phone present, phone format, then SMS code. Each failure shows a
     * toast, hides loading and stops. An empty captcha field is sent as "0000" rather than
     * rejected.
     */
    fun loginNew(activity: LoginActivityXj, loading: ProgressLoading?) {
        if (TextUtils.isEmpty(account.get())) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show()
            loading?.hideLoading()
            return
        }
        if (!account.get()!!.startsWith("1") || account.get()!!.length != 11) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            loading?.hideLoading()
            return
        }

        var imgs = if (TextUtils.isEmpty(imgCode.get())) {
            "0000"
        } else {
            imgCode.get().toString()
        }

        if (TextUtils.isEmpty(code.get())) {
            Toast.makeText(activity, "请输入短信验证码", Toast.LENGTH_SHORT).show()
            loading?.hideLoading()
            return
        }
        if ("32863" == "57462" || "32863" == "53919") {
            if (haveChecked.get() == false) {
                Toast.makeText(activity, "请阅读并同意隐私声明", Toast.LENGTH_SHORT).show()
                loading?.hideLoading()
                return
            }
        }
        // On the first login attempt only, records consent in preferences and initialises the
        // SDKs; later attempts skip this.
        if (!SPUtils.getInstance().getBoolean("agree_private", false)) {
            SPUtils.getInstance().put("agree_private", true)
            MyApplication.appcontext.initNormalSdk()
        }


        excute(HttpRepository().getService().loginNew(account.get() ?: "", code.get() ?: ""
                    , imgs, captchaKey),
            object : BaseObserver<Any>() {
                override fun onSuccess(response: BaseResponse<Any>) {
                    loading?.hideLoading()
                    // A fresh captcha is fetched after every outcome, so captchaKey and the image
                    // are replaced before the next attempt.
                    getPicData()
                    if (response.data != null) {
                        // The data string is decrypted with SM4Util before observers see it.
                        phoneLogin.postValue(SM4Util.decryptByEcb(response.data.toString()))

                    }
                }

                override fun onFailed(response: BaseResponse<Any>) {
                    loading?.hideLoading()
                    getPicData()
                    erroTip.postValue(response.message)
                }

                override fun onError(e: Throwable, error: String) {
                    loading?.hideLoading()
                    getPicData()
                    // An exception message containing "401" is shown as a wrong-SMS-code text; any
                    // other failure shows the handler's error string.
                    if (e.message?.contains("401") == true) {
                        erroTip.postValue("短信验证码错误")
                    } else {
                        erroTip.postValue(error)
                    }
                }
            })
    }




    /**
     * With no key yet, it fetches one and calls itself again. If the fetch yields an empty key,
     * getPublicKey hides loading and never calls back, so there is no endless retry. Validation
     * then checks account, password and captcha text, in that order.
     */
    fun loginNewPass(activity: LoginActivityXj, loading: ProgressLoading?) {
        if (publicKey.isEmpty()) {
            getPublicKey(loading) { loginNewPass(activity, loading) }
            return
        }
        if (TextUtils.isEmpty(account_zh.get())) {
            Toast.makeText(activity, "请输入账号", Toast.LENGTH_SHORT).show()
            loading?.hideLoading()
            return
        }
        if (TextUtils.isEmpty(pwdword.get())) {
            Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show()
            loading?.hideLoading()
            return
        }

        if (TextUtils.isEmpty(imgCode.get())) {
            loading?.hideLoading()
            Toast.makeText(activity, "请输入图形验证码", Toast.LENGTH_SHORT).show()
            return
        }

        if ("32863" == "57462" || "32863" == "53919") {
            if (haveChecked.get() == false) {
                Toast.makeText(activity, "请阅读并同意隐私声明", Toast.LENGTH_SHORT).show()
                loading?.hideLoading()
                return
            }
        }
        if (!SPUtils.getInstance().getBoolean("agree_private", false)) {
            SPUtils.getInstance().put("agree_private", true)
            MyApplication.appcontext.initNormalSdk()
        }
        // The !! holds because the empty-password check above already returned. rsaEncode yields
        // an empty string on any failure, and that value would still be sent.
        var pass = pwdword.get()
        pass = rsaEncode(pass!!)
        // JSON body fields: username, encrypted password, captcha text, captcha key and the public
        // key used to encrypt.
        var mapGson= HashMap<String,String>()
        mapGson["username"]=account_zh.get()?:""
        mapGson["password"]=pass?:""
        mapGson["captchaCode"]=imgCode.get()?:""
        mapGson["captchaKey"]=captchaKey
        mapGson["publicKey"]=publicKey?:""
         var body=  RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(mapGson))
         excute(HttpRepository().getService().loginPwdNew(body), object : BaseObserver<Any?>() {
            override fun onSuccess(response: BaseResponse<Any?>) {
                getPicData()
                // Each outcome refreshes both the captcha and the public key, so every retry uses
                // the new captchaKey and publicKey.
                getPublicKey(loading)
                loading?.hideLoading()
                if (response.data != null) {
                    phoneLogin.postValue(SM4Util.decryptByEcb(response.data.toString()))
                }
            }

            override fun onFailed(response: BaseResponse<Any?>) {
                loading?.hideLoading()
                getPicData()
                getPublicKey(loading)
                erroTip.postValue(response.message)
            }

            override fun onError(e: Throwable, error: String) {
                loading?.hideLoading()
                getPicData()
                getPublicKey(loading)

                // A "401" in the exception message is reported as a wrong account or password;
                // other errors pass their text through.
                if (e.message?.contains("401") == true) {
                    erroTip.postValue("账号或密码错误")
                } else {
                    erroTip.postValue(error)
                }
            }

        })
    }

    /**
     * Decodes publicKey from Base64 as an X.509 key spec and encrypts the UTF-8 bytes with RSA
     * PKCS#1 v1.5 padding. The result is Base64 with the DEFAULT flag, which inserts line breaks.
     * Input is limited to the key size in bytes minus 11; with a 2048-bit key that is 256 - 11 =
     * 245 bytes. Longer input throws, so the method returns "".
     */
    fun rsaEncode(str: String): String {
        try {
            val keyBytes: ByteArray
            keyBytes = Base64.decode(publicKey, Base64.DEFAULT)
            // 取公钥匙对象
            val keyFactory = KeyFactory.getInstance("RSA")
            val x509KeySpec = X509EncodedKeySpec(keyBytes)
            // This local publicKey shadows the field; from here on the name refers to the parsed
            // key object.
            val publicKey = keyFactory.generatePublic(x509KeySpec) as RSAPublicKey
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey) // 设置为加密模式
            //加密
            val rsaStr = Base64.encodeToString(
                cipher.doFinal(str.toByteArray(Charset.forName("UTF-8"))),
                Base64.DEFAULT
            )
            return rsaStr
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Observers receive the decrypted login payload from either login mode.
     */
    val phoneLogin = MutableLiveData<String>()

}
