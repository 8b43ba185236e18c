/*
 * Drives a login screen bound to LoginViewModel: the account field is prefilled, then LiveData
 * observers on the model react to login responses, verify-button state strings and captcha images.
 * A response with code 0 is parsed into TokenBean, and its tokens, expiry and account are stored
 * through SPUtils. The screen then starts LoginThread on a background thread, opens MainActivity
 * and finishes. The verify-code button first launches VerfiryNetActivity, and onActivityResult
 * disables the button once that activity returns RESULT_PASSED. All clicks are routed through
 * onClick by view id.
 */
package com.dravevel.resource.resource.investigation.ui

import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dravevel.android.ProjectConfig
import com.dravevel.baselib.base.BaseActivity
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.resource.resource.investigation.R
import com.dravevel.resource.resource.investigation.bean.TokenBean
import com.dravevel.resource.resource.investigation.databinding.ActivityLogin1Binding
import com.dravevel.resource.resource.investigation.model.LoginViewModel
import com.dravevel.resource.resource.investigation.newjava.MainActivity
import com.dravevel.resource.resource.investigation.newweb.VerfiryNetActivity
import com.dravevel.resource.resource.investigation.utils.BindDevice
import com.dravevel.resource.resource.investigation.utils.DownLoadFileUtil
import com.dravevel.resource.resource.investigation.utils.MUtils
import com.dravevel.resource.resource.investigation.web.WebActivity4WLY
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_login1.*
import org.json.JSONObject
import timber.log.Timber

class LoginActivity1 : BaseActivity<ActivityLogin1Binding, LoginViewModel>(), View.OnClickListener {

    @JvmField
    var phoneNum = ""
    /**
     * The verifyCode branch casts this to ArrayList, so anything assigned here must be an
     * ArrayList instance or that cast throws ClassCastException.
     */
    var list: List<String> = ArrayList()

    /**
     * NewInstanceFactory builds the model by reflection, so LoginViewModel needs a public
     * no-argument constructor.
     */
    override fun injectVm(): LoginViewModel = ViewModelProvider.NewInstanceFactory()
        .create(LoginViewModel::class.java)

    override fun setViewModel() {
        // Lets layout expressions read and write account, time and counts on the model.
        mBinding.vm = mModel
        resources

    }

