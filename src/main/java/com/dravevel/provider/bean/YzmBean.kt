package com.dravevel.provider.bean

/** A picture captcha: the image (base64) and the key it is checked under. */
class YzmBean(val image: String?, val randomCode: String?)
