package com.dravevel.resource.resource.investigation.bean

/** Whether the page in front allows pull to refresh. */
class RefreshEvent(val isRefresh: Boolean)
