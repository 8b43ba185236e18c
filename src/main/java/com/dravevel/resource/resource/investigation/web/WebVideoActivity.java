package com.dravevel.resource.resource.investigation.web;

/** A camera's page (a page's video call): extras title and url. */
public class WebVideoActivity extends WebActivity4WLY {

    @Override
    String pageUrl() {
        return getIntent().getStringExtra("url");
    }
}
