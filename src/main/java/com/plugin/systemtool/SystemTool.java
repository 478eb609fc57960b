/*
 * Reports device facts as strings for the SDK. The network and app-version lookups use
 * FitfunSDK.sGameActivity, so they need Init to have run first.
 */
package com.plugin.systemtool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.plugin.fitfun.FitfunSDK;

public class SystemTool {
    public static String GetDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string instead of null when the system has no Android ID.
        return id == null ? "" : id;
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getNetType() {
        // Throws NullPointerException before Init has set sGameActivity.
        NetworkInfo info = ((ConnectivityManager) FitfunSDK.sGameActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns "none" when there is no active network, otherwise the system's type name, such
        // as WIFI or MOBILE.
        return info == null ? "none" : info.getTypeName();
    }

    public static String getAppVersion() {
        Context context = FitfunSDK.sGameActivity;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found yields an empty version instead of an error.
            return "";
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
