/*
 * Covers login from the game's side: on a HUAWEI brand a signed-in account logs in directly,
 * another brand or a failed silent sign-in goes through the sign-in page at request code 1003, and
 * roles from GameServer decide the role id. No role sends roleid=0, one role is sent at once, and
 * several open MergeDialog. It also covers the SDK refusing a login and account switching.
 */
package com.sdk.fitfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.plugin.fitfun.FitfunSDK;
import com.plugin.fitfun.view.MergeDialog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends GameTestBase {
    /**
     * Builds a role in the JSON fields the server returns; level 10 and sex 1 appear in the picker
     * rows as "Lv.10  1".
     */
    private static JSONObject role(String id, String name) throws Exception {
        return new JSONObject().put("roleid", id).put("rolename", name).put("level", "10").put("sex", "1");
    }

    @Test
    public void huaweiPhoneLogsInWithNoRoleOrTheOnlyRole() throws Exception {
        startGame();
        String message = login();
        // The regex pins the message layout: gameid 1001 from the test settings, an openid
        // starting hw, and roleid 0 because open-1 has no roles yet.
        assertTrue(message, message.matches("gameid=1001#openid=hw\\w+#sessionid=[\\w-]+#isGuest=false#roleid=0"));
        assertEquals("Game.OnLogin", UnityPlayer.messages.get(0)[0] + "." + UnityPlayer.messages.get(0)[1]);

        server.roles.put("open-1", new JSONArray().put(role("r7", "Hero")));
        assertTrue(login().endsWith("#roleid=r7"));
        // With exactly one role, the role is sent without showing the picker dialog.
        assertFalse(FitfunLove.merge_logindialog.isShowing());
    }

    @Test
    public void failedSilentSignInOpensTheSignInPage() throws Exception {
        startGame();
        // A null account makes the silent sign-in fail, which opens the sign-in page; the account
        // is set again before the page answers.
        AccountAuthManager.account = null;
        FitfunSDK.Login("Game", "OnLogin");
        ShadowActivity.IntentForResult signIn = startedForResult();
        assertEquals(1003, signIn.requestCode);
        AccountAuthManager.account = account("open-1");
        FitfunSDK.OnActivityResult(1003, Activity.RESULT_OK, new AccountAuthService().getSignInIntent());
        waitFor(() -> UnityPlayer.messages.size() == 1);
    }

    @Test
    public void failedExtraInfoStillLogsInWhereThePlayerMayEnter() throws Exception {
        startGame();
        // Both error codes from the extra-info call are expected to still log in, with roleid 0.
        PlayersClient.extraInfoError = 7022;
        assertTrue(login().endsWith("#roleid=0"));
        PlayersClient.extraInfoError = 7006;
        assertTrue(login().endsWith("#roleid=0"));
    }

    @Test
    public void otherPhoneLogsInThroughTheSignInPageResult() throws Exception {
        // Any brand other than HUAWEI skips the silent sign-in and goes straight to the sign-in
        // page.
        ShadowBuild.setBrand("Xiaomi");
        startGame();
        FitfunSDK.Login("Game", "OnLogin");
        ShadowActivity.IntentForResult signIn = startedForResult();
        assertEquals(1003, signIn.requestCode);
        FitfunSDK.OnActivityResult(1003, Activity.RESULT_OK, signIn.intent);
        waitFor(() -> UnityPlayer.messages.size() == 1);
        assertTrue(UnityPlayer.messages.get(0)[2].endsWith("#roleid=0"));

        // A cancelled page result sends nothing more to the game and only logs "sign in
        // failed:2012".
        FitfunSDK.OnActivityResult(1003, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(1, UnityPlayer.messages.size());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("sign in failed:2012")));
    }

    @Test
    public void rolePickerListsTheLoginsOwnRolesAndSendsThePick() throws Exception {
        startGame();
        server.roles.put("open-1", new JSONArray().put(role("r1", "Alice")).put(role("r2", "Bob")));
        server.roles.put("open-2", new JSONArray().put(role("r3", "Cid")).put(role("r4", "Dan")));
        FitfunSDK.Login("Game", "OnLogin");
        // Two roles open the picker; no message is sent until a row is clicked.
        ViewGroup rows = pickerRows(null);
        assertEquals(2, rows.getChildCount());
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith("Bob"));
        rows.getChildAt(1).performClick();
        assertEquals(1, UnityPlayer.messages.size());
        assertTrue(UnityPlayer.messages.get(0)[2].endsWith("#roleid=r2"));

        AccountAuthManager.account = account("open-2");
        // The first dialog is kept so that pickerRows waits for a new picker and does not return
        // the old one.
        MergeDialog first = (MergeDialog) ShadowDialog.getLatestDialog();
        FitfunSDK.Login("Game", "OnLogin");
        rows = pickerRows(first);
        assertEquals(2, rows.getChildCount());
        // Only open-2's roles Cid and Dan are listed, which shows the role lists were cleared
        // between the two logins.
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("Cid"));
    }

    private static ViewGroup pickerRows(MergeDialog previous) throws Exception {
        // Waits until the newest dialog is a MergeDialog that is not previous; a null previous
        // accepts the first picker.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MergeDialog && ShadowDialog.getLatestDialog() != previous);
        // The content frame's first child is the LinearLayout that MergeDialog passed to
        // setContentView.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void refusedOrFailedVerificationClosesTheDialogWithoutCallback() throws Exception {
        startGame();
        login();
        // A different secret on the server makes verification refuse the login; after that,
        // stopping the server makes the request fail.
        server.appSecret = "another-secret";
        FitfunSDK.Login("Game", "OnLogin");
        settle();
        assertFalse(FitfunLove.merge_logindialog.isShowing());

        server.stop();
        FitfunSDK.Login("Game", "OnLogin");
        settle();
        assertFalse(FitfunLove.merge_logindialog.isShowing());
        // Only the first login's message exists, so neither a refused nor a failed verification
        // reaches the game.
        assertEquals(1, UnityPlayer.messages.size());
    }

    @Test
    public void switchAccountSendsANewLogin() throws Exception {
        startGame();
        String first = login();
        AccountAuthManager.account = account("open-2");
        FitfunSDK.SwitchAccount("");
        waitFor(() -> UnityPlayer.messages.size() == 2);
        // After splitting on #, index 1 is the openid=... part, which must change once the account
        // changes.
        assertFalse(UnityPlayer.messages.get(1)[2].split("#")[1].equals(first.split("#")[1]));
    }
}
