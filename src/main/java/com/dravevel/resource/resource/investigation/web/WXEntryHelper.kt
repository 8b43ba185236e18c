package com.dravevel.resource.resource.investigation.web

import com.dravevel.baselib.base.BaseApplication
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** WeChat (its open SDK) for the pages. */
object WXEntryHelper {

    /** Opens the released WeChat mini program whose original id is userName. */
    fun WXLaunchProgram(userName: String) {
        val api = WXAPIFactory.createWXAPI(BaseApplication.context, BaseApplication.WX_APPID)
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(req)
    }
}
