package com.dravevel.provider.bean

/** Asks the screen in front to check for a new app version. */
class UndateVersionEvent