    override fun initView() {
        // A passed-in number wins; otherwise the "phone" value saved after the last successful
        // login is shown.
        if (!TextUtils.isEmpty(phoneNum)) {
            mModel.account.set(phoneNum)
        } else {
            mModel.account.set(SPUtils.getInstance().getString("phone"))
        }

        if ("32863" == "57462" || "32863" == "53919") {
            mBinding.llPrivate.visibility = View.VISIBLE
            try {
                BindDevice.getOATokenToRemoveBind()
            }catch (e:Exception){
            }
        }else{
            mBinding.llPrivate.visibility = View.GONE
        }

        // counts starts at 0, grows by one per rejected login and is set to 100000 when a captcha
        // image arrives.
        mModel.counts.set(0)
        verifyCode.isEnabled = true
        verifyCode.setTextColor(resources.getColor(R.color.txt_gray))
        //监听登录接口返回的数据
        mModel.toast.observe(this, Observer<String?> {
            Timber.e("登录信息---")
            // This path skips token storage and opens MainActivity without the isloginin extra.
            if ("ok".equals(it)) {
                val intent = Intent(this@LoginActivity1,MainActivity::class.java)
                startActivity(intent)

                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT)
                    .show()
                finish()
            } else if (!TextUtils.isEmpty(it)) {
                val gson = Gson()
                try {
                    // Malformed JSON, missing keys or a null token inside TokenBean all throw into
                    // the catch below, which shows the network error toast.
                    val jo = JSONObject(it)
                    if (jo.getInt("code") == 0) {
                        //成功
                        val data = jo.getString("data")
                        // The same data string is parsed here and stored raw as "tokenData".
                        val tb = gson.fromJson(
                            data,
                            TokenBean::class.java
                        )
                        SPUtils.getInstance().put("tokenData", data)
                        SPUtils.getInstance().put("token", tb.accessToken.token)
                        SPUtils.getInstance().put("expireTime", tb.accessToken.exp)
                        SPUtils.getInstance().put("refreshToken", tb.refreshToken.token)
                        SPUtils.getInstance().put("account", mModel.account.get())
                        // The String cast throws if account is null, which sends control to the
                        // catch after the tokens are already saved.
                        SPUtils.getInstance().put("phone", mModel.account.get() as String)

                        // run() is called on a new plain Thread, so the activity moves on to
                        // MainActivity without waiting for it.
                        Thread(Runnable { LoginThread(this@LoginActivity1).run() }).start()

                        //获取扩展字段
                        if(jo.toString().contains("_extend")){
                            SPUtils.getInstance().put("extend", jo.getString("_extend"))
                            SPUtils.getInstance().put("region", jo.getJSONObject("_extend").getString("region"))
                        }
                        val intent = Intent(this@LoginActivity1, MainActivity::class.java)
                        // Marks the intent with isloginin = 1, unlike the "ok" path above.
                        intent.putExtra("isloginin", 1)
                        startActivity(intent)
                        if ("32863" == "57462" || "32863" == "53919") {
                            try {
                                BindDevice.getOATokenToBindDevice()
                            }catch (e:Exception){
                            }
                        }

                        Toast.makeText(this@LoginActivity1, "登录成功", Toast.LENGTH_SHORT)
                            .show()
                        finish()
                    } else {
                        // Counts each rejected login, for example 0 becomes 2 after two failures;
                        // the Int cast throws if counts is null.
                        mModel.counts.set(mModel.counts.get() as Int + 1)
                        mModel.counts.get() as Int
                        // The Chinese and English bad-credential messages both map to one
                        // wrong-username-or-password toast; any other message is shown as sent, or
                        // "未知错误" when it is empty.
                        if ("坏的凭证" == jo.getString("message")
                            || "Bad credentials" == jo.getString("message")) {
                            Toast.makeText(this@LoginActivity1, "用户名或密码错误", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            Toast.makeText(this@LoginActivity1, if (MUtils.isEmpty(jo.getString("message"))) "未知错误" else jo.getString(
                                "message"), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Timber.e(e.toString())
                    Toast.makeText(this@LoginActivity1, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Toast.makeText(this@LoginActivity1, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
                    .show()
            }
        })
        // Both "ok" and "fail" re-enable the code button with gray text; any other value leaves it
        // unchanged.
        mModel.internet.observe(this, androidx.lifecycle.Observer {
            if (!TextUtils.isEmpty(it)) {
                if (it.equals("ok")) {
                    verifyCode.isEnabled = true
                    verifyCode.setTextColor(this.resources.getColor(R.color.txt_gray))
                } else if (it.equals("fail")) {
                    verifyCode.isEnabled = true
                    verifyCode.setTextColor(this.resources.getColor(R.color.txt_gray))
                }
            }
        })
        // Memory and disk caching are off, so each new captcha is fetched again rather than served
        // from an earlier cached load.
        mModel.getVerifyBitmap().observe(this, androidx.lifecycle.Observer {
            mModel.counts.set(100000)
            Glide.with(this).load(it).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mBinding.nativecode)
        })
    }

    /**
     * Loads the first URLs of list into the bound image views with full disk caching, then
     * downloads every URL through DownLoadFileUtil with callbacks that ignore the outcome.
     */
    private fun initPicData() {
        // The size checks keep the indexed reads in range for lists shorter than three entries.
        if (!list.isNullOrEmpty()) {
            if (list.size > 0) {
                Glide.with(this).load(list[0]).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.iv1);
            }
            if (list.size > 1) {
                Glide.with(this).load(list[1]).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.iv2);
            }
            if (list.size > 2) {
                Glide.with(this).load(list[2]).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.iv2);
            }
            for (url in list) {
                DownLoadFileUtil.downNetworkImage(url, object : DownLoadFileUtil.DownImageListener {
                    override fun onSaveSuccess() {
                    }

                    override fun onSaveFailure(e: Throwable?) {
                    }
                    override fun onSaveComplete(success: Boolean) {
                    }
                });
            }
        }
    }

    override fun getLayout(): Int = R.layout.activity_login1

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_login  ->{
            }
            R.id.nativecode -> {
            }
            //密码是否显示
            com.dravevel.resource.investigation.xinjiang.R.id.iv_pwd_hide -> {
                //记录输入框光标位置，并在最后恢复
                val index = et_pwd.selectionStart
                // Toggles between masked text with the icon unselected and visible text with the
                // icon selected.
                if (et_pwd.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    et_pwd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    iv_pwd_hide.isSelected = false
                    et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    et_pwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    iv_pwd_hide.isSelected = true
                }
                et_pwd.setSelection(index)
            }
            com.dravevel.resource.investigation.xinjiang.R.id.verifyCode -> {
                // Clicks are ignored unless mModel.time holds exactly the "获取验证码" label, and the
                // cast throws if time is null.
                if ((mModel.time.get() as String) != "获取验证码") {
                    return
                }
                // Accepts only 11-character input starting with "1", for example "13800000000";
                // "23800000000" or a 10-character number gets the invalid-phone toast.
                if (!TextUtils.isEmpty(mModel.account.get()) && (mModel.account.get() as String).startsWith("1") && (mModel.account.get() as String).length == 11) {
                    val intent = Intent(this, VerfiryNetActivity::class.java)
                    intent.putStringArrayListExtra("list", list as ArrayList<String>)
                    // Request code 1001 is the one onActivityResult checks.
                    startActivityForResult(intent, 1001)
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            //忘记密码--修改密码
            R.id.tv_search ->
                ARouter.getInstance().build("/main/EditPwdActivity")
                    .navigation()
            // Opens the privacy policy page at ProjectConfig.PRIVATER_PATH with a fixed title.
            R.id.userPrivacyRights ->{
                val intent = Intent(this, WebActivity4WLY::class.java)
                intent.putExtra("htmlUrl", ProjectConfig.PRIVATER_PATH)
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("res+++++=$resultCode")
        // Only request 1001 returning RESULT_PASSED disables verifyCode and switches it to
        // main_normal; any other result leaves the button as it was.
        when (requestCode) {
            1001 ->
                if (resultCode == VerfiryNetActivity.RESULT_PASSED) {
                    verifyCode.isEnabled = false
                    verifyCode.setTextColor(resources.getColor(R.color.main_normal))
                }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initData() {
    }
}
