package com.dravevel.baselib.base

/** The backend's answer: code 0 is success, anything else a refusal with its message. */
class BaseResponse<T>(var code: Int, var message: String?, var data: T?)
