package com.dravevel.resource.resource.investigation.bean;

/** Asks the main screen to check for a new version. */
public class VersonBean {
}
