// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
