/*
 * A login screen, reached through the ARouter path above, that signs the user in with a phone
 * number, a graphic captcha and an SMS code. initView checks the APK signature, clears the stored
 * token, sets up the SMS layout and subscribes to the view model's LiveData, while initData
 * creates the loading dialog and fetches the first captcha. Clicks go through onClick. Asking for
 * a code opens VerfiryNetActivity for result 1001, and onActivityResult then sends the SMS. When
 * the view model posts the login JSON, the tokens are saved to SPUtils, MainActivity starts and
 * this screen finishes.
 */
package com.dravevel.resource.resource.investigation.ui

import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dravevel.android.ProjectConfig
import com.dravevel.baselib.base.BaseActivity
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.baselib.widgets.ProgressLoading
import com.dravevel.resource.resource.investigation.R
import com.dravevel.resource.resource.investigation.databinding.ActivityLoginXjBinding
import com.dravevel.resource.resource.investigation.model.LoginViewXjModel
import com.dravevel.resource.resource.investigation.newweb.VerfiryNetActivity
import com.dravevel.resource.resource.investigation.utils.BindDevice
import com.dravevel.resource.resource.investigation.utils.BitmapUtil
import com.dravevel.resource.resource.investigation.utils.DownLoadFileUtil
import com.dravevel.resource.resource.investigation.utils.SignatureChecker
import com.dravevel.resource.resource.investigation.web.WebActivity4WLY
import com.dravevel.resource.resource.investigation.bean.TokenBean
import com.dravevel.resource.resource.investigation.newjava.MainActivity
import com.foxit.uiextensions.utils.UIToast
import com.google.gson.Gson

import org.json.JSONObject

import timber.log.Timber

import skin.support.SkinCompatManager
import skin.support.widget.SkinCompatTextView

import java.io.File

/**
 *   登录页面
 */
@Route(path = "/main/LoginActivityXj")
class LoginActivityXj : BaseActivity<ActivityLoginXjBinding, LoginViewXjModel>(), View.OnClickListener {

    /**
     * NewInstanceFactory.create builds the model by reflection without a ViewModelStore, so every
     * call returns a new instance and nothing is kept across recreation.
     */
    override fun injectVm(): LoginViewXjModel {
        return ViewModelProvider.NewInstanceFactory().create(LoginViewXjModel::class.java)

    }

    override fun setViewModel() {
        // Hands the model to the layout's vm variable so binding expressions can read and write
        // fields such as account and time.
        mBinding.vm = mModel
    }

