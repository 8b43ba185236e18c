/*
 * Loads the logged-in user's info from the HTTP service through the shared excute helper and a
 * BaseObserver. A successful response is posted whole to userRoleBean, while failure or error text
 * goes to the inherited toast.
 */
package com.dravevel.resource.resource.investigation.model

import androidx.lifecycle.MutableLiveData
import com.dravevel.baselib.base.BaseObserver
import com.dravevel.baselib.base.BaseResponse
import com.dravevel.baselib.base.BaseViewModel
import com.dravevel.baselib.extend.excute
import com.dravevel.provider.network.investigation.HttpRepository
import com.dravevel.provider.network.investigation.bean.UserRoleBean

/** The user centre: loads the logged-in person. */
class MineFragmentViewModel : BaseViewModel() {

    /**
     * Holds the whole BaseResponse, not only the bean, so observers also see its other fields.
     */
    val userRoleBean = MutableLiveData<BaseResponse<UserRoleBean>>()

    fun getUserInfo() {
        excute(HttpRepository().getService().getUserInfo(), object : BaseObserver<UserRoleBean>() {
            override fun onSuccess(response: BaseResponse<UserRoleBean>) {
                // Uses postValue, so the callback need not run on the main thread.
                userRoleBean.postValue(response)
            }

            override fun onFailed(response: BaseResponse<UserRoleBean>) {
                toast.postValue(response.message)
            }

            override fun onError(e: Throwable, errorMessage: String) {
                toast.postValue(errorMessage)
            }
        })
    }
}
