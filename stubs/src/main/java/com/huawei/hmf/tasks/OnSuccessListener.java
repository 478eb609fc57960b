// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
