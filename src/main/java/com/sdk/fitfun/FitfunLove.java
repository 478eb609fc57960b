/*
 * Connects the FitfunSDK plugin hooks to the HMS account, game, IAP and app-update services. Login
 * runs as a chain of asynchronous steps. First the game SDK is initialized. Then the player is
 * signed in, silently on devices whose brand is HUAWEI and by an authorization-code intent
 * otherwise. Next the game player and adult status are read, and finally the session is validated
 * with the game server, which returns openid, sessionid, gameid and roles. A purchase goes from
 * server order creation to the IAP cashier, then to a server delivery check, then to consumption.
 * Owned but unconsumed purchases are replayed through the same delivery path after login and after
 * failed payments. The steps pass state through instance fields such as accessToken, playerId,
 * sessionId, orderid, HWproductId and inAppPurchaseData, so each step depends on an earlier
 * callback having filled them.
 */
package com.sdk.fitfun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.myandroid.utils.Logcat;
import com.myandroid.utils.SingleToast;
import com.myjava.utils.InnerClassHandler;
import com.myjava.utils.MD5Utils;
import com.myjava.utils.RequestThread;
import com.plugin.config.PluginConfig;
import com.plugin.fitfun.FitfunSDK;
import com.plugin.fitfun.bean.AppData;
import com.plugin.fitfun.view.MergeDialog;
import com.plugin.systemtool.SystemTool;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The protected overrides are the FitfunSDK hooks. The host must pass activity results for request
 * codes 6666 and REQUEST_SIGN_IN_LOGIN_CODE to activityResult, or neither sign-in by intent nor
 * payment can complete.
 */
public class FitfunLove extends FitfunSDK {
    /**
     * Most methods reassign this from Games.getPlayersClient right before use. getPlayerExtraInfo
     * reads it without assigning it first.
     */
    private PlayersClient client;
    /**
     * openid, sessionid and gameid hold the game server's login answer parsed in
     * checkAccessTokenCallBack, not HMS values.
     */
    private String openid;
    /**
     * MD5 of the login sign string built in fitfunLogin; addPublicParameter also logs it.
     */
    private String sign;
    /**
     * accessToken, unionId and HWOpenId are written by whichever sign-in path finishes: silent
     * sign-in, the sign-in intent result, or getGamePlayer, which overwrites both. fitfunLogin
     * sends them.
     */
    private String accessToken;
    private String displayName;
    /**
     * Set only in getGamePlayer's success callback. gameBegin and gameEnd return early while it is
     * empty.
     */
    private String playerId;
    private String sessionid;
    private String gameid;
    private String unionId;
    private String HWOpenId;
    /**
     * Role list from the login response. Null logs in with role 0, exactly one entry logs in with
     * that role, and any other length opens the role picker.
     */
    private JSONArray roleArray = null;

    /**
     * Login request object. addPublicParameter writes into it, so fitfunLogin must create it
     * first.
     */
    private RequestThread validate;
    private AccountAuthService mAuthService;
    private AccountAuthParams mAuthParam;

    /**
     * mTs, mplayerLevel and mplayerSign are copied from the Player object and forwarded unchanged
     * as ts, playerLevel and playerSign in the login request.
     */
    private String mTs;
    private String mplayerLevel;
    private String mplayerSign;
    /**
     * Request code shared by both sign-in intents and matched in activityResult.
     */
    private static final int REQUEST_SIGN_IN_LOGIN_CODE = 1003;
    /**
     * Last order-creation response; its data field yields orderid.
     */
    private JSONObject mJo;
    private String mCPId;
    private String mPayPublic;
    private String reqId;
    private int retCode = 0;
    /**
     * Separate from sessionid. It holds the transactionId returned for a GAMEBEGIN event and is
     * reused by gameEnd and getPlayerExtraInfo.
     */
    private String sessionId = null;
    /**
     * fitfunGetAny returns this for key UpdateRnaInfo. getCertificationInfo sets it to 1 for a
     * player reported as not adult and to 11 otherwise. It stays 11 if certification never
     * succeeds.
     */
    private String mUpdateRnaInfo = "11";

    private String mQuerySign = "";

    private String TAG = "FitfunSDK";

    /**
     * These templates keep their %s. They are handed to FitfunSDK.getSDKURL as they are, and the
     * config key login_v5_url can replace login_v5_url.
     */
    public String login_url = "https://%s/webservice/verify-huawei.fhtml";
    public String PAY_ADDR = "https://%s/webservice/android_orderinvoker.fhtml";  //支付生成订单地址
    public String Pay_Query_Url = "https://%s/webservice/huawei_ordersearch.fhtml"; //查询订单地址
    public String login_v5_url = "https://%s/webservice/v5/verify-huawei.fhtml";
    public String Pay_v5_Query_Url = "https://%s/webservice/v5/verify-huawei-order.fhtml";

