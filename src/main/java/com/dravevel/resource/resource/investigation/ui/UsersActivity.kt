/*
 * Shows one staff member's details from a JSON string passed in the DATA extra. It fills name,
 * phone, position and email, and loads the avatar through Glide. A tap on the phone opens a dialog
 * whose option 0 starts the dialer. The view model's toast LiveData is parsed as a server
 * response: non-zero codes surface their message, and an empty string or bad JSON shows a generic
 * network error.
 */
package com.dravevel.resource.resource.investigation.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dravevel.baselib.base.BaseActivity
import com.dravevel.baselib.base.BaseApplication
import com.dravevel.resource.resource.investigation.R
import com.dravevel.resource.resource.investigation.databinding.ActivityUsersBinding
import com.dravevel.resource.resource.investigation.model.UsersViewModel
import com.dravevel.resource.resource.investigation.utils.WindowUtils

import org.json.JSONObject

import timber.log.Timber

/**
 * 工作人员详情
 */

class UsersActivity : BaseActivity<ActivityUsersBinding, UsersViewModel>(), View.OnClickListener {
    /**
     * Parsed from the DATA extra in initData.
     */
    var myresource = JSONObject()
    /**
     * Phone number used by the dial action; empty when the JSON has no phone.
     */
    var phong: String = ""

    companion object {
        /**
         * Intent extra key; its value must be a JSON object string.
         */
        const val DATA = "DATA"
    }

    override fun injectVm(): UsersViewModel {
        return ViewModelProvider.NewInstanceFactory().create(UsersViewModel::class.java)
    }

    override fun setViewModel() {
        mBinding.vm = mModel
    }

    override fun initView() {
        // Example: {"code":1,"message":"x"} shows x, and {"code":0} shows nothing. An empty value,
        // invalid JSON, or a missing code or message falls to the generic network-error toast.
        mModel.toast.observe(this@UsersActivity, Observer {
            if (!TextUtils.isEmpty(it)) {
                try {
                    val jsonObj = JSONObject(it)
                    if (jsonObj.getInt("code") != 0) {
                        Toast.makeText(this@UsersActivity, jsonObj.getString("message"), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Timber.e(e.toString())
                    Toast.makeText(this@UsersActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show()
                }

            } else {
                Toast.makeText(this@UsersActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show()
            }
        })
        // Both views route to onClick on this activity.
        findViewById<TextView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_phone).setOnClickListener(this)

    }

    override fun initData() {
        myresource = JSONObject(intent.getStringExtra(DATA))
        // Read outside any try, so a JSON without "name" throws out of initData.
        findViewById<TextView>(R.id.tv_name).text = myresource.getString("name")
        try {
            // getString throws when the key is absent, and the catch blanks both the view and
            // phong.
            findViewById<TextView>(R.id.tv_phone).text = myresource.getString("phone")
            phong = myresource.getString("phone")
        } catch (e: Exception) {
            findViewById<TextView>(R.id.tv_phone).text = ""
            phong = ""
        }

        try {

            findViewById<TextView>(R.id.tv_address_name).text = myresource.getString("position")
        } catch (e: Exception) {
            findViewById<TextView>(R.id.tv_address_name).text = ""
        }
        // Because of the final assignment, the field shows the "email" value, or empty when the
        // key is missing and getString throws.
        try {
            if (myresource.has("email")) {
                findViewById<TextView>(R.id.tv_email).text = if (TextUtils.isEmpty(myresource.getString("email"))) "" else myresource.getString("email")
            } else {
                findViewById<TextView>(R.id.tv_email).text = ""
            }

            findViewById<TextView>(R.id.tv_email).text = myresource.getString("email")
        } catch (e: Exception) {
            findViewById<TextView>(R.id.tv_email).text = ""
        }


        // Stays empty when headPortrait is absent, which skips the image load.
        var headimg = ""
        try {
            headimg = myresource.getString("headPortrait")
        } catch (e: Exception) {
        }
        if (!TextUtils.isEmpty(headimg)) {
            // submit() loads into a background target rather than a view, so the drawable is set
            // by hand in onResourceReady. Returning false in both callbacks leaves Glide's normal
            // handling in place.
            Glide.with(BaseApplication.context)
                    .load(headimg)
                    .listener(
                            object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                        resource: Drawable?,
                                        model: Any,
                                        target: Target<Drawable>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                ): Boolean {
                                    findViewById<ImageView>(R.id.iv_touxiang).setImageDrawable(resource)
                                    return false
                                }

                            }
                    )
                    .submit()
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_users
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.dravevel.resource.investigation.xinjiang.R.id.verifyCode, R.id.tvSavePwd -> {
            }
            com.dravevel.resource.investigation.xinjiang.R.id.iv_back -> {
                finish()
            }
            com.dravevel.resource.investigation.xinjiang.R.id.tv_phone -> {
                // Only callback index 0 acts. ACTION_DIAL with a tel: URI opens the dialer
                // prefilled and does not place the call.
                WindowUtils.callPhoneDialog(this, phong, object : WindowUtils.WindowBack {
                    override fun windowBack(i: Int) {
                        if (i == 0) {
                            val intent = Intent(Intent.ACTION_DIAL)
                            val data = Uri.parse("tel:$phong")
                            intent.data = data
                            startActivity(intent)
                        }
                    }

                })
            }
        }
    }

}
