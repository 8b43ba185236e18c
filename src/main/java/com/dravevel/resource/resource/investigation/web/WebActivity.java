package com.dravevel.resource.resource.investigation.web;

/** The page screen a page's href2app and a scanned link open: extras title, htmlUrl, params. */
public class WebActivity extends WebActivity4WLY {
}
