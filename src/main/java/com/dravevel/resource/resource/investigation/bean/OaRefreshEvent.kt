package com.dravevel.resource.resource.investigation.bean

/** Asks the web tabs to reload the OA to-do list. */
class OaRefreshEvent(val refresh: Boolean)
