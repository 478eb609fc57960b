// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
// The account that signs in is the one a run or test sets in account.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class AccountAuthManager {
    public static AuthHuaweiId account;

    /**
     * The params are not kept, so sign-in always carries an authorization code, which the real
     * service gives only when the params ask for it.
     */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** The sign-in page's result: the account its Intent holds, or status 2012 (cancelled) when it holds none. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra("openId")) {
            return Task.failed(new ApiException(2012));
        }
        return Task.of(new AuthHuaweiId(data.getStringExtra("openId"), data.getStringExtra("unionId"),
                data.getStringExtra("accessToken"), data.getStringExtra("displayName"), data.getStringExtra("code")));
    }
}
