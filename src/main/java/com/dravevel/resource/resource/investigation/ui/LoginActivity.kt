/*
 * Runs the login screen: it first checks the APK signature and sends one app area to a separate
 * login route, then offers SMS-code login or password login, both submitted through
 * LoginViewModel. On entry it clears the stored token and restores the last login mode and account
 * from SPUtils. initView registers observers on the ViewModel's LiveData, which update the error
 * text, re-enable the verify-code button, draw the picture captcha and handle a successful login.
 * A success stores the token fields, account and optional _extend data, then opens MainActivity
 * and closes this screen.
 */
package com.dravevel.resource.resource.investigation.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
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
import com.dravevel.baselib.base.BaseApplication
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.baselib.widgets.ProgressLoading
import com.dravevel.resource.resource.investigation.R
import com.dravevel.resource.resource.investigation.bean.TokenBean
import com.dravevel.resource.resource.investigation.databinding.ActivityLoginBinding
import com.dravevel.resource.resource.investigation.model.LoginViewModel
import com.dravevel.resource.resource.investigation.newjava.MainActivity
import com.dravevel.resource.resource.investigation.utils.BindDevice
import com.dravevel.resource.resource.investigation.utils.BitmapUtil
import com.dravevel.resource.resource.investigation.utils.DownLoadFileUtil
import com.dravevel.resource.resource.investigation.utils.SignatureChecker
import com.dravevel.resource.resource.investigation.web.WebActivity4WLY
import com.foxit.uiextensions.utils.UIToast
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_login.*
import org.json.JSONObject
import skin.support.SkinCompatManager
import timber.log.Timber

@Route(path = "/main/LoginActivity")
class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>(), View.OnClickListener {
    @JvmField
    @Autowired
    var showToast: Boolean = false

    /**
     * Prefilled account that wins over the stored phone or account, and is forwarded unchanged
     * when this screen redirects to the area-specific login route.
     */
    @JvmField
    @Autowired
    var phoneNum: String? = ""

    /**
     * Created only in initData for one APP_AREA value; elsewhere it stays null, so
     * loading?.showLoading() does nothing and null is passed to the ViewModel calls.
     */
    var loading: ProgressLoading? = null

