/*
 * Profile screen that asks MineFragmentViewModel for the current user in initData and observes the
 * answer through its userRoleBean LiveData. A successful answer is saved field by field into
 * SPUtils and shown in the name, id number, phone, email and gender views. Clicks on the two rows
 * are handled in onClick. One row opens the password change screen through ARouter. The other asks
 * for confirmation, then blanks the stored password and token, opens the login route and ends the
 * current activity.
 */
package com.dravevel.resource.resource.investigation.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.dravevel.baselib.base.AppManager
import com.dravevel.baselib.base.BaseFragment
import com.dravevel.baselib.base.BaseResponse
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.provider.network.investigation.bean.UserRoleBean
import com.dravevel.resource.resource.investigation.R
import com.dravevel.resource.resource.investigation.databinding.FragmentMainBinding
import com.dravevel.resource.resource.investigation.model.MineFragmentViewModel
import com.dravevel.resource.resource.investigation.utils.BindDevice
import com.dravevel.resource.resource.investigation.utils.WindowUtils
import com.google.gson.Gson

class MineFragment : BaseFragment<FragmentMainBinding, MineFragmentViewModel>(),
    View.OnClickListener {
    override fun getLayout(): Int {
        return R.layout.fragment_mine
    }

    override fun injectVm(): Class<MineFragmentViewModel> {
        return MineFragmentViewModel::class.java
    }

    override fun initView() {

        // Responses with a non-zero code or null data are ignored, so the views and stored values
        // keep whatever they held before.
        mModel.userRoleBean.observe(this, Observer<BaseResponse<UserRoleBean>> {
            if (it.code == 0 && it.data != null) {
                val userRoleBean = it.data!!
                val user = userRoleBean.user
                // The whole user object is stored as JSON under user, alongside separate entries
                // for single fields. The "" + form turns a null name, id or phone into the text
                // null instead of passing null, and turns a non-string id into text.
                val userJson = Gson().toJson(user)
                SPUtils.getInstance().put("user", userJson)
                SPUtils.getInstance().put("name", "" + user.name)//用户名
                SPUtils.getInstance().put("account", user.account) //用户账号
                SPUtils.getInstance().put("id", "" + user.id) //用户id
                SPUtils.getInstance().put("gender", user.gender)
                SPUtils.getInstance().put("phone", "" + user.phone)
                SPUtils.getInstance().put("idNo", user.idNo) //身份证号
                SPUtils.getInstance().put("resourceCode", user.resourceCode)
                SPUtils.getInstance().put("userTypeCode", user.userTypeCode)
                // Any gender other than exactly 男, null included, gets the grzx_man icon.
                if (user.gender == "男") {
                    (requireView().findViewById<View>(R.id.iv_sex) as ImageView).setImageResource(
                        R.mipmap.grzx_nan
                    )
                } else {
                    (requireView().findViewById<View>(R.id.iv_sex) as ImageView).setImageResource(
                        R.mipmap.grzx_man
                    )
                }

                (requireView().findViewById<View>(R.id.tv_name) as TextView).text = user.name
                (requireView().findViewById<View>(R.id.tv_code) as TextView).text = user.idNo
                (requireView().findViewById<View>(R.id.tv_phone) as TextView).text = user.phone
                (requireView().findViewById<View>(R.id.tv_email) as TextView).text = user.email

            }
        })
        // Both rows share this fragment as listener, so onClick tells them apart by the clicked
        // view's id.
        requireView().findViewById<LinearLayout>(R.id.ll_edit_pwd)
            .setOnClickListener(this@MineFragment)
        requireView().findViewById<LinearLayout>(R.id.ll_exit_login)
            .setOnClickListener(this@MineFragment)
    }

    override fun initData() {
        // Starts the request whose result arrives through userRoleBean, which initView observes.
        mModel.getUserInfo()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            com.dravevel.resource.investigation.xinjiang.R.id.ll_edit_pwd -> {
                ARouter.getInstance()
                    .build("/main/EditPwdActivity")
                    .navigation()
            }
            com.dravevel.resource.investigation.xinjiang.R.id.ll_exit_login -> {
                // The callback treats an argument of 0 as confirmation; any other value leaves the
                // login state untouched.
                WindowUtils.kindlyReminderWindow(
                    activity,
                    "退出登录",
                    "是否退出当前登录账号？",
                    object : WindowUtils.WindowBack {
                        override fun windowBack(i: Int) {
                            if (i == 0) {
                                if ("32863" == "57462" || "32863" == "53919") {
                                    try {
                                        BindDevice.getOATokenToRemoveBind()
                                    } catch (exception: Exception) {
                                        exception.toString()
                                    }
                                }
                                // The key here is the stored tip_version value, or 1.0.0 when none
                                // is stored, so false is saved under a version string rather than
                                // a fixed name.
                                SPUtils.getInstance().put(
                                    SPUtils.getInstance().getString(
                                        "tip_version",
                                        "1.0.0"
                                    ), false
                                )
                                // The saved password and token are overwritten with empty strings
                                // rather than removed, so later reads get an empty string.
                                SPUtils.getInstance().put("pwd", "")
                                SPUtils.getInstance().put("token", "")
                                // The login route is opened before the current activity is passed
                                // to AppManager.exitApp and then finished.
                                ARouter.getInstance().build("/main/LoginActivity")
                                    .navigation()
                                AppManager.instance.exitApp(requireActivity())
                                requireActivity().finish()
                            }
                        }
                    })
            }
        }
    }
}
