package com.dravevel.resource.resource.investigation.model

import androidx.lifecycle.MutableLiveData
import com.dravevel.baselib.base.BaseObserver
import com.dravevel.baselib.base.BaseResponse
import com.dravevel.baselib.base.BaseViewModel
import com.dravevel.baselib.extend.excute
import com.dravevel.provider.network.investigation.HttpRepository
import com.google.gson.Gson

/** The splash screen's model: the skin the server sets for the app. */
class SplashViewModel : BaseViewModel() {

    /** The server's skin setting as JSON, "" when it could not be had. */
    val skinResult = MutableLiveData<String>()

    fun getSkins() {
        excute(HttpRepository().getService().getSkins(), object : BaseObserver<Any>() {
            override fun onSuccess(response: BaseResponse<Any>) {
                skinResult.postValue(Gson().toJson(response.data))
            }

            override fun onFailed(response: BaseResponse<Any>) {
                skinResult.postValue("")
            }

            override fun onError(e: Throwable, errorMessage: String) {
                skinResult.postValue("")
            }
        })
    }
}
