package com.dravevel.baselib.base

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException

/**
 * Splits a BaseResponse into success (code 0) and refusal; a failed call goes to
 * onError(e, message) with a message for the user.
 */
abstract class BaseObserver<T> : Observer<BaseResponse<T>> {

    abstract fun onSuccess(response: BaseResponse<T>)

    open fun onFailed(response: BaseResponse<T>) {}

    open fun onError(e: Throwable, errorMessage: String) {}

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: BaseResponse<T>) {
        if (response.code == 0) {
            onSuccess(response)
        } else {
            onFailed(response)
        }
    }

    override fun onError(e: Throwable) {
        val message = when (e) {
            is HttpException -> "服务器异常(" + e.code() + ")，请稍后再试"
            is IOException -> "网络异常，请稍后再试"
            else -> e.message ?: "网络异常，请稍后再试"
        }
        onError(e, message)
    }

    override fun onComplete() {}
}
