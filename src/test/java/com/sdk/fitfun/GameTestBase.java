/*
 * Gives each test a fresh game setup: it resets the shared static state of the HMS, Unity and
 * FitfunLove classes, builds a GameServer from the plugin's own settings, and creates a
 * Robolectric Activity. The helpers drive the game's calls into FitfunSDK and wait on the main
 * looper, because SDK work started on background threads comes back through it.
 */
package com.sdk.fitfun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.plugin.config.PluginConfig;
import com.plugin.fitfun.FitfunSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import webservice.GameServer;

/** Plays the game's part: its Activity, the game server stand-in, and the calls a game makes into FitfunSDK. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /** The private half of the test settings' PAY_PUBLIC. */
    static final String PAY_PRIVATE = "MIIBVAIBADANBgkqhkiG9w0GLSIVCQXYWM8yjlJ8CeALYuMTwCjG+L1y2W0ZG793fJEw/Muh1a8gmXSiFEICp5v+lZfaFW2L+l8VDrTTPhw8+9EtKn8ktGKdScfQtzjGHHymnBNEGKMJJcATLGngXkr0jgRX8gxEl7ndP66njvdF4XpGgzkdpaHomgjghHiRAJbMI7oaD1xm9h3cZigweQCXjwWssuPZ+pcmNyEI2yN00NZMtVtGGI1ILfZ0m/ifIwlQmwGwI+JavjIj2lqCKGVbgSdzpVG7CmvK8G/tVSfj8XDtvoBl6nwmv4QeJRtKLbGzOJSPDIlxItItKLo0o/soYSvUqsZHDsQGf9REDl1IWx72KsTe4tkqO+nSf6zwptoq1DFEi69ie7sVBkszZtC76bGuOYDxHsAZOHiIGcwT8suetv5VfwzRNT/HPj9TddHlKI40j7B=";

    protected Activity activity;
    protected GameServer server;

    @Before
    public void setUpGame() throws Exception {
        // Static fields carry over from one test to the next in the same JVM, so every one of them
        // is reset here: account open-1, an adult player, no extra-info error, nothing shown,
        // owned or consumed, and no messages.
        AccountAuthManager.account = account("open-1");
        PlayersClient.events.clear();
        PlayersClient.saved = null;
        PlayersClient.adult = true;
        PlayersClient.extraInfoError = 0;
        BuoyClient.shown = false;
        AppUpdateClient.newer = null;
        AppUpdateClient.shown = null;
        IapClient.paidWith = null;
        IapClient.owned.clear();
        IapClient.consumed.clear();
        UnityPlayer.messages.clear();
        FitfunLove.merge_logindialog = null;
        // HUAWEI is the brand that LoginTest treats as a signing-in phone; a test that wants
        // another brand must set it before startGame.
        ShadowBuild.setBrand("HUAWEI");
        // The server takes the same domain, app secret and pay secret as the SDK, so a test that
        // changes server.appSecret makes the two disagree.
        server = new GameServer(PluginConfig.getConfig("domain", ""), FitfunSDK.getAppSecrect(),
                PluginConfig.getConfig("paySecret", ""));
        // setup() takes the Activity through create, start and resume before any test uses it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static AuthHuaweiId account(String openId) {
        // Every field is derived from openId, so two accounts with different ids differ in openid,
        // token and display name; the last argument is null.
        return new AuthHuaweiId(openId, "union-" + openId, "token-" + openId, "Player " + openId, null);
    }

    static PrivateKey payKey() throws Exception {
        // Decodes the base64 PKCS#8 text into an RSA private key. PluginTest shows that signatures
        // made with it verify against the configured PAY_PUBLIC.
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PAY_PRIVATE, Base64.DEFAULT)));
    }

    /** The game's start: hands its Activity to the SDK; the update check runs 1.5 s later. */
    protected void startGame() {
        FitfunSDK.Init(activity, new Bundle());
        // idleFor advances the main looper's clock by 1500 ms, which runs the update check that
        // PluginTest sees at exactly that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Logs in and returns the login callback's message. */
    protected String login() throws Exception {
        // The count taken before the call lets the method return the new message even when earlier
        // logins have already added some.
        int before = UnityPlayer.messages.size();
        FitfunSDK.Login("Game", "OnLogin");
        waitFor(() -> UnityPlayer.messages.size() > before);
        // Each message is stored as object, method, text, so index 2 is the text that was sent.
        return UnityPlayer.messages.get(before)[2];
    }

    /** Waits for the activity that the SDK starts for a result (sign-in page, cashier). */
    protected ShadowActivity.IntentForResult startedForResult() throws Exception {
        // peek leaves the intent in place while polling; get then removes it, so the next call
        // waits for a newer start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Runs the main looper until done holds, while background requests go on. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s of wall time, because background HTTP requests take real time,
        // unlike the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs whatever background threads posted to the main looper, so results handed
            // back to the UI thread can arrive between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for a while, for asserting that nothing more happens. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 700;
        // The condition only becomes true once about 700 ms have passed, so this keeps running the
        // looper for that long without waiting for any event.
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
