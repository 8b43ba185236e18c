package com.dravevel.resource.resource.investigation;

/** Binding variable ids (what the data-binding compiler would generate). */
public class BR {
    public static final int _all = 0;
    public static final int view = 12;
    public static final int vm = 13;
}
