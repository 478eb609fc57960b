// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String openId;
    private final boolean adult;

    public PlayerExtraInfo(String openId, boolean adult) {
        this.openId = openId;
        this.adult = adult;
    }

    static String playerIdOf(String openId) {
        return "player-" + openId;
    }

    /**
     * Always true here, and the duration below is always 0; the real info reports the player's
     * actual state.
     */
    public boolean getIsRealName() {
        return true;
    }

    public boolean getIsAdult() {
        return adult;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPlayerId() {
        return playerIdOf(openId);
    }

    public int getPlayerDuration() {
        return 0;
    }
}
