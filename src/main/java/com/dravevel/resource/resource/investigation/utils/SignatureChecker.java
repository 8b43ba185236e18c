/*
 * Reports whether the package manager lists at least one non-empty signing certificate for this
 * app's own package. It reads signing info on API 28 and later, and the older signatures field
 * before that. A missing package, missing signing info or an empty list each give false.
 */
package com.dravevel.resource.resource.investigation.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

/**
 * The app's own integrity check: whether the installed package carries a signing certificate.
 * It reads the certificates the package manager reports; no expected key is built in.
 */
public class SignatureChecker {

    public static boolean isApkSigned(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // Signing info can be absent, so null is passed on to the shared check below.
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            if (signatures == null) {
                return false;
            }
            for (Signature signature : signatures) {
                // One non-empty certificate is enough; null entries and empty byte arrays are
                // skipped.
                if (signature != null && signature.toByteArray().length > 0) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
