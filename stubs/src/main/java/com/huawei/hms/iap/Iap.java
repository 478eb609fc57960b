// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    /**
     * The activity is not used; the real client is bound to it.
     */
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
