package com.dravevel.resource.resource.investigation.utils

/** Remembers the push registration whose device binding was last removed. */
object RemoveBindActivity {
    var removeBindToken: String? = ""
}
