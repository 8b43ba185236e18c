package com.dravevel.resource.resource.investigation.ui

/** After a login, tells the server the app version in use (LoginViewModel.saveInfo); run off the main thread. */
class LoginSyncTask(private val activity: LoginActivity) : Runnable {

    override fun run() {
        activity.mModel.saveInfo(activity)
    }
}
