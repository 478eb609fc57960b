// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hms.support.hwid.service;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService extends AccountAuthService {
    /** Fails with status 2002 (sign-in required) while no account is set. */
    public Task<AuthHuaweiId> silentSignIn() {
        AuthHuaweiId a = AccountAuthManager.account;
        return a != null ? Task.of(a) : Task.failed(new ApiException(2002));
    }
}
