package com.dravevel.resource.resource.investigation.utils;

/** Small checks on values. */
public class MUtils {

    /** True for null, "" and the text "null" a page or a JSON value may carry. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text.trim());
    }
}
