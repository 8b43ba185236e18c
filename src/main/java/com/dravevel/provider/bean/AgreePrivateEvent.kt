package com.dravevel.provider.bean

/** Posted when the person agrees to the privacy statement. */
class AgreePrivateEvent
