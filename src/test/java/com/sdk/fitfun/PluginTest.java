/*
 * Checks the FitfunLove plugin's link to the HMS classes: start-up, game begin and end events,
 * saved player info, the floating buoy, the exit callback, the value of GetAny for a minor player,
 * and pay signature checks with doCheck. Each test calls into FitfunSDK and then reads the static
 * fields that the HMS classes record.
 */
package com.sdk.fitfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.plugin.config.PluginConfig;
import com.plugin.fitfun.FitfunSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.time.Duration;

public class PluginTest extends GameTestBase {
    @Test
    public void startInitsHuaweiThenShowsTheUpdateDialog() throws Exception {
        // Clearing antiAddiction first shows that Init sets it synchronously, before any looper
        // time passes.
        JosAppsClient.antiAddiction = null;
        AppUpdateClient.newer = new ApkUpgradeInfo("2.0");
        FitfunSDK.Init(activity, new Bundle());
        assertNotNull(JosAppsClient.antiAddiction);
        // At 1000 ms of looper time the update dialog is still not shown; at 1500 ms it shows the
        // exact ApkUpgradeInfo that was offered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(AppUpdateClient.shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(AppUpdateClient.newer, AppUpdateClient.shown);
    }

    @Test
    public void loginSubmitsGameBeginAndStopEndsThatSession() throws Exception {
        startGame();
        login();
        // Login records a single GAMEBEGIN event, and OnStop records a GAMEEND that matches it in
        // every other part.
        assertEquals(1, PlayersClient.events.size());
        String begin = PlayersClient.events.get(0);
        assertTrue(begin.startsWith("GAMEBEGIN "));
        FitfunSDK.OnStop();
        assertEquals(begin.replace("GAMEBEGIN", "GAMEEND"), PlayersClient.events.get(1));
    }

    @Test
    public void userInfoIsSavedToHuaweiAsTheGameSetIt() throws Exception {
        startGame();
        login();
        FitfunSDK.SetUserInfo("7", "Hero", "56", "3", "Guild");
        AppPlayerInfo saved = PlayersClient.saved;
        // The player info maps level to rank, name to role, server to area and guild to sociaty;
        // the player id player-open-1 comes from the logged-in account.
        assertEquals("56 Hero 3 Guild player-open-1", saved.rank + " " + saved.role + " " + saved.area + " "
                + saved.sociaty + " " + saved.playerId);
        // Saving the info also records a second GAMEBEGIN event after the one from login.
        assertTrue(PlayersClient.events.get(1).startsWith("GAMEBEGIN "));
    }

    @Test
    public void buoyShowsOnResumeAndHidesOnPause() {
        startGame();
        FitfunSDK.OnResume();
        assertTrue(BuoyClient.shown);
        FitfunSDK.OnPause();
        assertFalse(BuoyClient.shown);
    }

    @Test
    public void exitCallbackReachesTheGame() {
        startGame();
        FitfunSDK.Exit("Game", "OnExit");
        // Exit sends an empty text to Game.OnExit.
        assertEquals("Game.OnExit()", UnityPlayer.messages.get(0)[0] + "." + UnityPlayer.messages.get(0)[1]
                + "(" + UnityPlayer.messages.get(0)[2] + ")");
    }

    @Test
    public void updateRnaInfoTellsAMinorFromAnAdult() throws Exception {
        PlayersClient.adult = false;
        startGame();
        // With a player who is not adult, GetAny gives 11 before login and 1 after it; any other
        // key returns the caller's default.
        assertEquals("11", FitfunSDK.GetAny("UpdateRnaInfo", "x"));
        login();
        assertEquals("1", FitfunSDK.GetAny("UpdateRnaInfo", "x"));
        assertEquals("d", FitfunSDK.GetAny("other", "d"));
    }

    @Test
    public void doCheckAcceptsOnlyAValidSignature() throws Exception {
        String publicKey = PluginConfig.getConfig("PAY_PUBLIC", "");
        // The signature is SHA256WithRSA over the exact UTF-8 text, encoded as base64 without line
        // breaks; changing a single character of the text, or passing a null signature, must fail
        // the check.
        Signature signer = Signature.getInstance("SHA256WithRSA");
        signer.initSign(payKey());
        signer.update("{\"orderId\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        assertTrue(FitfunLove.doCheck("{\"orderId\":\"1\"}", sign, publicKey));
        assertFalse(FitfunLove.doCheck("{\"orderId\":\"2\"}", sign, publicKey));
        assertFalse(FitfunLove.doCheck("{\"orderId\":\"1\"}", null, publicKey));
    }
}
