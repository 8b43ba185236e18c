package com.dravevel.resource.resource.investigation.bean

/** The session the backend issues at login and refresh. */
class TokenBean(
    val accessToken: AccessToken,
    val refreshToken: RefreshToken,
    val userInfo: UserInfo,
    val _extend: Extend?
) {
    /** exp: "yyyy-MM-dd HH:mm:ss". */
    class AccessToken(val token: String, val exp: String)

    class RefreshToken(val token: String?)

    class UserInfo(val userId: String?, val phone: String?)

    class Extend(val region: String?)
}
