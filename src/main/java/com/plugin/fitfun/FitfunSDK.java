/*
 * Connects a Unity game to a channel plugin. The game calls the static methods, which forward to
 * the single FitfunSDK instance that Init creates as a FitfunLove and initializes. The plugin
 * answers by calling loginCallbackHandle or sendMessage, and these send text to a named Unity
 * object and method. Init must run first: every static entry point dereferences instance, so
 * calling one earlier throws NullPointerException. Callback targets and the domain live in static
 * fields shared by all of these calls, and settings come from PluginConfig.
 */
package com.plugin.fitfun;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.plugin.config.PluginConfig;
import com.sdk.fitfun.FitfunLove;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's framework: the game calls its public static entry points, which it forwards to the channel
 * plugin; the plugin answers the game through sendMessage.
 */
public abstract class FitfunSDK {
    /**
     * Set by Init. Other classes, such as SystemTool, read it as their Context.
     */
    public static Activity sGameActivity;
    /**
     * Stored by Exit so the plugin can address the game's exit callback.
     */
    public static String m_exit_callback_object_tag;
    public static String m_exit_callback_function_name;
    /**
     * Stored by Login and read back by loginCallbackHandle and ReLoginGame, so a login answer
     * always goes to the most recent Login target.
     */
    private static String m_login_callback_object_tag;
    private static String m_login_callback_function_name;
    private static FitfunSDK instance;
    /**
     * Shared by all callers through getSDKURL; it stays null until SetDomain runs.
     */
    private static String domain;

    /**
     * Filled only by SetUserInfo under the five USER_INFO_* keys.
     */
    private final Map<String, String> userInfo = new HashMap<>();
    private String openId;

    /** The start: the game's Activity hands itself to the SDK on the main thread. */
    public static void Init(Activity activity, Bundle params) {
        // The activity is stored before the plugin is built and initialized, so initialize() and
        // anything it starts can already use sGameActivity.
        sGameActivity = activity;
        instance = new FitfunLove();
        instance.initialize(params);
    }

    public static FitfunSDK getInstance() {
        return instance;
    }

    public static void Login(String objectTag, String functionName) {
        // The target is saved before showLogin runs, so that a login finished from any later
        // callback reaches this object and method.
        m_login_callback_object_tag = objectTag;
        m_login_callback_function_name = functionName;
        instance.showLogin(functionName);
    }

    public static void SwitchAccount(String param) {
        instance.switchAccount(param);
    }

    public static void Pay(String param1, String param2, String productName, String productId, float price) {
        instance.showChangeWithPrice(param1, param2, productName, productId, price);
    }

    /**
     * All five values are stored before onUserInfoUpdate runs, so the plugin reads a complete set;
     * PluginTest shows level, name, server and guild being saved to the player info.
     */
    public static void SetUserInfo(String id, String name, String level, String serverId, String guildName) {
        instance.userInfo.put("USER_INFO_ID", id);
        instance.userInfo.put("USER_INFO_NAME", name);
        instance.userInfo.put("USER_INFO_LEVEL", level);
        instance.userInfo.put("USER_INFO_SERVER_ID", serverId);
        instance.userInfo.put("USER_INFO_GUILD_NAME", guildName);
        instance.onUserInfoUpdate();
    }

    public static String GetAny(String key, String defaultValue) {
        return instance.fitfunGetAny(key, defaultValue);
    }

    public static void SetAny(String key, String value) {
        instance.fitfunSetAny(key, value);
    }

    /**
     * Like Login, the callback target is saved before callExit runs, so the plugin can answer
     * through the public exit fields.
     */
    public static void Exit(String objectTag, String functionName) {
        m_exit_callback_object_tag = objectTag;
        m_exit_callback_function_name = functionName;
        instance.callExit();
    }

    public static void OnStart() {
        instance.start();
    }

    public static void OnStop() {
        instance.stop();
    }

    public static void OnResume() {
        instance.resume();
    }

    public static void OnPause() {
        instance.pause();
    }

    public static void OnActivityResult(int requestCode, int resultCode, Intent data) {
        instance.activityResult(requestCode, resultCode, data);
    }

    public static String getServerID() {
        return PluginConfig.getConfig("gameid", "");
    }

    public static String getAppSecrect() {
        return PluginConfig.getConfig("appSecret", "");
    }

    /** Fills the https://%s/... URL with the domain. */
    public static String getSDKURL(String format) {
        return String.format(format, domain);
    }

    public String getPaySecrect() {
        return PluginConfig.getConfig("paySecret", "");
    }

    public String getAppId() {
        return PluginConfig.getConfig("appId", "");
    }

    public String getOpenID() {
        return openId;
    }

    /**
     * Returns null for a key that SetUserInfo has not stored.
     */
    public String getUserInfo(String key) {
        return userInfo.get(key);
    }

    /** d, or the configured domain when d is empty. */
    public void SetDomain(String d) {
        // An empty or null d falls back to the configured domain, and to an empty string when no
        // domain is configured.
        domain = TextUtils.isEmpty(d) ? PluginConfig.getConfig("domain", "") : d;
    }

    /**
     * Records the openid for getOpenID, then sends one #-separated message, for example
     * gameid=1001#openid=x#sessionid=s#isGuest=false#roleid=0. The values are joined as they are,
     * without escaping.
     */
    public void loginCallbackHandle(String gameid, String openid, String sessionid, boolean isGuest, String roleId) {
        openId = openid;
        sendMessage(m_login_callback_object_tag, m_login_callback_function_name, "gameid=" + gameid + "#openid=" + openid
                + "#sessionid=" + sessionid + "#isGuest=" + isGuest + "#roleid=" + roleId);
    }

    /**
     * Shows the login again with the function name stored by the last Login call, so it depends on
     * Login having run first.
     */
    public void ReLoginGame() {
        showLogin(m_login_callback_function_name);
    }

    public void sendMessage(String objectTag, String functionName, String message) {
        // Delivers message to the Unity object objectTag by calling its method functionName.
        UnityPlayer.UnitySendMessage(objectTag, functionName, message);
    }

    /**
     * The plugin hooks: the static entry points and the Activity lifecycle forward to these.
     */
    protected abstract void initialize(Bundle params);

    protected abstract void onUserInfoUpdate();

    protected abstract String getChannelId();

    protected abstract void callExit();

    protected abstract void showLogin(String paramString);

    protected abstract String fitfunGetAny(String key, String defaultValue);

    protected abstract void fitfunSetAny(String key, String value);

    protected abstract void setGameid(String paramString);

    protected abstract void showCharge(String paramString1, String paramString2, String paramString3);

    protected abstract void showGoogleGameDialog();

    protected abstract void showSetting();

    protected abstract void setUrl(String paramString);

    protected abstract void switchAccount(String paramString);

    protected abstract void submitGoogleGameLeaderBoardlevel(int paramInt, String paramString);

    protected abstract void unlockGoogleGameAchievements(String paramString);

    protected abstract void showChangeWithPrice(String param1, String param2, String productName, String productId, float price);

    protected abstract void showShare(String isShowDialog);

    protected abstract void saveInstanceState(Bundle paramBundle);

    protected abstract void start();

    protected abstract void stop();

    protected abstract void resume();

    protected abstract void restart();

    protected abstract void pause();

    protected abstract void newIntent(Intent paramIntent);

    protected abstract void destroy();

    protected abstract void configurationChanged(Configuration paramConfiguration);

    protected abstract void backPressed();

    protected abstract String getSDKTag();

    protected abstract void ExitApp();

    protected abstract void activityResult(int requestCode, int resultCode, Intent data);
}