    /**
     * Handles the order-creation response started by showChangeWithPrice. Only baseID 1 with
     * non-null info counts as success. orderid becomes the data field minus its first eight
     * characters; a data value of twelve characters leaves its last four. A JSONException leaves
     * orderid as it was, but the purchase still starts.
     */
    private RequestThread.RespCallBack orderCallback = new RequestThread.RespCallBack() {
        @Override
        public void onCallBack(int baseID, String info, JSONArray jsonArray, JSONObject json) {
            if (baseID == 1) {
                Log.i(TAG, "订单请求成功");
                if(info != null) {
                    mJo = json;
                    try {
                        orderid = mJo.getString("data").substring(8);
                        Log.i(TAG, "订单请求成功 orderid==" + orderid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Hands off to handler, so HWbuy runs on handler's looper rather than inside
                    // this callback.
                    handler.sendEmptyMessage(1);
                    Log.i(TAG, "订单请求成功 mJo=" + mJo.toString());
                }
            }
        }
    };
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this object. Message 1 opens the IAP cashier and message 2 calls ReLoginGame.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1://订单创建成功，发起华为支付
                    HWbuy();
                    break;
                case 2://重新登录
                    ReLoginGame();
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * The purchase JSON and signature being delivered. activityResult writes them, and
     * HWreplacementOrder writes them once per owned item. deliverProduct reads them when
     * ThedeliveryOrderDetailCallback runs.
     */
    String inAppPurchaseData; //华为支付验证数据
    String inAppPurchaseDataSignature; //华为支付签名数据

    //华为验签
    private static final String PUBLIC_KEY = getPublicKey();
    /**
     * Obtain the public key.
     * @return PublicKey string.
     */
    public static String getPublicKey() {
        // Returned as a constant string on every call.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhf19EEw9IG6wBaavoCq1v1USU3C7pxm+3N2jM11UJt/bb+Am4ChmGuZmKmt0tJke+OtCv/6jxMzf6kM3XQtofF7Q2GUoV2nyienU9LPQWs8NZmKMVd00KSMT4PHQubkXRIrRc+bqyD1Vdv0GKVpNP4D1rjIYakXCcXYQpvKxg589PejbvBoou1GeOseugsPLP3Gx35paDPF8uW0EHlzjIRX6+SDJMasXcbhWK+zOFHfiFRVxu5qwG/2L3ikS89MZtIh2H6BbrUOAQAMIdbyh9svgZ5oC4vWz/stY/NDUbL4hHqVb33fhMnyNrNV93ykvO4qpuELmg/eWcJe417B+TQIDAQAB";
    }
    /**
     * signature validation
     *
     * @param content The result in json format.
     * @param sign The signature string.
     * @param publicKey The RSA public key.
     * @return Result after verification.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        // Verifies a Base64 SHA256WithRSA signature over the UTF-8 bytes of content, using a
        // Base64 X.509 public key. A null sign or key returns false before any work. Checked
        // exceptions from key parsing or verification, such as an invalid key spec, a missing
        // algorithm or an invalid key, are printed and also return false.
        boolean doCheck;
        if (sign == null) {
            return false;
        }
        if (publicKey == null) {
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            doCheck = signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return doCheck;
    }

    @Override
    protected void initialize(Bundle params) {
        // Reads CPID and PAY_PUBLIC from PluginConfig, then starts the game SDK init, and only
        // afterwards schedules the update check.
        SetDomain("");
        mCPId = PluginConfig.getConfig("CPID", "");
        mPayPublic = PluginConfig.getConfig("PAY_PUBLIC", "");
        initHWSDK();
        // new Handler() binds to the calling thread's looper, so initialize must run on a thread
        // that has one. The 1500 ms delay does not wait for init to succeed, so checkUpdate may
        // run while hasInit is still false.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 1500);
    }

    private void init() {

        checkUpdate();
    }

    /**
     * Handles the validation response from fitfunLogin. On retCode 1, msg is split on # and each
     * segment on =, keeping the text after the first =. For example,
     * openid=42#sessionid=s1#gameid=7 gives openid 42, sessionid s1 and gameid 7, so the segments
     * must arrive in that order. Any other retCode only dismisses the progress dialog.
     */
    private RequestThread.RespCallBack checkAccessTokenCallBack = new RequestThread.RespCallBack() {
        @Override
        public void onCallBack(int retCode, String msg, JSONArray jarray,JSONObject json) {
            if (retCode == 1) {
                Log.i(TAG, "登录成功");
                String[] results = msg.split("#");
                openid = results[0].split("=")[1];
                sessionid = results[1].split("=")[1];
                gameid = results[2].split("=")[1];
                roleArray=jarray;
                // Role handling creates and dismisses dialogs, so it is posted to mHandler, which
                // runs on the main looper.
                mHandler.sendEmptyMessage(0x01);
            } else {
                if (null != merge_logindialog) {
                    merge_logindialog.dismiss();
                }
            }
        }
    };
    /**
     * Static, so one progress dialog is shared across instances. It is created by the first 0x02
     * message and reused by later ones.
     */
    public static ProgressDialog merge_logindialog;
    /**
     * Runs on the main looper whichever thread posts to it. 0x01 finishes login from roleArray,
     * 0x02 shows the login progress dialog and 0x03 dismisses it. Every message is reported as
     * handled.
     */
    private Handler mHandler = new InnerClassHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x01:
                    if (roleArray != null) {
                        Log.i(TAG, "有多角色数据：" + roleArray);
                        try {
                            // Exactly one role logs in with that entry's roleid. An empty array
                            // falls through to the picker branch, just as several roles do.
                            if (roleArray.length() == 1) {
                                Log.i(TAG, "多角色数据为1");
                                JSONObject jo2 = (JSONObject) roleArray.opt(0);
                                String roleId = jo2.getString("roleid");
                                Log.i(TAG, "login success," + "gameid=" + gameid + "," + "openid=" + openid + "," + "sessionid=" + sessionid + "," + "isGuest=false,roleId=" + roleId);
                                if (null != merge_logindialog) {
                                    merge_logindialog.dismiss();
                                }
                                loginCallbackHandle(gameid, openid, sessionid, false, roleId);
                            }else {
                                // Appends each role's roleid, rolename, level and sex to
                                // MergeDialog's static lists in the same loop, so index i in every
                                // list describes one role. This branch does not call
                                // loginCallbackHandle itself; the bundle carries gameid, openid,
                                // sessionid and isGuest to the dialog.
                                AppData.getInstance().clear();
                                Log.i(TAG, "开始放入数据");
                                for (int i = 0; i < roleArray.length(); i++) {
                                    JSONObject jo2 = (JSONObject) roleArray.opt(i);
                                    MergeDialog.id_2.add(jo2.getString("roleid"));
                                    MergeDialog.name.add(jo2.getString("rolename"));
                                    MergeDialog.grade.add(jo2.getString("level"));
                                    MergeDialog.sex.add(jo2.getString("sex"));
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("gameid", gameid);
                                bundle.putString("openid", openid);
                                bundle.putString("sessionid", sessionid);
                                bundle.putBoolean("isGuest",false);
                                MergeDialog dialog = new MergeDialog(sGameActivity, bundle);
                                dialog.show();
                                if (null!=merge_logindialog){
                                    merge_logindialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.i(TAG, "无多角色数据");
                        Log.i(TAG, "login success openid=" + openid + " sessionid=" + sessionid + " gameid=" + gameid + " isGuest=false");
                        if (null != merge_logindialog) {
                            merge_logindialog.dismiss();
                        }
                        // With no role array, login completes with roleId 0.
                        loginCallbackHandle(gameid, openid, sessionid, false, "0");
                    }
                    break;
                case 0x02:
                    if (null == merge_logindialog) {
                        merge_logindialog = ProgressDialog.show(sGameActivity, "验证登录中...", "请稍候...");
                    } else {
                        merge_logindialog.show();
                    }
                    Log.i(TAG, "显示logindialog");
                    break;
                case 0x03:
                    if (null != merge_logindialog) {
                        merge_logindialog.dismiss();
                    }
                    break;
            }
            return true;
        }
    }, Looper.getMainLooper());


    //华为游戏开始
    public void gameBegin() {
        // Needs playerId from getGamePlayer. start also calls this method, so before sign-in it
        // returns here without submitting anything.
        if (TextUtils.isEmpty(playerId)) {
            Log.i(TAG, "GetCurrentPlayer first.");
            return;
        }
        // A fresh UUID is sent as the event's transaction id. The service's reply is parsed, and
        // its transactionId field, not this UUID, is what gameEnd later uses.
        String transactionId = UUID.randomUUID().toString();
        client = Games.getPlayersClient(sGameActivity);
        client.submitPlayerEvent(playerId, transactionId, "GAMEBEGIN")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String jsonRequest) {
                        if (jsonRequest == null) {
                            Log.i(TAG, "jsonRequest is null");
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(jsonRequest);
                            // Replacing sessionId makes the next gameEnd report GAMEEND under this
                            // id.
                            sessionId = object.getString("transactionId");
                        } catch (JSONException exception) {
                            Log.i(TAG, "parse jsonArray meet json exception");
                            return;
                        }
                        Log.i(TAG, "submitPlayerEvent traceId: " + jsonRequest);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String result = "";
                if (e instanceof ApiException) {
                    result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.i(TAG, result);
                }
            }
        });
    }

    @Override
    protected void onUserInfoUpdate() {
        // Sends the game-reported level, role name, server id and guild name to the player
        // service. It then submits another GAMEBEGIN, whose returned transactionId replaces
        // sessionId, just as gameBegin does.
        client = Games.getPlayersClient(sGameActivity);
        AppPlayerInfo appPlayerInfo = new AppPlayerInfo();
        appPlayerInfo.rank = getUserInfo("USER_INFO_LEVEL");
        appPlayerInfo.role = getUserInfo("USER_INFO_NAME");
        appPlayerInfo.area = getUserInfo("USER_INFO_SERVER_ID");
        appPlayerInfo.sociaty = getUserInfo("USER_INFO_GUILD_NAME");
        appPlayerInfo.playerId = playerId;
        client.savePlayerInfo(appPlayerInfo).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "save player info successfully ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String result = "";
                if (e instanceof ApiException) {
                    result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.i(TAG, result);
                }
            }
        });
        GamePlayerInfo mGamePlayerInfo = new GamePlayerInfo();
        mGamePlayerInfo.rank = getUserInfo("USER_INFO_LEVEL");
        mGamePlayerInfo.role = getUserInfo("USER_INFO_NAME");
        mGamePlayerInfo.area = getUserInfo("USER_INFO_SERVER_ID");
        mGamePlayerInfo.sociaty = getUserInfo("USER_INFO_GUILD_NAME");
        String transactionId = UUID.randomUUID().toString();
        client.submitPlayerEvent(playerId, transactionId, "GAMEBEGIN")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String jsonRequest) {
                        if (jsonRequest == null) {
                            Log.i(TAG, "jsonRequest is null");
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(jsonRequest);
                            sessionId = object.getString("transactionId");
                        } catch (JSONException exception) {
                            Log.i(TAG, "parse jsonArray meet json exception");
                            return;
                        }
                        Log.i(TAG, "submitPlayerEvent traceId: " + jsonRequest);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String result = "";
                if (e instanceof ApiException) {
                    result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.i(TAG, result);
                }
            }
        });
    }

    @Override
    protected String getChannelId() {
        return PluginConfig.getConfig("channelId", "");
    }

    @Override
    protected void callExit() {
        // Reports exit back through sendMessage, using the registered exit callback object tag and
        // function name with an empty payload.
        sendMessage(FitfunSDK.m_exit_callback_object_tag, m_exit_callback_function_name, "");
    }
    @Override
    protected void showLogin(String paramString) {
        Log.i(TAG, "showLogin");
        // The brand must equal HUAWEI exactly. Any other value, including a differently cased one,
        // takes the authorization-code intent path.
        String isHW = SystemTool.getMobileBrand();
        if ("HUAWEI".equals(isHW)){
            Log.i(TAG, "Game Sercice  HUAWEI 静默登陆");
            signIn(TAG,sGameActivity);
        }else {
            Log.i(TAG, "Authorization Code 账号登录");
            signInCode();
        }
    }
    /**
     * Becomes true only when appsClient.init succeeds. Both sign-in entry points refuse to run
     * while it is false and retry initHWSDK instead.
     */
    private boolean hasInit = false;

    public void initHWSDK() {
        //初始化华为sdk
        AccountAuthParams mParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // Initializes the game SDK with the default game auth parameters. The result is recorded
        // only through hasInit, which the sign-in methods check.
        JosAppsClient appsClient = JosApps.getJosAppsClient(sGameActivity);
        ResourceLoaderUtil.setmContext(sGameActivity);
        // The anti-addiction callback's onExit calls ExitApp, which ends the whole process.
        AppParams nAppParams = new AppParams(mParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                Logcat.showDebug("HUAWEI SDK 未成年人防沉迷触发===============");
                ExitApp();
            }
        });
        appsClient.init(nAppParams).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logcat.showDebug("华为初始化成功");
                hasInit = true;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Status 7401 is logged as the user not having agreed to the privacy agreement. A
                // toast asks for agreement and init runs again, which repeats on every such
                // failure. Any other failure leaves hasInit false until a later sign-in attempt
                // retries init.
                if (e instanceof ApiException) {
                    int result = ((ApiException) e).getStatusCode();
                    if (result==7401){
                        Logcat.showDebug("用户未同意华为联运隐私协议");
                        SingleToast.showToast(sGameActivity,"请同意华为联运隐私协议");
                        initHWSDK();
                    }
                }
            }
        });
        Log.i(TAG, "SDK初始化 调用后才能正常使用SDK其他功能和展示公告");
    }

    private void signInCode() {
        // Without a finished init, this shows a toast, retries init and returns. The user then has
        // to start login again.
        if (!hasInit){
            SingleToast.showToast(sGameActivity,"初始化失败，请重新登录");
            initHWSDK();
            return;
        }
        // Asks for profile and authorization code on top of the default params. The result returns
        // in activityResult under REQUEST_SIGN_IN_LOGIN_CODE.
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setProfile().setAuthorizationCode().createParams();
        mAuthService = AccountAuthManager.getService(sGameActivity, mAuthParam);
        sGameActivity.startActivityForResult(mAuthService.getSignInIntent(), REQUEST_SIGN_IN_LOGIN_CODE);
        // cancelAuthorization is issued straight after the sign-in intent starts, and its outcome
        // is only logged.
        Task<Void> task = mAuthService.cancelAuthorization();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {
                Log.i(TAG, "cancelAuthorization success");
                Log.i(TAG, "cancelAuthorization success");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
                Log.i(TAG, "cancelAuthorization failure：" + e.getClass().getSimpleName());
                Log.i(TAG, "cancelAuthorization failure：" + e.getClass().getSimpleName());
            }
        });

    }

    public void signIn(final String TAG, final Activity mActivity) {
        // Uses the same init gate as signInCode. The TAG parameter shadows the field, which is why
        // some log calls use FitfunLove.this.TAG.
        if (!hasInit) {
            SingleToast.showToast(sGameActivity,"初始化失败，请重新登录");
            initHWSDK();
            return;
        }
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(mActivity,
                getHuaweiIdParams());
        //静默登陆调用
        Task<AuthHuaweiId> task = service.silentSignIn();
        // On success the tokens are stored and getGamePlayer continues the chain, which leads to
        // certification and then fitfunLogin.
        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Log.i(TAG, "silentsignIn success 静默登陆成功");
                Log.i(TAG, "DisplayName:" + authHuaweiId.getDisplayName());
                accessToken = authHuaweiId.getAccessToken();
                unionId = authHuaweiId.getUnionId();
                HWOpenId = authHuaweiId.getOpenId();
                Log.i(FitfunLove.this.TAG, "华为帐号登录成功,返回数据: accessToken = " + (TextUtils.isEmpty(accessToken) ? "" : "***"));
                Log.i(FitfunLove.this.TAG, "华为帐号登录成功,返回数据: unionId = " + unionId);
                Log.i(FitfunLove.this.TAG, "华为帐号登录成功,返回数据: openId = " + HWOpenId);

                //验证游戏登录状态
                getGamePlayer();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Sign-in failed. Get the failure details from the task parameters.
                if (e instanceof ApiException) {
                    // Any ApiException from the silent attempt falls back to the interactive
                    // sign-in intent under REQUEST_SIGN_IN_LOGIN_CODE. Any other exception ends
                    // the attempt without a log line.
                    ApiException apiException = (ApiException) e;
                    Log.i(TAG, "signIn failed:" + apiException.getStatusCode());
                    Log.i(TAG, "start getSignInIntent");
                    HuaweiIdAuthService service = HuaweiIdAuthManager.getService(mActivity, getHuaweiIdParams());
                    mActivity.startActivityForResult(service.getSignInIntent(), REQUEST_SIGN_IN_LOGIN_CODE);
                    Log.i(TAG, "start HuaweiIdAuthService ++ service.getSignInIntent()");
                }
            }
        });
    }

    public static HuaweiIdAuthParams getHuaweiIdParams() {
        // Default game auth params with nothing added. Silent and fallback sign-in both use it, so
        // the two requests match.
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
    }
    @Override
    protected String fitfunGetAny(String key, String defaultValue) {
        // Only UpdateRnaInfo is recognized; any other key returns defaultValue unchanged.
        String result = defaultValue;
        switch (key) {
            case "UpdateRnaInfo":
                Log.i(TAG, "mUpdateRnaInfo="+mUpdateRnaInfo);
                result = mUpdateRnaInfo;
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    protected void setGameid(String paramString) {

    }

    @Override
    protected void showCharge(String paramString1, String paramString2,
                              String paramString3) {

    }

    @Override
    protected void showGoogleGameDialog() {

    }

    @Override
    protected void showSetting() {

    }

    @Override
    protected void setUrl(String paramString) {

    }

    @Override
    protected void switchAccount(String paramString) {
        ReLoginGame();

    }

    @Override
    protected void submitGoogleGameLeaderBoardlevel(int paramInt,
                                                    String paramString) {

    }

    @Override
    protected void unlockGoogleGameAchievements(String paramString) {

    }

    private float price;
    private String productname;

    @Override
    protected void showChangeWithPrice(String param1, String param2,
                                       String productName, String productId, float price) {

        // price, productname and HWproductId are kept for the later purchase steps. HWbuy reads
        // HWproductId once orderCallback fires.
        this.price = price;
        productname = productName; // 华为支付用的productname
        HWproductId = productId;
        Log.i(TAG, "支付时的 productid==" + HWproductId);

        // The response goes to orderCallback, which extracts orderid and triggers HWbuy through
        // handler.
        RequestThread request = new RequestThread(FitfunSDK.getSDKURL(PAY_ADDR), orderCallback);
        // The sign string joins openid, the server id as gameid, amount, channelid, productid and
        // the pay secret as key=value pairs with #, then MD5s the result. Because amount uses
        // float-to-string, price 6 appears as 6.0 both here and in the amount parameter, so the
        // two match. appId and roleid are sent but not signed.
        String md5o = "openid=" + FitfunSDK.getInstance().getOpenID() + "#gameid=" + FitfunSDK.getServerID()
                + "#amount=" + price + "#channelid=" + getChannelId() + "#productid=" + productId + "#secret="
                + getPaySecrect();
        request.SetParam("openid", FitfunSDK.getInstance().getOpenID());
        request.SetParam("gameid", FitfunSDK.getServerID());
        request.SetParam("amount", String.valueOf(price));
        request.SetParam("channelid", getChannelId());
        request.SetParam("sign", MD5Utils.getMD5OfString(md5o));
        request.SetParam("productid", productId);
        request.SetParam("appId",getAppId());

        Log.i(TAG, "支付时的 productid==" + productId);
        // roleid is read from the game-reported USER_INFO_ID at the moment the order is created.
        String roleid = getUserInfo("USER_INFO_ID");
        request.SetParam("roleid", roleid);
        Log.i(TAG, "支付时的roleid=" + roleid);

        request.start();

    }

    /**
     * The server order id. HWbuy sends it as the developer payload, so HWreplacementOrder can read
     * it back from an owned purchase. getThedeliveryOrderDetail also signs and sends it.
     */
    private String orderid = null;

    //华为发起购买
    private void HWbuy() {
        // Opens the IAP cashier for HWproductId as a consumable (price type 0), with orderid
        // attached as the developer payload.
        Log.i(TAG, "订单成功发起购买 HWbuy");
        // 唤起支付收银台
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(HWproductId);
        Log.i(TAG, "HWbuy setProductId==" + HWproductId);
        // 价格类型: 0: 消耗型商品; 1: 非消耗型商品; 2: 订阅商品
        req.setPriceType(0);
        Log.i(TAG, "HWbuy PriceType==0");
        req.setDeveloperPayload(orderid);
        Log.i(TAG, "HWbuy setDeveloperPayload==" + orderid);

        // A result with a resolution launches the cashier under request code 6666, and its outcome
        // comes back in activityResult. Without a resolution nothing further happens.
        Task<PurchaseIntentResult> task = Iap.getIapClient(sGameActivity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                Log.i(TAG, "获取创建订单的结果 Status");
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(sGameActivity, 6666);
                        Log.i(TAG, "启动IAP返回的收银台页面 6666是您自定义的常量");
                    } catch (IntentSender.SendIntentException exp) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Status 60051 fetches the owned consumables and verifies and consumes each one
                // through queryPurchases. Other failures end the purchase here.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    if (returnCode == 60051) {
                        queryPurchases();
                        Log.i(TAG, "queryPurchases 查询购买");
                    }
                }
            }
        });
    }
    /**
     * queryPurchases
     *
     * */
    private void queryPurchases() {
        // obtainOwnedPurchasesReq是OwnedPurchasesReq类对象，用于获取用户已购信息
        OwnedPurchasesReq obtainOwnedPurchasesReq = new OwnedPurchasesReq();
        // priceType: 0：消耗型商品，1：非消耗型商品，2：订阅型商品
        obtainOwnedPurchasesReq.setPriceType(0);
        // Lists owned consumables and passes each data and signature pair to deliverProduct. No
        // delivery request goes to the game server on this path.
        Task<OwnedPurchasesResult> task = Iap.getIapClient(sGameActivity).obtainOwnedPurchases(obtainOwnedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // 获取成功，处理已购信息结果
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // Pairs data entry i with signature entry i, so the two lists must be
                    // index-aligned.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        // 验签后消耗商品
                        deliverProduct(inAppPurchaseData, inAppSignature);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 获取失败，处理异常
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int errorCode = iapApiException.getStatusCode();
                }
            }
        });
    }
    //发货
    private void deliverProduct(String inAppPurchaseData, String dataSignature) {
        // verify signature of payResult.
        boolean success = doCheck(inAppPurchaseData, dataSignature, PluginConfig.getConfig("PAY_PUBLIC", ""));
        // Checked against the key from config PAY_PUBLIC. A failed check consumes nothing and logs
        // nothing, so the item remains owned.
        if (success) {
            // 获取到consumptionToken
            String consumptionToken = "";
            try {
                // consumeOwnedPurchase identifies the item by the purchase token parsed from the
                // purchase JSON.
                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                consumptionToken = inAppPurchaseDataBean.getPurchaseToken();

            } catch (JSONException e) {
            }

            // 消耗该商品

            ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
            consumeOwnedPurchaseReq.setPurchaseToken(consumptionToken);
            // Once consumption succeeds, the consumable no longer appears among owned purchases,
            // so HWreplacementOrder and queryPurchases will not offer it again.
            Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(sGameActivity)
                    .consumeOwnedPurchase(consumeOwnedPurchaseReq);
            task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                @Override
                public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
                    // Consume success
                    Log.e(TAG, "商品消耗成功");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Consume fail
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        int returnCode = apiException.getStatusCode();
                    }
                }
            });
        }

    }

    @Override
    protected void saveInstanceState(Bundle paramBundle) {

    }

    private void setConfiguration() {

    }

    @Override
    protected void stop() {
        gameEnd();
    }

    @Override
    protected void start() {
        gameBegin();
    }

    /**
     * Upload user status.
     */
    public void gameEnd() {
        // Needs both playerId and the sessionId returned for GAMEBEGIN; if either is missing it
        // returns quietly.
        if (TextUtils.isEmpty(playerId)) {
            Log.i(TAG, "GetCurrentPlayer first.");
            return;
        }
        if(TextUtils.isEmpty(sessionId)) {
            Log.i(TAG, "SessionId is empty.");
            return;
        }
        client = Games.getPlayersClient(sGameActivity);
        // GAMEEND is submitted under the sessionId that GAMEBEGIN returned, which pairs the two
        // events.
        client.submitPlayerEvent(playerId, sessionId, "GAMEEND")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String traceId) {
                        Log.i(TAG, "submitPlayerEvent traceId: " + traceId);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String result = "";
                if (e instanceof ApiException) {
                    result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.i(TAG, result);
                }
            }
        });

    }

    @Override
    protected void resume() {

        // The float window is shown on resume and hidden again in pause.
        Games.getBuoyClient(sGameActivity).showFloatWindow();
    }

    @Override
    protected void restart() {

    }

    @Override
    protected void pause() {

        Games.getBuoyClient(sGameActivity).hideFloatWindow();
    }

    @Override
    protected void newIntent(Intent paramIntent) {

    }

    @Override
    protected String getSDKTag() {
        return "Fitfun_love";
    }

    @Override
    protected void fitfunSetAny(String key, String value) {
        Log.i(TAG, "funName:  " + key + "\nparam:  " + value);
        // create_role and role_login both call setConfiguration. ADInfo and unknown keys do
        // nothing.
        switch (key) {
            case "create_role":
            case "role_login":
                setConfiguration();
                break;
            case "ADInfo":
                break;
            default:
                break;
        }

    }

    @Override
    protected void destroy() {

    }

    @Override
    protected void configurationChanged(Configuration paramConfiguration) {

    }

    @Override
    protected void backPressed() {

    }

    @Override
    protected void ExitApp() {
        // Terminates the process at once. The anti-addiction onExit callback also ends up here.
        System.exit(0);
    }

    @Override
    protected void activityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code: 6666 is the IAP cashier started by HWbuy, and
        // REQUEST_SIGN_IN_LOGIN_CODE is either sign-in intent. Other codes fall through both
        // checks.
        Log.e("activityResult", "fitfunlove activityResult  requestCode==" + requestCode);
        if (requestCode == 6666) {
            // data 参数是从应用内支付页面返回的Intent类对象。
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }

            // 60000 only logs a cancellation. -1 and 60051 replay owned purchases through
            // HWreplacementOrder. 0 starts server delivery, and any other code is ignored.
            PurchaseResultInfo purchaseResultInfo =
                    Iap.getIapClient(sGameActivity).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case 60000:
                    // 用户取消支付操作
                    Log.e("onActivityResult", "用户取消");
                    break;
                case -1:
                    // 支付失败，查询已购商品补单
                    Log.e("onActivityResult", "检查是否存在未发货商品");
                    HWreplacementOrder();
                    break;
                case 60051:
                    Log.e("onActivityResult", "检查是否存在未发货商品");
                    HWreplacementOrder();
                    break;
                case 0:
                    Log.e("onActivityResult", "支付成功");
                    // Data and signature are stored in fields because deliverProduct reads them
                    // only after the delivery response arrives. getThedeliveryOrderDetail also
                    // snapshots them.
                    inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    Log.i(TAG, "华为支付发货 --  inAppPurchaseData==" + inAppPurchaseData);
                    Log.i(TAG, "华为支付发货 --  inAppPurchaseDataSignature==" + inAppPurchaseDataSignature);
                    try {
                        InAppPurchaseData purchaseData = new InAppPurchaseData(inAppPurchaseData);
                        String HWOrderId = purchaseData.getOrderID();
                        String purchaseToken = purchaseData.getPurchaseToken();
                        Log.i(TAG, "支付成功购买商品的订单 --  getOrderID==" + HWOrderId);
                        // Only the purchase token is passed in; HWproductId and orderid come from
                        // fields set by showChangeWithPrice and orderCallback. A JSONException
                        // here skips server delivery entirely.
                        getThedeliveryOrderDetail(purchaseToken);
                    } catch (JSONException e) {
                    }

                    Log.e("onActivityResult", "支付成功通知发货");
                    break;
                default:
                    break;
            }
        }

        if (requestCode == REQUEST_SIGN_IN_LOGIN_CODE) {
            // Handles both the authorization-code intent and the fallback after a failed silent
            // sign-in. Success continues the same getGamePlayer chain as silent sign-in.
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                // The sign-in is successful, and the authAccount object that contains the HUAWEI ID information is obtained.
                AuthAccount authAccount = authAccountTask.getResult();
                accessToken = authAccount.getAccessToken();
                unionId = authAccount.getUnionId();
                HWOpenId = authAccount.getOpenId();
                Log.i(TAG, "华为帐号登录成功,返回数据: accessToken = " + (TextUtils.isEmpty(accessToken) ? "" : "***"));
                Log.i(TAG, "华为帐号登录成功,返回数据: unionId = " + unionId);
                Log.i(TAG, "华为帐号登录成功,返回数据: openId = " + HWOpenId);
                //验证游戏登录状态
                getGamePlayer();
                Log.i(TAG, "serverAuthCode:" + authAccount.getAuthorizationCode());
            } else {
                // The sign-in failed. Find the cause of the failure from the status code.
                Log.e(TAG, "sign in failed:" + ((ApiException) authAccountTask.getException()).getStatusCode());
            }
        }
    }

    /**
     * Any positive baseID counts as the server accepting delivery, and leads to verifying and
     * consuming the purchase held in the fields. Zero or negative leaves the item unconsumed, so a
     * later HWreplacementOrder offers it again.
     */
    private RequestThread.RespCallBack ThedeliveryOrderDetailCallback = new RequestThread.RespCallBack() {
        @Override
        public void onCallBack(int baseID, String info, JSONArray jsonArray, JSONObject json) {
            if (baseID > 0) {
                deliverProduct(inAppPurchaseData, inAppPurchaseDataSignature);
                Log.e("onActivityResult", "支付成功 --  进行消耗");

                Log.i(TAG, "华为支付发货-V5");
                if (info != null) {
                    Log.i(TAG, "华为支付发货-V5 成功 msg=" + info);
                }
            }
        }
    };

    /**
     * The product being bought or replayed. showChangeWithPrice sets it, and HWreplacementOrder
     * overwrites it for each owned item.
     */
    private String HWproductId = null;

    //华为订单查询发货
    private void getThedeliveryOrderDetail(String purchaseToken) {
        // 补单循环会改写 inAppPurchaseData, 回调时还原本次订单的数据
        final String purchaseData = inAppPurchaseData, purchaseSignature = inAppPurchaseDataSignature;
        // Before running ThedeliveryOrderDetailCallback, the wrapper restores this call's data and
        // signature while holding this object's lock. That way deliverProduct sees the purchase
        // this request was for, even after HWreplacementOrder has moved the fields on to a later
        // item.
        RequestThread request = new RequestThread(FitfunSDK.getSDKURL(Pay_v5_Query_Url), new RequestThread.RespCallBack() {
            @Override
            public void onCallBack(int baseID, String info, JSONArray jsonArray, JSONObject json) {
                synchronized (FitfunLove.this) {
                    inAppPurchaseData = purchaseData;
                    inAppPurchaseDataSignature = purchaseSignature;
                    ThedeliveryOrderDetailCallback.onCallBack(baseID, info, jsonArray, json);
                }
            }
        });
        // The sign string joins purchaseToken, productId, orderId, timestamp, channelid, imei and
        // the app secret as key=value pairs with #. For example, timestamp 12345 adds
        // #timestamp=12345, and the same value goes in the timestamp parameter. HWproductId and
        // orderid are read now rather than captured, so they must already hold this purchase's
        // values.
        long timestamp = System.currentTimeMillis();
        String md5o = "purchaseToken=" + purchaseToken + "#productId=" +  HWproductId + "#orderId=" + orderid +
                "#timestamp=" + timestamp + "#channelid=" + getChannelId() + "#imei=" +
                SystemTool.GetDeviceID(sGameActivity) + "#secret=" + FitfunSDK.getAppSecrect();
        request.SetParam("imei", SystemTool.GetDeviceID(sGameActivity));
        request.SetParam("appId",getAppId());
        request.SetParam("channelid", getChannelId());
        request.SetParam("sign", MD5Utils.getMD5OfString(md5o));
        request.SetParam("purchaseToken", purchaseToken);
        request.SetParam("productId", HWproductId);
        request.SetParam("orderId",   orderid);
        request.SetParam("timestamp", String.valueOf(timestamp));
        Log.i(TAG, "HWpurchaseToken==" + purchaseToken);
        Log.i(TAG, "productId==" + HWproductId);
        Log.i(TAG, "timestamp==" + timestamp);
        Log.i(TAG, "channelid==" + getChannelId());
        Log.i(TAG, "orderId==" + orderid);
        request.start();
    }

    //华为订单补单
    private void HWreplacementOrder() {
        // obtainOwnedPurchasesReq是OwnedPurchasesReq类对象，用于获取用户已购信息
        OwnedPurchasesReq obtainOwnedPurchasesReq = new OwnedPurchasesReq();
        // priceType: 0：消耗型商品，1：非消耗型商品，2：订阅型商品
        obtainOwnedPurchasesReq.setPriceType(0);
        // Replays owned consumables. Each item whose signature verifies has its product id and
        // developer payload copied into HWproductId and orderid, then is sent for server delivery,
        // and consumption follows only on acceptance. Items that fail verification are logged and
        // stay owned.
        Task<OwnedPurchasesResult> task = Iap.getIapClient(sGameActivity).obtainOwnedPurchases(obtainOwnedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // 获取成功，处理已购信息结果
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        // The fields are rewritten for every item. getThedeliveryOrderDetail
                        // snapshots them before the next iteration overwrites them.
                        inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                        // 使用应用下发公钥对InappPurchaseData.json原文和支付结果中的签名数据进行校验。
                        boolean deliveryCheckSign = doCheck(inAppPurchaseData, inAppPurchaseDataSignature, PluginConfig.getConfig("PAY_PUBLIC", ""));
                        if (deliveryCheckSign) {
                            try {
                                InAppPurchaseData purchaseData = new InAppPurchaseData(inAppPurchaseData);

                                String purchaseToken = purchaseData.getPurchaseToken();
                                HWproductId = purchaseData.getProductId();
                                // The developer payload returns the orderid that HWbuy attached,
                                // linking the owned purchase back to its server order.
                                orderid = purchaseData.getDeveloperPayload();
                                Log.i(TAG, "检测到已购买但未发货的商品(补单) HWOrderId=" + HWproductId  + " orderId=" + orderid + " 订单状态为" + purchaseData.getPurchaseState() + "准备补发货");
                                //华为订单补单-发货
                                getThedeliveryOrderDetail(purchaseToken);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //华为订单补单-发货-验签失败
                            Log.i(TAG, "检测到已购买但未发货的商品(补单)-------验签失败");
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 获取失败，处理异常
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int errorCode = iapApiException.getStatusCode();
                }
            }
        });
    }

    //版本更新回调
    private static class UpdateCallBack implements CheckUpdateCallBack {

        /**
         * A weak reference, so the pending update check does not hold the activity strongly.
         */
        private WeakReference<Context> mContextWeakReference;
        private String TAG = "FitfunSDK";
        private Activity apiActivity;

        private UpdateCallBack(Activity input) {
            this.mContextWeakReference = new WeakReference<>(input);
            // Also writes the static sGameActivity with the given activity.
            sGameActivity = input;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // Only an ApkUpgradeInfo under the updatesdk_update_info extra opens the update
            // dialog. A null intent is ignored, and any other extra is just logged.
            if (intent != null) {
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    Log.i(TAG, "check update success");
                    Context appContext = this.mContextWeakReference.get();
                    JosApps.getAppUpdateClient(appContext).showUpdateDialog(appContext, (ApkUpgradeInfo) info, false);
                } else {
                    Log.i(TAG, "check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            // This and the two error callbacks below only log; they trigger no retry.
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            Log.i(TAG, "check update failed");
        }

        @Override
        public void onMarketStoreError(int responseCode) {
            Log.i(TAG, "check update failed");
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
            Log.i(TAG, "check update failed");
        }
    }

    public void checkUpdate() {
        Log.i(TAG, "检测更新 checkUpdate");
        // Runs from init, 1500 ms after initialize, and reports to UpdateCallBack.
        JosApps.getAppUpdateClient(sGameActivity).checkAppUpdate(sGameActivity, new UpdateCallBack(sGameActivity));
    }

    public void getGamePlayer() {
        // Requests the player with realNameInfo true. On success, certification starts and the
        // player's tokens, ids and signing data replace the fields that fitfunLogin sends.
        boolean realNameInfo = true;
        client = Games.getPlayersClient(sGameActivity);
        client.getGamePlayer(realNameInfo).addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                if (player == null) {
                    Log.i(TAG, "华为帐号登录成功,返回数据: player == null ");
                }

                //取防沉迷信息
                getCertificationInfo();

                accessToken = player.getAccessToken();
                unionId = player.getUnionId();
                HWOpenId = player.getOpenId();
                Log.i(TAG, "华为帐号登录成功,返回数据: accessToken = " + (TextUtils.isEmpty(accessToken) ? "" : "***"));
                Log.i(TAG, "华为帐号登录成功,返回数据: unionId = " + unionId);
                Log.i(TAG, "华为帐号登录成功,返回数据: openId = " + HWOpenId);
                displayName = player.getDisplayName();
                // playerId enables gameBegin, which is called right below, and gameEnd later.
                playerId = player.getPlayerId();
                Log.i(TAG, "华为帐号登录成功,返回数据: displayName = " + displayName);
                Log.i(TAG, "华为帐号登录成功,返回数据: playerId = " + playerId);
                //华为游戏开始
                gameBegin();
                //玩家签名信息
                mTs = player.getSignTs();
                mplayerLevel = String.valueOf(player.getLevel());
                mplayerSign = player.getPlayerSign();
                Log.i(TAG, "华为帐号登录成功,返回数据: mTs = " + mTs);
                Log.i(TAG, "华为帐号登录成功,返回数据: mPlayerLevel = " + mplayerLevel);
                Log.i(TAG, "华为帐号登录成功,返回数据: PlayerSign = " + mplayerSign);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String result = "rtnCode:" + apiException.getStatusCode();
                    Log.i(TAG, "获取玩家信息失败: result ==  " + result);
                    // Status 7400 or 7018 only re-runs initHWSDK; sign-in is not retried, so the
                    // user has to start login again.
                    if (7400==apiException.getStatusCode()||7018==apiException.getStatusCode()){
                        initHWSDK();
                    }
                }

            }
        });
    }

    public void getCertificationInfo() {
        //防沉迷
        client = Games.getPlayersClient(sGameActivity);
        // Asks for extra player info with a null session id. Which branch runs decides whether
        // fitfunLogin is called at all.
        Task<PlayerExtraInfo> task = client.getPlayerExtraInfo(null);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    Log.i(TAG, "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: "
                            + playerExtraInfo.getIsAdult() + ", PlayerId: "
                            + playerExtraInfo.getOpenId()
                            + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                    // A player not reported as adult sets mUpdateRnaInfo to 1; an adult sets it to
                    // 11.
                    if (!playerExtraInfo.getIsAdult()){
                        mUpdateRnaInfo = "1";
                        Log.i(TAG, "The player is underage");
                    }else {
                        mUpdateRnaInfo = "11";
                    }
                    // Message 2 equals 0x02, which shows the login progress dialog before
                    // validation begins. checkAccessTokenCallBack or mHandler's 0x01 branch
                    // dismisses it.
                    mHandler.sendEmptyMessage(2);

                    // Server login comes first, followed by a replay of any owned purchases not
                    // yet delivered.
                    fitfunLogin();
                    //华为发货-华为订单查询
                    HWreplacementOrder();
                } else {
                    // A null result only logs, and no login request is made.
                    Log.i(TAG, "Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int errorCode = apiException.getStatusCode();
                    // 7022 is logged as the player being adult or not real-name authenticated, and
                    // login proceeds directly. This path skips the progress dialog and the
                    // purchase replay.
                    if (errorCode == 7022) {
                        //用户本身就是成年人，可以直接进入游戏
                        Log.i(TAG, "The player is an adult or has not been authenticated by real name");
                        fitfunLogin();
                        return;
                    }
                    // Parsed as (7002 and network available) or 7006. For example, 7002 with no
                    // network, or any other code, leaves login unstarted.
                    if (errorCode == 7002 && NetworkUtil.isNetworkAvailable(sGameActivity) || errorCode == 7006) {
                        Log.i(TAG, "Allow the player to enter the game without checking the remaining time");
                        fitfunLogin();
                    }
                }
            }
        });
    }
    /**
     * Queries extra player info for the GAMEBEGIN sessionId and only logs the result. It uses
     * client as some earlier method left it.
     */
    public void getPlayerExtraInfo() {
        //防沉迷
        client.getPlayerExtraInfo(sessionId)
                .addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
                    @Override
                    public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                        if (playerExtraInfo != null) {
                            Log.i(TAG, "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: "
                                    + playerExtraInfo.getIsAdult() + ", PlayerId: "
                                    + playerExtraInfo.getPlayerId()
                                    + "OpenId:" + playerExtraInfo.getOpenId() + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                        } else {
                            Log.i(TAG, "Player extra info is empty.");
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int errorCode = apiException.getStatusCode();
                    // 7023 and the 7002/7006 cases only log; no state changes.
                    if (errorCode == 7023) {
                        Log.i(TAG, "It is recommended to check every 15 minutes.");
                        return;
                    }
                    if (errorCode == 7002 && NetworkUtil.isNetworkAvailable(sGameActivity) || errorCode == 7006) {
                        Log.i(TAG, "No additional user information was found and allow the player to enter the game");
                    }
                }
            }
        });
    }

    public void fitfunLogin() {
        // The logged line differs from the signed one: it shows unionId as uid and masks the
        // secret.
        Log.e(TAG,"uid=" + unionId
                + "#channelid=" + getChannelId()
                + "#gameid=" + FitfunSDK.getServerID()
                + "#imei=" + SystemTool.GetDeviceID(sGameActivity)
                + "#secret=***");
        // The signed string joins accessToken, HWOpenId as uid, channelid, the server id as
        // gameid, the device id as imei and the app secret as key=value pairs with #, and its MD5
        // becomes sign.
        String md5o = "accessToken=" + accessToken
                + "#uid=" + HWOpenId
                + "#channelid=" + getChannelId()
                + "#gameid=" + FitfunSDK.getServerID()
                + "#imei=" + SystemTool.GetDeviceID(sGameActivity)
                + "#secret=" + FitfunSDK.getAppSecrect();
        sign = MD5Utils.getMD5OfString(md5o);
        // 获取配置url

        String loginUrl = PluginConfig.getConfig("login_v5_url", login_v5_url);
        Log.i(TAG,"login_v5_url == " + login_v5_url);
        Log.i(TAG,"loginUrl == " + loginUrl);
        // The template, from config key login_v5_url or the field default, goes through
        // FitfunSDK.getSDKURL. The response goes to checkAccessTokenCallBack.
        validate = new RequestThread(FitfunSDK.getSDKURL(loginUrl), checkAccessTokenCallBack);
        validate.SetParam("imei", SystemTool.GetDeviceID(sGameActivity));
        validate.SetParam("gameid", FitfunSDK.getServerID());
        validate.SetParam("channelid", getChannelId());
        validate.SetParam("sign", sign);
        validate.SetParam("ts", mTs);
        validate.SetParam("playerLevel", mplayerLevel);
        validate.SetParam("playerSign", mplayerSign);

        validate.SetParam("accessToken",accessToken);
        validate.SetParam("uid", HWOpenId);
        validate.SetParam("unionId", unionId);
        validate.SetParam("playerId", playerId);
        // Must come after validate is created, since addPublicParameter writes into it.
        addPublicParameter();
        validate.start();

    }

    private void addPublicParameter() {
        // Adds the app id, the fixed values lang cn and platform 1, and the device brand, model,
        // network type, app version and OS version. None of these are covered by sign.
        validate.SetParam("appId", getAppId());
        validate.SetParam("lang", "cn");
        validate.SetParam("platform", "1");
        validate.SetParam("brand", SystemTool.getMobileBrand());
        validate.SetParam("model", SystemTool.getMobileModel());
        validate.SetParam("network", SystemTool.getNetType());
        validate.SetParam("version", SystemTool.getAppVersion());
        validate.SetParam("osversion", SystemTool.getOSVersion());

        Log.d(TAG, "gameid: " + FitfunSDK.getServerID()
                + "," + "imei: " + SystemTool.GetDeviceID(sGameActivity)
                + "," + "channelid: " + getChannelId() + "," + "sign: " + sign
                + "," + "手机品牌:" + SystemTool.getMobileBrand()
                + "," + "手机型号:" + SystemTool.getMobileModel()
                + "," + "手机网络:" + SystemTool.getNetType()
                + "," + "游戏版本:" + SystemTool.getAppVersion()
                + "," + "手机系统版本:" + SystemTool.getOSVersion());

    }

    @Override
    protected void showShare(String isShowDialog) {

    }
}
