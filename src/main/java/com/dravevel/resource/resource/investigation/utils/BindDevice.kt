/*
 * Registers and unregisters this device's push registration ID with an OA backend, refreshes the
 * stored login token, and offers an RSA encryption helper. Binding and unbinding each run as two
 * chained asynchronous OkHttp calls. The first call requests an SSO token for the phone number
 * stored in SPUtils; its callback saves tokenData, token and expireTime, then issues the bind or
 * unbind call with that token in the x-token header. A bind reply saying the device already exists
 * can start the unbind chain, guarded by RemoveBindActivity.removeBindToken. Callbacks run on
 * OkHttp worker threads, and every failure path only logs, so callers learn nothing of the
 * outcome.
 */
package com.dravevel.resource.resource.investigation.utils

import android.text.TextUtils
import android.util.Base64
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.dravevel.baselib.base.BaseApplication
import com.dravevel.baselib.utils.SPUtils
import com.dravevel.resource.resource.investigation.bean.TokenBean
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.IOException
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

import timber.log.Timber

/**
 * The object holds no fields, so the only shared state it touches lives in SPUtils and in
 * RemoveBindActivity.removeBindToken.
 */
object BindDevice {

    /**
     * 绑定平台设备
     * string
     * account:手机号
     */
    fun getOATokenToBindDevice() {
        // The account query parameter is read from the SPUtils key "phone" at call time, and
        // nothing here checks that a value is present before the request is sent.
        val requestOATOken: Request = Request.Builder()
            .url("https://203.0.113.10:10097/oa/sso/token?account=" + SPUtils.getInstance().getString(
                "phone"))
            .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
            .get()
            .build()
        Log.e("获取OAtoken--------","https://203.0.113.10:10097/oa/sso/token?account=" + SPUtils.getInstance().getString(
            "phone"))
        // A fresh OkHttpClient is built for each call, so no connection pool or configuration is
        // shared with other requests. enqueue returns at once, and the callback runs later on a
        // background thread.
        val okOAHttpClient = OkHttpClient()
        val callOA = okOAHttpClient.newCall(requestOATOken)
        callOA.enqueue(getOATokenToBindDeviceCallback())
    }

