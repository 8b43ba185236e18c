package com.dravevel.resource.resource.investigation.bean

/** Tells the contacts tab that the staff list changed. */
class RefreshContactAdress(val type: String?)
