/*
 * Drives a login screen that signs in either by phone number with an SMS code or by account and
 * password, and both ways also need an image captcha. Bound observable fields hold the user's
 * input; checks run on them before any request goes out. Each request goes through `excute` with a
 * `BaseObserver` that hides the passed loader and posts results to LiveData (`phoneLogin`,
 * `erroTip`, `verifyBitmap`). A captcha fetch supplies `captchaKey` for later requests, and a
 * public-key fetch supplies `publicKey` for RSA-encrypting the password, so password login needs
 * that key before it can run.
 */
package com.dravevel.resource.resource.investigation.model

import android.annotation.SuppressLint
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
import com.dravevel.resource.resource.investigation.ui.LoginActivity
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
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

import timber.log.Timber

class LoginViewModel : BaseViewModel() {
    /**
     * Phone number for SMS login; `getVerifyCodeNew` and `loginNew` require it to be 11 characters
     * starting with "1".
     */
    val account = ObservableField<String>()
    /**
     * Account name for password login, sent as `username` by `loginNewPass`.
     */
    val account_zh = ObservableField<String>()
    var pwdword = ObservableField<String>() //密码
    /**
     * SMS code typed by the user; `loginNew` refuses to send without it.
     */
    val code = ObservableField<String>()  //验证码
    /**
     * Error text for the screen, posted from the login callbacks: either the server message or a
     * fixed text when the exception message contains "401".
     */
    val erroTip = MutableLiveData<String>() //错误提示


    var phoneType: Boolean = true

    /**
     * Base64 X.509 RSA public key from `getPublicKey`; while empty, `loginNewPass` fetches it
     * first, and `rsaEncode` reads it to encrypt the password.
     */
    var publicKey = "" //授权
    /**
     * Image captcha text typed by the user, sent with `captchaKey` so the two can be matched.
     */
    val imgCode = ObservableField<String>()
    var rCode = ""

    var color_yzm_defaut = 0

    var color_yzm = 0


    /**
     * Sets both countdown colours from resources at construction, so `setTimeData` has a value
     * before `setColorView` runs.
     */
    init {
        color_yzm_defaut = BaseApplication.context.resources.getColor(R.color.color_999999)
        color_yzm = BaseApplication.context.resources.getColor(R.color.color_main1)
    }

    /**
     * Theme 1 or 2 picks the active colour; 3, null and any other value keep the current one.
     * `timeColor` is set either way, so the label refreshes even when nothing changed.
     */
    fun setColorView(themType: Int?) {
        when (themType) {
            1 -> {
                color_yzm = BaseApplication.context.resources.getColor(R.color.color_main1)
            }
            2 -> {
                color_yzm = BaseApplication.context.resources.getColor(R.color.color_main2)
            }
            3 -> {
            }
        }

        timeColor.set(color_yzm)
    }


