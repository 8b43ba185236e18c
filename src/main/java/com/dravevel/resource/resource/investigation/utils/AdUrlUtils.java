/*
 * Decides whether a URL's host is on the ad host list in R.array.ad_hosts. It matches the host
 * itself or any subdomain of a listed host.
 */
package com.dravevel.resource.resource.investigation.utils;

import android.content.Context;
import android.net.Uri;

import com.dravevel.baselib.base.BaseApplication;
import com.dravevel.resource.resource.investigation.R;

/** Whether a page resource comes from an ad host (R.array.ad_hosts), which the web views blank. */
public class AdUrlUtils {

    public static boolean hasAd(Context context, String url) {
        // A null URL or one without a host, such as a relative path, is never an ad.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // A null context falls back to BaseApplication.context for reading the resource.
        Context c = context != null ? context : BaseApplication.context;
        for (String ad : c.getResources().getStringArray(R.array.ad_hosts)) {
            // For a listed "ad.com", both "ad.com" and "img.ad.com" match, but "myad.com" does
            // not, because of the dot before the suffix.
            if (host.equals(ad) || host.endsWith("." + ad)) {
                return true;
            }
        }
        return false;
    }
}
