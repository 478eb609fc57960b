// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

public class AccountAuthService {
    /** The sign-in page; it answers with the account that is set, if any. */
    public Intent getSignInIntent() {
        Intent intent = new Intent("com.huawei.hms.account.signIn");
        AuthHuaweiId a = AccountAuthManager.account;
        if (a != null) {
            intent.putExtra("openId", a.getOpenId()).putExtra("unionId", a.getUnionId())
                    .putExtra("accessToken", a.getAccessToken()).putExtra("displayName", a.getDisplayName())
                    .putExtra("code", UUID.randomUUID().toString());
        }
        return intent;
    }

    /**
     * Revokes nothing here: AccountAuthManager.account stays set, unlike the real call, which ends
     * the authorization.
     */
    public Task<Void> cancelAuthorization() {
        return Task.of(null);
    }
}