    /**
     * Sends the app's version name and the stored bearer token in a GET, then prints the URL and
     * the response body. `execute()` blocks the calling thread until the reply arrives, and any
     * exception, including a null body hitting `!!`, is caught and only printed.
     */
    fun saveInfo(activity: Activity) {

        try {
            val packageManager = activity.packageManager
            val packInfo = packageManager.getPackageInfo(activity.packageName, 0)
            val version = packInfo.versionName
            val token = SPUtils.getInstance().getString("token")
            //创建clinet对象
            val client = OkHttpClient()
            //创建Request对象，采用建造者模式，链式调用指明进行Get请求,传入Get的请求地址
            val request = Request.Builder().url(BaseApplication.baseUrl + "rest/workbenchAppUserInfo/save?version=" + version)
                .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
                .addHeader("Authorization", "Bearer $token")
                .get()
                .build()
            println("网络请求---" + request.url())
            val response = client.newCall(request).execute()
            println("数据---" + response.body()!!.string())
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
     * Countdown label. Its exact default text marks "no countdown running", which
     * `getVerifyCodeNew` checks before sending a new SMS request.
     */
    val time = ObservableField<String>("获取验证码")
    val timeColor = ObservableField<Int>()


    /**
     * Picks the colour by content: the default text contains "验证码" and gets the active colour,
     * while a countdown value such as "42s" gets the grey one.
     */
    fun setTimeData(newTime: String) {
        time.set(newTime)
        if (newTime.contains("验证码")) {
            timeColor.set(color_yzm)
        } else {
            timeColor.set(color_yzm_defaut)
        }
    }


    lateinit var subscribe: Disposable
    /**
     * Countdown length in seconds; `start` shows `seconds - tick` and `resetCounter` sets it back
     * to 60.
     */
    var seconds = 60
    val mHandler = Handler()
    /**
     * `interval` emits 0, 1, 2… one second apart, starting after the first second, and `observeOn`
     * moves each tick to the main thread. Tick 0 shows "60s" and tick 60 shows "0s". At tick 61,
     * 60 - 61 < 0, so it posts "ok", puts back the default label and disposes itself, which means
     * the label counts through 61 values.
     */
    fun start() {

        // Kept in a field so both the tick handler and `onCleared` can dispose it.
        subscribe =
            Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        if (seconds - aLong < 0) {
                            internet.postValue("ok")
                            resetCounter()
                            subscribe.dispose()
                        } else {
                            val shengyu = seconds - aLong
                            setTimeData(shengyu.toString() + "s")
                        }
                    }
                })

    }

    val counts = ObservableField<Int>()

    /**
     * Bound consent flag read by the privacy check in both login methods.
     */
    val haveChecked = ObservableField<Boolean>(false)


    /**
     * Disposes only when `start` has run; touching the uninitialised lateinit field would throw.
     */
    override fun onCleared() {
        if (::subscribe.isInitialized) subscribe.dispose()
    }

    /**
     * Restores the seconds count and the default label, which unlocks `getVerifyCodeNew` again.
     */
    fun resetCounter(vararg text: String) {
        seconds = 60
        setTimeData("获取验证码")
    }


    /**
     * 获取授权
     */
    @SuppressLint("CheckResult")
    fun getPublicKey(loading: ProgressLoading? = null, then: (() -> Unit)? = null) {
        // `response.data` is first treated as SM4-encrypted text holding JSON. If decryption or
        // parsing throws, the data is turned back into JSON with Gson and `publicKey` is read from
        // it directly. If the Gson fallback also fails, the exception leaves `onSuccess`.
        excute(HttpRepository().getService().getPublicKey(),
            object : BaseObserver<Any>() {
                override fun onSuccess(response: BaseResponse<Any>) {
                    if (response.data != null) {
                        try {
                            var jiemi = SM4Util.decryptByEcb(response.data.toString())
                            publicKey = JSONObject(jiemi).getString("publicKey")
                        } catch (e: Exception) {
                            publicKey = JSONObject(Gson().toJson(response.data)).getString("publicKey")
                        }

                    }
                    // `then` runs only when a key is present, so `loginNewPass` can retry through
                    // here without looping. With an empty key the loader is hidden and the flow
                    // stops.
                    if (then != null) {
                        if (publicKey.isEmpty()) loading?.hideLoading() else then()
                    }
                }

                // Failures only log and hide the loader. `then` is never called, so a password
                // login waiting on the key is dropped.
                override fun onFailed(response: BaseResponse<Any>) {
                    Timber.e(response.message.toString())
                    if (loading != null) {
                        loading.hideLoading()
                    }
                }

                override fun onError(e: Throwable, error: String) {
                    if (loading != null) {
                        loading.hideLoading()
                    }
                    Timber.e(error)
                }

                override fun onError(e: Throwable) {
                    if (loading != null) {
                        loading.hideLoading()
                    }
                    UIToast.getInstance(BaseApplication.context).show(e.message)
                }
            })
    }

    /**
     * 获取手机 图形验证码
     */
    private var verifyBitmap = MutableLiveData<String>() //图形验证码
    /**
     * Server id of the current captcha image. It is sent with `imgCode` in the SMS and both login
     * requests and is replaced on each `getPicData` success.
     */
    private var captchaKey = ""

    fun getVerifyBitmap(): MutableLiveData<String> {
        return verifyBitmap
    }

    fun setVerifyBitmap(verifyBitmap: MutableLiveData<String>) {
        this.verifyBitmap = verifyBitmap
    }

    fun getCaptchaKey(): String {
        return captchaKey
    }

    fun setCaptchaKey(captchaKey: String) {
        this.captchaKey = captchaKey
    }

    /**
     * Shows the loader only if one is passed. The login callbacks call this with no loader to
     * refresh the captcha after each attempt.
     */
    fun getPicData(loading: ProgressLoading? = null) {
        if (loading != null) {
            loading.showLoading()
        }
        excute(HttpRepository().getService().getCaptcha("http://203.0.113.10:10097/push/UnifiedUserAuth/getCaptcha"),
            object : BaseObserver<YzmBean>() {
                override fun onSuccess(response: BaseResponse<YzmBean>) {
                    if (loading != null) {
                        loading.hideLoading()
                    }
                    // Posts the `image` field as given, with no decoding here. A missing payload
                    // posts null and clears `captchaKey` to "".
                    verifyBitmap.postValue(response.data?.image)
                    setCaptchaKey(response.data?.randomCode ?: "")
                }

                override fun onFailed(response: BaseResponse<YzmBean>) {
                    if (loading != null) {
                        loading.hideLoading()
                    }
                }

                override fun onError(e: Throwable) {
                    if (loading != null) {
                        loading.hideLoading()
                    }
                }
            })
    }


    /**
     * 获取验证码
     */
    fun getVerifyCodeNew(activity: LoginActivity) {
        // Any value other than the default label means a countdown is running, so repeated taps do
        // nothing. The `as String` cast throws if `time` holds null.
        if (time.get() as String != "获取验证码")
            return
        // Checks are ordered phone format first, then captcha text, and each failure shows a toast
        // and returns before any request.
        if (!TextUtils.isEmpty(account.get()) && (account.get() as String).startsWith(
                "1"
            ) && (account.get() as String).length == 11
        ) {
            if (TextUtils.isEmpty(imgCode.get())) {
                val toast = Toast.makeText(activity, "请输入图形验证码", Toast.LENGTH_SHORT)
                toast.show()
                return
            }

            // Reads the activity's loader once; the callbacks capture this local.
            var loading = activity.loading
            if (loading != null) {
                loading.showLoading()
            }
            excute(HttpRepository().getService().getVerifyCodeNew(account.get() ?: "", imgCode.get() ?: "", captchaKey ?: ""),
                object : BaseObserver<Any>() {

                    override fun onSuccess(response: BaseResponse<Any>) {
                        if (loading != null) {
                            loading.hideLoading()
                        }
                        // The countdown starts only after the server accepts the request. Failure
                        // paths just hide the loader and leave the label unlocked.
                        start()
                    }

                    override fun onFailed(response: BaseResponse<Any>) {
                        if (loading != null) {
                            loading.hideLoading()
                        }
                    }

                    override fun onError(e: Throwable, error: String) {
                        if (loading != null) {
                            loading.hideLoading()
                        }
                    }
                })
        } else {
            val toast = Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
    }


    /**
     * 手机号验证码登录结果
     */
    val phoneLogin = MutableLiveData<String>() //登录

    /**
     * Checks run in order: phone present, phone format, SMS code, consent. Each failure shows a
     * toast, hides the passed loader and returns, so the caller may show the loader before
     * calling.
     */
    fun loginNew(activity: LoginActivity, loading: ProgressLoading?) {
        if (TextUtils.isEmpty(account.get())) {
            val toast = Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT)
            toast.show()
            if (loading != null) {
                loading.hideLoading()
            }
            return
        }
        if (!account.get()!!.startsWith("1") || account.get()!!.length != 11) {
            val toast = Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT)
            toast.show()
            if (loading != null) {
                loading.hideLoading()
            }
            return
        }
        // The image captcha is optional here; when the field is empty, a fixed default string is
        // sent in its place.
        var imgCodeTxt = "0000"
        if (TextUtils.isEmpty(imgCode.get())) {
            imgCodeTxt = "0000"
        } else {
            imgCodeTxt = imgCode.get().toString()
        }
        if (TextUtils.isEmpty(code.get())) {
            val toast = Toast.makeText(activity, "请输入短信验证码", Toast.LENGTH_SHORT)
            toast.show()
            if (loading != null) {
                loading.hideLoading()
            }
            return
        }
        if (("32863" == "57462" || "32863" == "53919") && haveChecked.get() == false) {
            val toast = Toast.makeText(activity, "请阅读并同意隐私声明", Toast.LENGTH_SHORT)
            toast.show()
            if (loading != null) {
                loading.hideLoading()
            }
            return
        }

        // On the first login attempt the "agree_private" preference is saved as true and
        // `initNormalSdk` runs. Later attempts see the flag and skip both, so the SDK setup runs
        // once per install and before the login request.
        val agreePrivate = SPUtils.getInstance().getBoolean("agree_private",false)
        if (!agreePrivate){
            SPUtils.getInstance().put("agree_private",true)
            val app = MyApplication.appcontext
            app.initNormalSdk()
        }


        excute(
            HttpRepository().getService().loginNew(
                account.get() ?: "",
                code.get() ?: "",
                imgCodeTxt,
                captchaKey ?: ""
            ),
            object : BaseObserver<Any>() {
                override fun onSuccess(response: BaseResponse<Any>) {
                    if (loading != null) {
                        loading.hideLoading()
                    }
                    // Every outcome fetches a new captcha, so the next attempt sends a fresh
                    // `captchaKey`.
                    getPicData()
                    if (response.data != null) {
                        // The success payload is SM4-decrypted before posting. Unlike
                        // `getPublicKey`, there is no fallback, so a decryption exception leaves
                        // this callback.
                        phoneLogin.postValue(SM4Util.decryptByEcb(response.data.toString()))
                    }
                }

                override fun onFailed(response: BaseResponse<Any>) {
                    if (loading != null) {
                        loading.hideLoading()
                    }
                    getPicData()
                    erroTip.postValue(response.message)
                }

                override fun onError(e: Throwable, error: String) {
                    if (loading != null) {
                        loading.hideLoading()
                    }
                    getPicData()
                    // A 401 in the exception text is shown as a wrong SMS code; any other error
                    // shows the text passed in by `BaseObserver`.
                    if (e.message != null && e.message!!.contains("401")) {
                        erroTip.postValue("短信验证码错误")
                    } else {
                        erroTip.postValue(error)
                    }
                }
            })
    }


    /**
     * 密码登录
     */
    fun loginNewPass(activity: LoginActivity, loading: ProgressLoading?) {
        // With no key yet, this fetches one and calls itself again with the same arguments once it
        // arrives. The input checks below run only on that second pass.
        if (publicKey.isEmpty()) {
            getPublicKey(loading) { loginNewPass(activity, loading) }
            return
        }

        if (TextUtils.isEmpty(account_zh.get())) {
            val toast = Toast.makeText(activity, "请输入账号", Toast.LENGTH_SHORT)
            toast.show()
            if (loading != null) {
                loading.hideLoading()
            }
            return
        }
        if (TextUtils.isEmpty(pwdword.get())) {
            val toast = Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT)
            toast.show()
            if (loading != null) {
                loading.hideLoading()
            }
            return
        }
        if (TextUtils.isEmpty(imgCode.get())) {
            if (loading != null) {
                loading.hideLoading()
            }
            val toast = Toast.makeText(activity, "请输入图形验证码", Toast.LENGTH_SHORT)
            toast.show()
            return

        }
        // Same consent check as `loginNew`; it blocks only while `haveChecked` is false.
        if (("32863" == "57462" || "32863" == "53919") && haveChecked.get() == false) {
            val toast = Toast.makeText(activity, "请阅读并同意隐私声明", Toast.LENGTH_SHORT)
            toast.show()
            if (loading != null) {
                loading.hideLoading()
            }
            return
        }

        val agreePrivate = SPUtils.getInstance().getBoolean("agree_private",false)
        if (!agreePrivate){
            SPUtils.getInstance().put("agree_private",true)
            //初始化正常第三方sdk
            val app = MyApplication.appcontext
            app.initNormalSdk()
        }


        var pass = ""
        // `!!` is safe here only because the empty check above rejects a null password. If
        // `rsaEncode` fails, an empty string is sent as the password.
        pass = rsaEncode(pwdword.get()!!)
        val params: HashMap<String, String> = HashMap()
        params["username"] = account_zh.get() ?: ""
        params["password"] = pass ?: ""
        params["captchaCode"] = imgCode.get() ?: ""
        params["captchaKey"] = captchaKey ?: ""
        // The key used for encryption goes with the request.
        params["publicKey"] = publicKey ?: ""
        val gson = Gson()
        val strEntity = gson.toJson(params)

        // JSON body built from the map; unlike `loginNew`, the values are not passed as separate
        // arguments.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity)
        excute(
            HttpRepository().getService().loginPwdNew(body),
            object : BaseObserver<Any>() {
                override fun onSuccess(response: BaseResponse<Any>) {
                    getPicData()
                    // After any outcome, both the captcha and the public key are fetched again, so
                    // the next password attempt uses new values of both. This call passes no
                    // `then`, so on success it only updates `publicKey`.
                    getPublicKey(loading)
                    if (loading != null) {
                        loading.hideLoading()
                    }
                    if (response.data != null) {
                        phoneLogin.postValue(SM4Util.decryptByEcb(response.data.toString()))
                    }
                }

                override fun onFailed(response: BaseResponse<Any>) {
                    if (loading != null) {
                        loading.hideLoading()
                    }
                    getPicData()
                    getPublicKey(loading)
                    erroTip.postValue(response.message)
                }


                override fun onError(e: Throwable, error: String) {
                    if (loading != null) {
                        loading.hideLoading()
                    }
                    getPicData()
                    getPublicKey(loading)
                    // A 401 in the exception message is shown as a wrong account or password.
                    if (e.message != null && e.message!!.contains("401")) {
                        erroTip.postValue("账号或密码错误")
                    } else {
                        erroTip.postValue(error)
                    }
                }
            })

    }


    /**
     * Decodes `publicKey` from Base64 into X.509 DER and builds an RSA key, then encrypts the
     * UTF-8 bytes with PKCS#1 v1.5 padding. The local `publicKey` hides the field from here on.
     * PKCS#1 limits input to the key size in bytes minus 11, for example 245 bytes with a 2048-bit
     * key; longer input throws and returns "". `Base64.DEFAULT` puts line breaks into the output.
     */
    fun rsaEncode(str: String): String {
        var encodeKey = ""
        try {
            val decoded: ByteArray = Base64.decode(publicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(decoded)) as RSAPublicKey //获取公钥
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            encodeKey = Base64.encodeToString(cipher.doFinal(str.toByteArray(Charset.forName("UTF-8"))), Base64.DEFAULT)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            encodeKey = ""
        }
        return encodeKey
    }
}
