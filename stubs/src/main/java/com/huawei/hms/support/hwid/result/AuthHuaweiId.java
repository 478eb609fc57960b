// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.account.result.AuthAccount;

public class AuthHuaweiId extends AuthAccount {
    public AuthHuaweiId(String openId, String unionId, String accessToken, String displayName, String authorizationCode) {
        super(openId, unionId, accessToken, displayName, authorizationCode);
    }
}
