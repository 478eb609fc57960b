// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
// The app store's update check: a newer version is there when a run or test sets newer.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static ApkUpgradeInfo newer;
    /** What the last update dialog showed. */
    public static ApkUpgradeInfo shown;

    public void checkAppUpdate(Context context, final CheckUpdateCallBack callBack) {
        final Intent intent = new Intent();
        if (newer != null) {
            intent.putExtra("updatesdk_update_info", newer);
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onUpdateInfo(intent));
    }

    /**
     * Shows nothing here, unlike the real client's dialog; it only records info in shown.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        shown = info;
    }
}
