package com.dravevel.resource.resource.investigation.webview;

import android.view.View;

/** Whether a pull may refresh, and the refresh itself (ultra-ptr's PtrHandler for this package's layouts). */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
