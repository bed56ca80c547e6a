/*
 * Both getters look up this app's own package with flags 0 on every call and read the one field
 * they need from the result.
 */
package com.belromex.karasam.user.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own versionName and versionCode from its manifest.
 */
public class PackageManagerUtil {

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Wraps the checked NameNotFoundException in an unchecked IllegalStateException that
            // keeps it as the cause, so neither getter needs a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
