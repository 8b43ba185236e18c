package com.dravevel.provider.network.investigation.bean

/** The logged-in person as the user call answers it. */
class UserRoleBean(val user: User) {
    class User(
        val name: String?,
        val account: String?,
        val id: String?,
        val gender: String?,
        val phone: String?,
        val idNo: String?,
        val resourceCode: String?,
        val userTypeCode: String?,
        val email: String?
    )
}