    /**
     * 绑定设备请求的数据
     */
    private fun getOATokenToBindDeviceCallback() = object : Callback {
        // A network failure ends the chain here: no token is saved and bindDevice is never
        // reached.
        override fun onFailure(call: Call, e: IOException) {
            Timber.e(e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                // string() consumes the body, so responseBody is the only copy of it; a missing
                // body gives null and falls into the empty branch.
                val responseBody = response.body()?.string()
                Timber.e(responseBody)
                if (responseBody.isNullOrEmpty()) {
                    Timber.e("网络异常，请稍后再试")
                } else {
                    val gson = Gson()
                    //获取错误信息
                    try {
                        val responseJson = JSONObject(responseBody)
                        // getInt throws JSONException when "code" is absent or not numeric, which
                        // lands in the inner catch. Only code 0 continues; for example, {"code":1}
                        // logs and stops before anything is saved.
                        val code = responseJson.getInt("code")
                        if (code != 0) {
                            Timber.e("网络异常，请稍后再试")
                            return
                        }
                        val tokenData = responseJson.getString("data")
                        val tokenBean = gson.fromJson(tokenData, TokenBean::class.java)
                        // The token data is saved before binding starts, so a later bind failure
                        // still leaves the new token in SPUtils.
                        SPUtils.getInstance().put("tokenData",tokenData)
                        SPUtils.getInstance().put("token", tokenBean.accessToken.token)
                        SPUtils.getInstance().put("expireTime", tokenBean.accessToken.exp)
                        responseBody?.let {
                            Timber.e("Info:"+it)
                            // The freshly issued token, not a previously stored one, is passed to
                            // bindDevice, which starts the second request of the chain.
                            bindDevice(tokenBean.accessToken.token)
                        } ?: run {
                            Timber.e("返回错误"+response.code())
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Timber.e(e.toString())

                        Timber.e("网络异常，请稍后再试")
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.e("返回错误" + e.toString())
            }
        }
    }

    internal fun bindDevice(token: String) {
        // The registration ID is sent twice, in the JSON body and in the URL query, and each copy
        // is read from JPushInterface using the application context.
        val type = MediaType.parse("application/json; charset=utf-8");
        val body = JsonObject()

        body.addProperty("deviceName", JPushInterface.getRegistrationID(BaseApplication.context));

        body.addProperty("deviceType", "android");
        //将数据转换为json字符串
        val requestBody = RequestBody.create(type,body.toString());
        // The token from the SSO step goes in the x-token header, and the call is a POST so the
        // JSON body travels with it.
        val request: Request = Request.Builder()
            .url("https://oa-platform.example/app/x_jpush_assemble_control/jaxrs/device/bind?deviceName=" + JPushInterface.getRegistrationID(BaseApplication.context) + "&deviceType=android")
            .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
            .addHeader("x-token", token)
            .post(requestBody)
            .build()

        val okHttpClient = OkHttpClient()
        val call = okHttpClient.newCall(request)
        call.enqueue(bindDeviceCallback())
    }

    /**
     * 绑定设备
     */
    private fun bindDeviceCallback() = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Timber.e(e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            try {

                val responseBody = response.body()?.string()
                Timber.e(responseBody)
                if (responseBody.isNullOrEmpty()) {
                    Timber.e("返回错误")
                } else {
                    val gson = Gson()
                    //获取错误信息
                    try {
                        val responseJson = JSONObject(responseBody)
                        // Bind replies use errcode and message rather than code. If either key is
                        // missing, the catch at the end is reached, so such a reply is only logged
                        // as an exception even when errcode is 0.
                        val code = responseJson.getInt("errcode")
                        val msg = responseJson.getString("message")
                        if (code != 0) {
                            Timber.e(msg)
                            return
                        } else if (msg.contains("已存在")) {
                            responseBody?.let {
                                try {
                                    val responseJson = JSONObject(responseBody)
                                    // getString("data") and the Gson parse must both succeed;
                                    // otherwise the catch below skips the unbind check entirely.
                                    val data = responseJson.getString("data")
                                    val tokenBean = gson.fromJson(data, TokenBean::class.java)
                                    // The guard stops repeated unbinds. Once
                                    // getOATokenToRemoveBind has been started, removeBindToken is
                                    // set to the current registration ID, so the next 已存在 reply
                                    // for the same ID fails the first test and does nothing.
                                    if (RemoveBindActivity.removeBindToken != JPushInterface.getRegistrationID(BaseApplication.context)
                                        && RemoveBindActivity.removeBindToken != response.request().url().toString().substring(response.request().url().toString().length -36)) {
                                        getOATokenToRemoveBind()
                                        RemoveBindActivity.removeBindToken = JPushInterface.getRegistrationID(BaseApplication.context)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Timber.e(e.toString())
                                }

                            }
                            return
                        }
                        Timber.e(msg)
                    } catch (e: Exception) {
                        Timber.e(e.toString())
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.e("请检查网络连接" + e.toString())
            }
        }
    }


    /**
     * 移除绑定平台设备
     * string
     * account:手机号
     */
    fun getOATokenToRemoveBind() {
        // Unlike the bind path, this token URL is built from BaseApplication.baseUrl, so the bind
        // and unbind chains can reach different hosts.
        val requestOATOken: Request = Request.Builder()
            .url(BaseApplication.baseUrl+"oa/sso/token?account="  + SPUtils.getInstance().getString(
                "phone"))
            .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
            .get()
            .build()
        val okOAHttpClient = OkHttpClient()
        val callOA = okOAHttpClient.newCall(requestOATOken)
        Log.e("移除token--------","http://203.0.113.10:10097/oa/sso/token?account=" + SPUtils.getInstance().getString(
            "phone"))
        callOA.enqueue(getOATokenToRemoveBindCallback())
    }

    /**
     * 移除绑定设备请求的数据
     */
    private fun getOATokenToRemoveBindCallback() = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Timber.e(e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                val responseBody = response.body()?.string()
                Timber.e(responseBody)
                if (responseBody.isNullOrEmpty()) {
                    Timber.e("网络异常，请稍后再试")
                } else {
                    val gson = Gson()
                    //获取错误信息
                    try {
                        val responseJson = JSONObject(responseBody)
                        // This handling matches the bind token callback: only code 0 proceeds, the
                        // token fields are saved, and then removeBind receives the new token
                        // rather than the bind endpoint.
                        val code = responseJson.getInt("code")
                        if (code != 0) {
                            Timber.e("网络异常，请稍后再试")
                            return
                        }
                        val tokenData = responseJson.getString("data")
                        val tokenBean = gson.fromJson(tokenData, TokenBean::class.java)
                        SPUtils.getInstance().put("tokenData",tokenData)
                        SPUtils.getInstance().put("token", tokenBean.accessToken.token)
                        SPUtils.getInstance().put("expireTime", tokenBean.accessToken.exp)
                        removeBind(tokenBean.accessToken.token)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Timber.e(e.toString())
                        Timber.e("网络异常，请稍后再试")
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.e(e.toString())
                Timber.e("网络异常，请稍后再试")
            }
        }
    }

    /**
     * 移除绑定设备
     */
    fun removeBind(token: String) {
        // Unbinding names the device in the path, first the registration ID and then the device
        // type. It uses DELETE with no body, and the x-token header carries the token just issued.
        val request: Request = Request.Builder()
            .url("https://oa-platform.example/app/x_jpush_assemble_control/jaxrs/device/unbind/" + JPushInterface.getRegistrationID(BaseApplication.context) + "/android")
            .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
            .addHeader("x-token", token)
            .delete()
            .build()

        val okHttpClient = OkHttpClient()
        val call = okHttpClient.newCall(request)
        call.enqueue(removeBindCallback())
    }

    /**
     * 移除绑定设备
     */
    private fun removeBindCallback() = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Timber.e(e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                val responseBody = response.body()?.string()
                if (responseBody.isNullOrEmpty()) {
                    Timber.e("返回错误")
                } else {
                    //获取错误信息
                    try {
                        val responseJson = JSONObject(responseBody)
                        // Only a non-zero errcode is acted on, and only by logging message; a
                        // successful reply produces no log at all.
                        val code = responseJson.getInt("errcode")
                        if (code != 0) {
                            val msg = responseJson.getString("message");
                            Timber.e(msg)
                            return
                        }

                    } catch (e: Exception) {
                        Timber.e(e.toString())
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.e("请检查网络连接" + e.toString())
            }
        }
    }

    /**
     * 刷新token
     */
    fun refreshToken() {
        // Without a stored token there is nothing to refresh, so the method returns before any
        // network work.
        val token = SPUtils.getInstance().getString("token")
        if (TextUtils.isEmpty(token)) {
            return
        }
        val jsonType = MediaType.parse("application/json; charset=utf-8")
        // The refresh endpoint receives an empty JSON-typed POST body; the old token travels only
        // in the Authorization Bearer header.
        val body = RequestBody.create(jsonType, "")
        val request: Request = Request.Builder()
            .url(BaseApplication.baseUrl+"rest/refresh")
            .addHeader("Authorization", "Bearer " + token)
            .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
            .post(body)
            .build()

        val okOAHttpClient = OkHttpClient()
        Timber.e("refreshToken登录----")
        okOAHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.e(e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    //获取响应体的json串
                    val body = response.body()!!.string()
                    Timber.e("refreshToken刷新token---")
                    if (TextUtils.isEmpty(body)) {
                        Timber.e("网络异常，请稍后再试")
                    } else {
                        val gson = Gson()
                        try {
                            val jsonObject = JSONObject(body)
                            val code = jsonObject.getInt("code")
                            // code为0表示成功
                            if (code == 0) {

                                // Only code 0 replaces tokenData, token and expireTime. Any other
                                // code leaves the stored values unchanged and falls through to the
                                // final log line.
                                val tokenData = jsonObject.getString("data")
                                val tokenBean = gson.fromJson(tokenData, TokenBean::class.java)
                                SPUtils.getInstance().put("tokenData",tokenData)
                                SPUtils.getInstance().put("token", tokenBean.accessToken.token)
                                SPUtils.getInstance().put("expireTime", tokenBean.accessToken.exp)
                                if ("32863" == "57462" || "32863" == "53919") {
                                    try {
                                        getOATokenToBindDevice()
                                    } catch (e: Exception) {
                                    }
                                }


                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Timber.e(e.toString())
                            Timber.e("网络异常，请稍后再试")
                        }
                    }
                    Timber.e("refreshToken结果=》")
                } catch (e: Exception) {
                    e.printStackTrace()
                    Timber.e("refreshToken异常=>" + e.toString())
                }

            }
        })
    }



    /**
     * 执行rsa加密
     *
     * @param str
     * @return
     */
    fun rsaEncode(publicKey: String, str: String): String {

        // keyCode keeps its initial value when any step throws, because the exception is swallowed
        // below, so callers receive a string rather than an exception on failure.
        var keyCode = ""
        try {
            // The key string must be Base64 of an X.509 SubjectPublicKeyInfo encoding; a PEM
            // header or a bare modulus makes generatePublic throw.
            val publicBytes: ByteArray = Base64.decode(publicKey, Base64.DEFAULT)
            val pubKey: PublicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicBytes))
            val key: RSAPublicKey = pubKey as RSAPublicKey
            // PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11, for example
            // 256 − 11 = 245 UTF-8 bytes for a 2048-bit key; longer strings make doFinal throw.
            // The padding is random, so the same input gives different ciphertext on each call.
            val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val charset = Charset.forName("UTF-8")
            val bytes: ByteArray = str.toByteArray(charset)
            val encryptBytes: ByteArray = cipher.doFinal(bytes)
            // Base64.DEFAULT wraps lines every 76 characters and ends with a newline. For example,
            // a 256-byte ciphertext becomes 344 Base64 characters spread over five lines.
            keyCode = Base64.encodeToString(encryptBytes, Base64.DEFAULT)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return keyCode
    }

}
