package com.dravevel.resource.resource.investigation.webview;

import android.view.View;

/** ultra-ptr's default rule: a pull refreshes only when the content is scrolled to its top. */
public class PtrDefaultHandler {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
