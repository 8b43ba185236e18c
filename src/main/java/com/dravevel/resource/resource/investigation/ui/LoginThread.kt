package com.dravevel.resource.resource.investigation.ui

/** After a login on LoginActivity1, tells the server the app version in use; run off the main thread. */
class LoginThread(private val activity: LoginActivity1) : Runnable {

    override fun run() {
        activity.mModel.saveInfo(activity)
    }
}
