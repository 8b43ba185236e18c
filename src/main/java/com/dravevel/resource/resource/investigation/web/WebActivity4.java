package com.dravevel.resource.resource.investigation.web;

import android.os.Bundle;
import android.view.View;

import com.dravevel.resource.resource.investigation.R;

/** A new page screen (openNewWebActivity): extras title, htmlUrl, params; isshow "false" or "0" hides the title bar. */
public class WebActivity4 extends WebActivity4WLY {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String isshow = getIntent().getStringExtra("isshow");
        if ("false".equals(isshow) || "0".equals(isshow)) {
            findViewById(R.id.ll_web_title).setVisibility(View.GONE);
        }
    }
}