    /**
     * NewInstanceFactory().create builds a fresh instance outside the activity's ViewModelStore,
     * so the ViewModel and its LiveData are not kept across a configuration change.
     */
    override fun injectVm(): LoginViewModel = ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)

    override fun setViewModel() {
        // Gives the layout access to the ViewModel's ObservableFields (account, account_zh, code,
        // imgCode and the like) that the code below reads and sets.
        mBinding.vm = mModel
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        //验证拿取签名
        if (SignatureChecker.isApkSigned(this)){

        }else{
            // A failed signature check closes the activity at once; the return skips all later
            // setup, so no observers or listeners are registered.
            finish()
            return
        }

        //新疆地区跳转专用登录页
        if (BaseApplication.APP_AREA == "新疆") {
            // finish removes this screen from the back stack, so Back from the area login page
            // does not land on it.
            ARouter.getInstance().build("/main/LoginActivityXj").withString("phoneNum", phoneNum).navigation()
            finish()
            return
        }

        // Runs on every open of this screen, so any earlier session token is dropped before a new
        // login; the success observer writes the new one.
        SPUtils.getInstance().put("token", "")
        //登录失效提示
        if (showToast) UIToast.getInstance(this).show("登录失效，请重新登录")

        setSkinType()

        //默认手机登录
        if (SPUtils.getInstance().getBoolean("loginType", true)) {
            // Phone mode shows etAccount and the verify-code row and offers tvPassword as the
            // switch; the tvPhone click handler in initData sets the same visibility.
            mBinding.etAccount.visibility = View.VISIBLE
            mBinding.etAccount1.visibility = View.INVISIBLE
            mBinding.llPassword.visibility = View.GONE
            mBinding.llVerify.visibility = View.VISIBLE
            mBinding.tvPhone.visibility = View.GONE
            mBinding.tvPassword.visibility = View.VISIBLE

            mModel.phoneType = true
            // Example: a routed phoneNum "13800000000" is shown as is; null or "" falls back to
            // the "phone" key, which only a successful phone login writes.
            if(!phoneNum.isNullOrEmpty()){
                mModel.account.set(phoneNum)
            }else{
                mModel.account.set((SPUtils.getInstance().getString("phone")))
            }

        } else {
            // Password mode is the mirror image, matching the tvPassword click handler in
            // initData.
            mBinding.etAccount.visibility = View.INVISIBLE
            mBinding.etAccount1.visibility = View.VISIBLE
            mBinding.llPassword.visibility = View.VISIBLE
            mBinding.llVerify.visibility = View.GONE
            mBinding.tvPhone.visibility = View.VISIBLE
            mBinding.tvPassword.visibility = View.GONE

            mModel.phoneType = false
            if(!phoneNum.isNullOrEmpty()){
                mModel.account_zh.set(phoneNum)
            }else{
                // The "account" key is written after a successful login in either mode, so after a
                // phone login this field shows the phone number.
                mModel.account_zh.set((SPUtils.getInstance().getString("account")))
            }
        }
        //移动登录界面显示隐私协议
        if ("32863" == "57462" || "32863" == "53919") {
            mBinding.llPrivate.visibility = View.VISIBLE
            try {
                BindDevice.getOATokenToRemoveBind()
            } catch (e: Exception) {
            }
        } else {
            mBinding.llPrivate.visibility = View.GONE
        }
        // Together with re-enabling verifyCode, each new screen starts with the verify-code button
        // clickable; onClick disables it again until the internet LiveData reports ok or fail.
        mModel.counts.set(0)
        verifyCode.isEnabled = true//重置防抖

        mModel.erroTip.observe(this, Observer { t ->
            if (t.isNullOrEmpty()) {
                // INVISIBLE rather than GONE keeps the error line's space, so showing or clearing
                // a message does not shift the form.
                mBinding.tvErro.visibility = View.INVISIBLE
                mBinding.tvErro.text = ""
            } else {
                mBinding.tvErro.visibility = View.VISIBLE
                mBinding.tvErro.text = t
            }
        })

        //登录数据
        mModel.phoneLogin.observe(this, Observer {
            Timber.e("登录成功信息---%s", it)
            try {
                if (!TextUtils.isEmpty(it)) {
                    // Parsing assumes accessToken, refreshToken and userInfo are present; a JSON
                    // error or null there lands in the catch below, which shows the network toast
                    // and leaves the screen open.
                    val tokenBean = Gson().fromJson(it, TokenBean::class.java)
                    // Saved mode decides which form initView shows the next time this screen
                    // opens.
                    SPUtils.getInstance().put("loginType", mModel.phoneType)
                    SPUtils.getInstance().put("tokenData", it)
                    SPUtils.getInstance().put("token", tokenBean!!.accessToken.token)
                    SPUtils.getInstance().put("expireTime", tokenBean.accessToken.exp)
                    SPUtils.getInstance().put("refreshToken", tokenBean.refreshToken.token)
                    SPUtils.getInstance().put("userId", tokenBean.userInfo.userId ?: "")
                    SPUtils.getInstance().put("contactphone", tokenBean.userInfo.phone ?: "")
                    if (mModel.phoneType) {
                        // In phone mode the phone number is stored under both "account" and
                        // "phone", so either form can prefill from it later.
                        SPUtils.getInstance().put("account", mModel.account.get())
                        SPUtils.getInstance().put("phone", mModel.account.get() as String)

                    } else {
                        SPUtils.getInstance().put("account", mModel.account_zh.get())
                    }
                    // Runs on a plain Thread that holds this activity and is not tied to its
                    // lifecycle, so it can keep running after finish below.
                    Thread(LoginSyncTask(this)).start()

                    //登录返回信息包含_extend字段
                    if ((JSONObject(it).toString()).contains("_extend")) {
                        val extend: String = JSONObject(it).getString("_extend")
                        SPUtils.getInstance().put("extend", extend)

                        // region must sit inside an _extend object; if it is missing, the catch
                        // shows the network toast even though the tokens above are already saved.
                        val region: String = (JSONObject(it).getJSONObject("_extend")).getString("region")
                        SPUtils.getInstance().put("region", region)
                    }
                    val intent = Intent(this@LoginActivity, MainActivity::class.java)
                    intent.putExtra("isloginin", 1);

                    // MainActivity is started before finish, so the user moves straight to it and
                    // this screen is not left behind.
                    startActivity(intent)

                    if ("32863" == "57462" || "32863" == "53919") {
                        try {
                            BindDevice.getOATokenToBindDevice()
                        } catch (e: Exception) {
                        }
                    }

                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } catch (ex: Exception) {
                Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show()
                ex.printStackTrace()
            }
        })

        mModel.internet.observe(this, Observer { t ->
            if (!TextUtils.isEmpty(t)) {
                // Both "ok" and "fail" re-enable the button; any other non-empty value leaves it
                // disabled.
                if (t!!.equals("ok")) {
                    verifyCode.isEnabled = true //允许点击了
                } else if (t.equals("fail")) {
                    verifyCode.isEnabled = true //允许点击了
                }
            }
        })

        //图片验证码的展示
        mModel.getVerifyBitmap().observe(this, Observer {
            try {
                if (it.isNullOrEmpty()) return@Observer
                if (mBinding.nativecode == null) return@Observer
                // Example: "data:image/png;base64,AAAA" splits into two parts and only "AAAA" is
                // decoded; a bare base64 string has no comma and is decoded whole.
                val split = it.split(",")
                if (split.size <= 1) {
                    val bitmap = BitmapUtil.base64ToBitmap(it)
                    // Memory and disk caching are skipped so each new captcha bitmap is drawn
                    // instead of an earlier cached image.
                    Glide.with(this).load(bitmap).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mBinding.nativecode)
                } else {
                    val bitmap = BitmapUtil.base64ToBitmap(split[1])
                    Glide.with(this).load(bitmap).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mBinding.nativecode)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        })
    }

    /**
     * Passes the stored skinType to the ViewModel, then 2 loads the built-in "green" skin, 3 keeps
     * the current skin, and 1 or any other value restores the default theme.
     */
    private fun setSkinType() {
        //控制登录界面换肤
        val skinType = SPUtils.getInstance().getInt("skinType")
        mModel.setColorView(skinType)
        when (skinType) {
            1 -> SkinCompatManager.getInstance().restoreDefaultTheme() // 恢复app默认皮肤

            2 -> SkinCompatManager.getInstance().loadSkin("green", null, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN)

            3 -> {
            }

            else -> SkinCompatManager.getInstance().restoreDefaultTheme() // 恢复app默认皮肤
        }
    }

    override fun initData() {
        // Only this area fetches the captcha and public key up front; in other areas they are
        // first requested when the user switches mode.
        if (BaseApplication.APP_AREA == "四川") {
            loading = ProgressLoading.create(this)
            mModel.getPicData()
            mModel.getPublicKey(loading)
        }

        mBinding.tvPassword.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mBinding.etAccount.visibility = View.INVISIBLE
                mBinding.etAccount1.visibility = View.VISIBLE
                mBinding.llPassword.visibility = View.VISIBLE
                mBinding.llVerify.visibility = View.GONE
                mBinding.tvPhone.visibility = View.VISIBLE
                mBinding.tvPassword.visibility = View.GONE
                mBinding.tvErro.visibility = View.INVISIBLE
                mBinding.tvErro.text = ""
                // Only the switch to password mode clears the SMS code; the phone switch leaves
                // the entered code unchanged.
                mModel.code.set("")
                mModel.phoneType = false
                // Each mode switch fetches both a new captcha and the public key, so the two
                // requests go out on every tap.
                mModel.getPicData(loading)
                mModel.getPublicKey(loading)
            }
        })
        mBinding.tvPhone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mBinding.etAccount.visibility = View.VISIBLE
                mBinding.etAccount1.visibility = View.INVISIBLE
                mBinding.llPassword.visibility = View.GONE
                mBinding.llVerify.visibility = View.VISIBLE
                mBinding.tvPhone.visibility = View.GONE
                mBinding.tvPassword.visibility = View.VISIBLE
                mBinding.tvErro.visibility = View.INVISIBLE
                mBinding.tvErro.text = ""
                mModel.phoneType = true
                mModel.getPicData(loading)
                mModel.getPublicKey(loading)
            }
        })

    }

    var list: List<String> = ArrayList()

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_login -> {
                // Clearing erroTip hides the previous error through its observer before the new
                // request starts.
                loading?.showLoading()
                mModel.erroTip.value = ""
                if (mModel.phoneType) {
                    mModel.loginNew(this, loading)
                } else {
                    mModel.loginNewPass(this, loading)
                }
            }
            R.id.verifyCode -> {
                mModel.erroTip.value = ""
                // Proceeds only when time holds the literal in the first branch; any other text,
                // such as a running countdown, returns without a request.
                when (mModel.time.get() as String) {
                    "获取验证码" -> {
                    }
                    else -> return
                }
                // Checks account, not account_zh: "13800000000" passes, while an empty value, a
                // number not starting with 1, or a length other than 11 shows the toast.
                if (TextUtils.isEmpty(mModel.account.get()) || !(mModel.account.get() as String).startsWith("1") || (mModel.account.get() as String).length != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                    return
                }
                if (TextUtils.isEmpty(mModel.imgCode.get())) {
                    Toast.makeText(this, "请输入图形验证码", Toast.LENGTH_SHORT).show()
                    return
                }
                mModel.getVerifyCodeNew(this)
                // Disabled right after the request so repeated taps send no duplicate codes; the
                // internet observer enables it again.
                verifyCode.isEnabled = false
            }
            R.id.tv_search -> { //修改密码
                ARouter.getInstance().build("/main/EditPwdActivity").navigation()
            }
            R.id.iv_pwd_hide -> {
                // Cursor position is saved first because replacing inputType and
                // transformationMethod can move the cursor to the start.
                val index: Int = et_pwd.selectionStart
                // isSelected on the icon follows the visible state, true while the password is
                // shown in plain text.
                if (et_pwd.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    et_pwd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    iv_pwd_hide.isSelected = false;
                    et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    et_pwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    iv_pwd_hide.isSelected = true;
                }
                //恢复光标位置
                et_pwd.setSelection(index)
            }
            R.id.nativecode -> { //图片验证码
                // A tap on the captcha image asks for a new one, with no loading dialog.
                mModel.getPicData()
            }
            R.id.userPrivacyRights -> { //查看隐私
                val intent = Intent(this, WebActivity4WLY::class.java)
                intent.putExtra("htmlUrl", ProjectConfig.PRIVATER_PATH)
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }
        }
    }

    private fun initPicData() {
        // Does nothing when list is empty; otherwise each URL is also passed to DownLoadFileUtil
        // with its own PicDownloadListener.
        if (!list.isNullOrEmpty()) {
            if (list.size > 0) {
                Glide.with(this).load(list.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.iv1)
            }
            if (list.size > 1) {
                Glide.with(this).load(list.get(1)).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.iv2)
            }
            if (list.size > 2) {
                Glide.with(this).load(list.get(2)).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.iv2)
            }
            list.forEach {
                DownLoadFileUtil.downNetworkImage(it, PicDownloadListener())
            }
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun getLayout(): Int = R.layout.activity_login
}
