// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;
    private final int level;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    public Player(AuthAccount account, int level) {
        this.account = account;
        this.level = level;
    }

    public String getAccessToken() {
        return account.getAccessToken();
    }

    public String getUnionId() {
        return account.getUnionId();
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public String getPlayerId() {
        return PlayerExtraInfo.playerIdOf(account.getOpenId());
    }

    public String getSignTs() {
        return signTs;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Not a real signature: the SDK's player sign comes signed from the game service.
     */
    public String getPlayerSign() {
        return Integer.toHexString((getPlayerId() + level + signTs).hashCode());
    }
}
