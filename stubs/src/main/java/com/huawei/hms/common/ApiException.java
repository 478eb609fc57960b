// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(int statusCode) {
        super("status " + statusCode);
        status = new Status(statusCode, null);
    }

    public Status getStatus() {
        return status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
