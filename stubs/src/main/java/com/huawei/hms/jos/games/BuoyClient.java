// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hms.jos.games;

public class BuoyClient {
    public static boolean shown;

    /**
     * Draws nothing; the real client shows the floating buoy.
     */
    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }
}