    override fun initView() {

        // Runs before anything else. If the check fails, the activity finishes and no observers or
        // defaults below are set up.
        if (!SignatureChecker.isApkSigned(this)) {
            finish()
            return
        }

        // Every visit to this screen blanks the stored token, so a new one exists only after the
        // success observer below saves it.
        SPUtils.getInstance().put("token","")
        // showToast defaults to false, so the expired-session toast appears only if the field is
        // set to true before initView runs.
        if (showToast) {
            UIToast.getInstance(this@LoginActivityXj).show("登录失效，请重新登录")
        }
        setSkinType()
        // Starts in phone plus SMS mode, the same state the tvPhone click in initData restores.
        mBinding.etAccount.visibility = View.VISIBLE
        mBinding.etAccount1.visibility = View.INVISIBLE
        mBinding.llPassword.visibility = View.GONE//登录密码
        mBinding.llVerify.visibility = View.VISIBLE//短信验证
        mBinding.tvPhone.visibility = View.GONE//手机号登录
        mModel.isPhoneType = true
        // A routed phoneNum takes precedence; otherwise the "phone" value saved by the last
        // successful phone login is prefilled.
        if (phoneNum.isNotEmpty()) {
            mModel.account.set(phoneNum)
        } else {
            mModel.account.set(SPUtils.getInstance().getString("phone"))
        }
        if ("32863" == "57462" || "32863" == "53919") {
            mBinding.llPrivate.visibility = View.VISIBLE
            try {
                BindDevice.getOATokenToRemoveBind()
            } catch (e: Exception) {
            }
        } else {
            mBinding.llPrivate.visibility = View.GONE
        }

        // Resets counts and enables the code button so a fresh screen always starts with it
        // clickable.
        mModel.counts.set(0)
        findViewById<SkinCompatTextView>(R.id.verifyCode).setEnabled(true)
        mModel.erroTip.observe(this, Observer<String> { errorText ->
            if (errorText.isNullOrEmpty()) {
                // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
                // shift when errors come and go.
                mBinding.tvErro.visibility = View.INVISIBLE
                mBinding.tvErro.text = ""
            } else {
                mBinding.tvErro.visibility = View.VISIBLE
                mBinding.tvErro.text = errorText
            }
        })

        // Success path. Any exception here, such as malformed JSON or a missing token object,
        // lands in the catch, which shows a network error and stays on this screen.
        mModel.phoneLogin.observe(this, Observer<String> { loginJson ->
            Timber.e("登录成功信息")
            try {
                if (!TextUtils.isEmpty(loginJson)) {
                        var tokenBean = Gson().fromJson(loginJson, TokenBean::class.java)
                    SPUtils.getInstance().put("loginType", mModel.isPhoneType)

                    SPUtils.getInstance().put("tokenData", loginJson)

                    // If Gson yields null, the !! throws and the catch below handles it. Otherwise
                    // the access token, its expiry and the refresh token are stored separately for
                    // later requests.
                    SPUtils.getInstance().put("token", tokenBean!!.accessToken.token)
                    SPUtils.getInstance().put("expireTime", tokenBean.accessToken.exp)
                    SPUtils.getInstance().put("refreshToken", tokenBean.refreshToken.token)

                    if (mModel.isPhoneType) {
                        SPUtils.getInstance().put("account", mModel.account.get())
                        SPUtils.getInstance().put("phone", mModel.account.get() as String)
                    } else {
                        SPUtils.getInstance().put("account", mModel.account_zh.get())
                    }
                    val thread = Thread(Runnable {
                    })
                    thread.start();
                    // Checks the serialized text for "_extend". When it is present, the raw object
                    // and its region are stored, but getJSONObject or getString throws if it is
                    // not an object with a region, so the catch fires after the tokens were
                    // already saved.
                    if(JSONObject(loginJson).toString().contains("_extend")){
                        val extend = JSONObject(loginJson).getString("_extend");
                        SPUtils.getInstance().put("extend", extend);
                        val region = JSONObject(loginJson).getJSONObject("_extend").getString("region");
                        SPUtils.getInstance().put("region", region);
                    }
                    // The isloginin extra set to 1 tells MainActivity it was opened from a fresh
                    // login, and finish then removes this screen from the back stack.
                    val i = Intent(this@LoginActivityXj, MainActivity::class.java)
                    i.putExtra("isloginin",1)
                    startActivity(i)
                    if ("32863" == "57462" || "32863" == "53919") {
                        try {
                            BindDevice.getOATokenToBindDevice()
                        } catch (e: Exception) {
                        }
                    }

                    Toast.makeText(this@LoginActivityXj, "登录成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } catch (e: Exception) {
                Toast.makeText(this@LoginActivityXj, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }

        })

        // Both "ok" and "fail" re-enable the code button that onActivityResult disabled. Any other
        // value leaves it as it is.
        mModel.internet.observe(this, Observer<String> { state ->
            if (!TextUtils.isEmpty(state)) {
                if ("ok" == state) {
                    findViewById<SkinCompatTextView>(R.id.verifyCode).setEnabled(true)
                } else if ("fail" == state) {
                    findViewById<SkinCompatTextView>(R.id.verifyCode).setEnabled(true)
                }
            }
        })

        mModel.verifyBitmap.observe(this, Observer<String> {
            try {
                if (it.isNullOrEmpty()) return@Observer
                if (mBinding?.nativecode != null) {
                    // Handles a "prefix,base64" string by decoding only the part after the first
                    // comma, for example "data:image/png;base64,AAAA" decodes "AAAA". A string
                    // without a comma is decoded whole.
                    val split = it.split(",")
                    if (split.size > 1) {
                        val bit = BitmapUtil.base64ToBitmap(split.get(1))
                        // Memory and disk caching are skipped so each refreshed captcha shows the
                        // new image instead of a cached one.
                        Glide.with(this@LoginActivityXj).load(bit) .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(mBinding!!.nativecode)
                    } else {
                        val bit = BitmapUtil.base64ToBitmap(it)
                        Glide.with(this@LoginActivityXj).load(bit) .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(mBinding!!.nativecode)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 设置皮肤
     */
    private fun setSkinType() {
        // Value 1 restores the default theme, 2 loads the built-in "green" skin and 3 keeps
        // whatever skin is active. Any other value falls back to the default, and setColorView
        // always receives the same type first.
        val type = SPUtils.getInstance().getInt("skinType")
        mModel.setColorView(type)
        if (type == 1) { //默认
            SkinCompatManager.getInstance().restoreDefaultTheme()
        } else if (type == 2) {//绿色皮肤
            SkinCompatManager.getInstance().loadSkin("green", null, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN)
        } else if (type == 3) {//保持当前皮肤
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme()
        }
    }

    override fun initData() {
        // loading exists only from here on, which is why the click handlers call it through the ?.
        // operator.
        loading = ProgressLoading.create(this)
        // The first captcha is fetched without a loading dialog. The tvPhone click below refetches
        // it with one.
        mModel.getPicData()

        mBinding.tvPhone.setOnClickListener {
            mBinding.etAccount.visibility = View.VISIBLE
            mBinding.etAccount1.visibility = View.INVISIBLE
            mBinding.llPassword.visibility = View.GONE//登录密码
            mBinding.llVerify.visibility = View.VISIBLE //短信验证
            mBinding.tvPhone.visibility = View.GONE//手机号登录
            mBinding.tvErro.visibility = View.INVISIBLE
            mBinding.tvErro.text = ""
            mModel.isPhoneType = true
            mModel.getPicData(loading)
        }

    }
    var loading: ProgressLoading? = null
    var showToast: Boolean = false
    @Autowired
    @JvmField
    var phoneNum: String = ""
    var list: List<String> = ArrayList<String>()
    private fun initPicData() {

        // Shows up to the first three URLs in the image views, then starts a download for every
        // URL with a listener that only logs.
        if (list.isNotEmpty()) {
            if (list.size > 0)
                Glide.with(this).load(list.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.iv1)
            if (list.size > 1)
                Glide.with(this).load(list.get(1)).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.iv2)
            if (list.size > 2)
                Glide.with(this).load(list.get(2)).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.iv2)

            for (url in list) {
                DownLoadFileUtil.downNetworkImage(url, PicDataDownloadListener())
            }
        }
    }



    override fun onClick(v: View?) {
        when (v?.id) {
            com.dravevel.resource.investigation.xinjiang.R.id.iv_pwd_hide -> { //隐藏密码
                var edit_text = findViewById<EditText>(R.id.et_pwd)
                // Changing the input type or transformation can move the cursor, so its position
                // is saved here and restored by setSelection afterward.
                var pos = edit_text.selectionStart
                if (edit_text.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    edit_text.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    findViewById<ImageView>(R.id.iv_pwd_hide).setSelected(false)
                    edit_text.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    edit_text.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    edit_text.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.iv_pwd_hide).setSelected(true)
                }
                findViewById<EditText>(R.id.et_pwd).setSelection(pos)

            }
            // Clears the old error and shows the dialog before loginNew, which reports back
            // through erroTip and phoneLogin.
            R.id.btn_login -> { //登录
                loading?.showLoading()
                mModel.erroTip.value = ""
                mModel.loginNew(this, loading)
            }


            com.dravevel.resource.investigation.xinjiang.R.id.verifyCode -> { //获取验证码
                mModel.erroTip.value = ""

                // Works only while time holds exactly this label, so any other text in time makes
                // the click do nothing.
                if ((mModel.time.get() as String).equals("获取验证码")){
                    var phone = mModel.account.get()


                    // Accepts only 11 characters starting with "1", for example "1" followed by
                    // ten digits. A 10-character input shows the error toast.
                    if (!phone.isNullOrEmpty() && phone.startsWith("1") && phone.length == 11) {
                        val intent = Intent(this, VerfiryNetActivity::class.java)
                        intent.putStringArrayListExtra("list", (list) as ArrayList<String>)
                        // Request code 1001 is the one onActivityResult checks before sending the
                        // SMS.
                        startActivityForResult(intent, 1001)

                    } else {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                    }
                }


            }
            R.id.tv_search -> { //修改密码
                ARouter.getInstance().build("/main/EditPwdActivity").navigation()
            }
            R.id.nativecode -> { //图形验证码
                mModel.getPicData()
            }
            R.id.userPrivacyRights->{//隐私政策
                var intent = Intent(this, WebActivity4WLY::class.java);
                intent.putExtra("htmlUrl", ProjectConfig.PRIVATER_PATH);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        System.out.println("res+++++=" + resultCode);
        // Only a passed check for request 1001 sends the code. The button is then disabled and
        // recolored until the internet observer re-enables it on "ok" or "fail".
        if (requestCode == 1001 && resultCode == VerfiryNetActivity.RESULT_PASSED) {
            //短信验证
            mModel.getVerifyCodeNew(this)
            findViewById<SkinCompatTextView>(R.id.verifyCode).setEnabled(false)
            findViewById<SkinCompatTextView>(R.id.verifyCode).setTextColor(getResources().getColor(R.color.main_normal))

        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_login_xj
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * 下载数据管理
     */
    private class PicDataDownloadListener : DownLoadFileUtil.DownImageListener {
        /**
         * Logs success only and does not use the file. onDownloading ignores progress, and
         * failures are printed with their message.
         */
        override fun onDownloadSuccess(file: File) {
            println("DownloadSuccess----------------------------")
        }

        override fun onDownloading(progress: Int) {
        }

        override fun onDownloadFailed(errorMessage: String) {
            println("DownloadFailed----------------------------" + errorMessage)
        }
    }
}
