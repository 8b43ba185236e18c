package com.dravevel.resource.resource.investigation.model

import androidx.lifecycle.MutableLiveData
import com.dravevel.baselib.base.BaseObserver
import com.dravevel.baselib.base.BaseResponse
import com.dravevel.baselib.base.BaseViewModel
import com.dravevel.baselib.extend.excute
import com.dravevel.provider.network.investigation.HttpRepository

/** The contacts tab: the staff list, and the part of it a search text matches. */
class FriendsViewModel : BaseViewModel() {

    private var all: List<Map<String, Any>> = emptyList()
    private var key = ""

    /** The people shown. */
    val staff = MutableLiveData<List<Map<String, Any>>>()

    fun loadStaff() {
        excute(HttpRepository().getService().getStaffList(), object : BaseObserver<List<Map<String, Any>>>() {
            override fun onSuccess(response: BaseResponse<List<Map<String, Any>>>) {
                all = response.data ?: emptyList()
                search(key)
            }

            override fun onFailed(response: BaseResponse<List<Map<String, Any>>>) {
                toast.postValue(response.message)
            }

            override fun onError(e: Throwable, errorMessage: String) {
                toast.postValue(errorMessage)
            }
        })
    }

    /** Shows the people whose name or phone contains text; everyone for an empty text. A reload keeps it. */
    fun search(text: String) {
        key = text.trim()
        staff.value = if (key.isEmpty()) all else all.filter {
            (it["name"]?.toString() ?: "").contains(key) || (it["phone"]?.toString() ?: "").contains(key)
        }
    }
}
