// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
// The player is the signed-in account's; adult and level are what a run or test sets.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayersClient {
    public static boolean adult = true;
    /** When not 0, getPlayerExtraInfo fails with this status. */
    public static int extraInfoError;
    public static int level = 1;
    /** Each submitted event as "TYPE transactionId". */
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static AppPlayerInfo saved;

    /** Fails with status 7400 (not signed in) while no account is set. */
    public Task<Player> getGamePlayer(boolean realNameInfo) {
        AuthHuaweiId a = AccountAuthManager.account;
        return a != null ? Task.of(new Player(a, level)) : Task.failed(new ApiException(7400));
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String sessionId) {
        if (extraInfoError != 0) {
            return Task.failed(new ApiException(extraInfoError));
        }
        return Task.of(new PlayerExtraInfo(AccountAuthManager.account.getOpenId(), adult));
    }

    public Task<String> submitPlayerEvent(String playerId, String transactionId, String eventType) {
        events.add(eventType + " " + transactionId);
        return Task.of("{\"transactionId\":\"" + transactionId + "\"}");
    }

    /**
     * Only kept in saved here; the real client sends the info to the game service.
     */
    public Task<Void> savePlayerInfo(AppPlayerInfo info) {
        saved = info;
        return Task.of(null);
    }
}
