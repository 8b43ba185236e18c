package com.dravevel.provider.bean

/** Asks the main screen to show its loading spinner for a moment. */
class UndateLoadingEvent
