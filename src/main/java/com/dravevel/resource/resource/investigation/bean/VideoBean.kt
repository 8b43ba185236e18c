package com.dravevel.resource.resource.investigation.bean

/** A camera stream a page lists: its name, URL and status ("-1" when offline). */
class VideoBean(var name: String = "", var url: String = "", var streamStatus: String = "")
