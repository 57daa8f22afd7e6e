/*
 * Connects the OASIS platform SDK to the framework's user, payment, share and social plugins
 * through one lazily created shared instance. initSDK stores the adapter it is given, then, once
 * only, reads the menu position and analytics levels from cpInfo and, on the main thread, starts
 * the platform and installs the callback object that turns platform events into framework results.
 * Logins come in through userLogin or the platform's reloadGame callback, which fill the r_*
 * credentials and call getAccessToken; getAccessToken sends them to the framework server and
 * updates the login state from the reply. The share and social plugins register their adapters
 * through setters so that facebook request and friends-list callbacks can reach them. initSDK must
 * run before userLogin, because mContext is only set there.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.oasis.sdk.OASISPlatform;
import com.oasis.sdk.OASISPlatformInterface;
import com.oasis.sdk.OasisCallback;
import com.oasis.sdk.base.entity.FBPageInfo;
import com.oasis.sdk.base.entity.FriendInfo;
import com.oasis.sdk.base.entity.UserInfo;
import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OasgamesWrapper {
    private static final String LOG_TAG = "OasgamesWrapper";
    private static OasgamesWrapper mInstance = null;
    private final String SDK_VERSION = "1.0.0";
    /**
     * The two literals are joined, so getPluginVersion returns "2.0.01.0.0".
     */
    private final String PLUGIN_VERSION = "2.0.0"+"1.0.0";
    private final String PLUGIN_ID = "100010";
    private final String SDK_SERVER_NAME = "oasgames";
    private InterfaceShare mShareAdapter;
    private InterfaceSocial mSocialAdapter;
    private CallbackManager callbackManager;
    /**
     * Menu position code 1 to 6, set from oasgames_location in initSDK; 1 is used both for
     * LEFT_TOP and for a missing or unrecognised location.
     */
    private int menuLocation;
    /**
     * Comma-split oasgames_levels; the entries "login" and "revenue_USD" turn on the two analytics
     * flags.
     */
    private String[] levels;
    /**
     * Cleared when reloadGame reports an account switch; nothing in this class sets it to true.
     */
    public boolean isShow = false;

    /**
     * Stored by userLogin and reused by reloadGame, because a login driven by the platform has no
     * listener of its own.
     */
    private ILoginCallback mListener = null;

    private boolean isAnalyticsLogin = false;
    private boolean isAnalyticsPay = false;
    /**
     * Public status text that stays empty until connectCallbak reports a successful account link.
     */
    public String associatedAccount = "";

    private boolean mDebug = false;
    private Context mContext = null;
    /**
     * True only after the latest token exchange succeeded; a rejected reply or a transport error
     * resets it.
     */
    private boolean isLogined = false;
    private boolean isInited = false;
    private boolean isSwitch = false;
    /**
     * Framework pid from the last successful token exchange; getUserIDWithPrefix puts userIDPrefix
     * in front of it.
     */
    private String sUid = "";
    private String mOrderId = "";
    private String userIDPrefix = "";
    private String userType = "";

    private InterfaceUser mUserAdapter = null;
    private InterfaceIAP mIAPAdapter = null;

    /**
     * The r_* fields are the arguments getAccessToken passes on. Only r_pid, r_token and
     * r_userType are ever reassigned in this class, and the others keep their initial values.
     */
    private String r_sdkserver_name = SDK_SERVER_NAME;
    private String r_token = "";
    private String r_refresh_token = "";
    private String r_pid = "";
    private String r_nickname = "";
    /**
     * Stays "1" unless reloadGame or userLogin sees a facebook user, which sets it to "2".
     */
    private String r_userType = "1";
    private String r_customData = "";
    private String r_login_time = "";
    private String r_sign = "";
    private String r_platform_sdk_data = "";
    private String r_ext1 = "";
    private String r_ext2 = "";
    private String r_ext3 = "";
    /**
     * Filled from the nickname field of the server reply, not from its pid, after a successful
     * exchange; setFacebookUserId can overwrite it.
     */
    private String facebookUserId;
    /**
     * Set by reloadGame for an account switch and read by getAccessToken to write custom_data "1";
     * every outcome of the exchange resets it to false.
     */
    private boolean isAcconutSwitch = false;

    public OasgamesWrapper() {
    }

    static public OasgamesWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new OasgamesWrapper();
        }
        return mInstance;
    }

    /**
     * The adapter is stored on every call, even after initialisation, so a later call can register
     * the payment adapter after the user adapter. An object that implements both interfaces fills
     * only mUserAdapter. Everything after that runs once: later calls return true at once and
     * ignore context, cpInfo and listener. The first call also returns true as soon as the
     * platform work is queued, before that work has run.
     */
    public boolean initSDK(final Context context, final Hashtable<String, String> cpInfo, final Object adapter, final ILoginCallback listener) {
        if (adapter instanceof InterfaceUser) {
            mUserAdapter = (InterfaceUser) adapter;
        } else if (adapter instanceof InterfaceIAP) {
            mIAPAdapter = (InterfaceIAP) adapter;
        }

        if (isInited) {
            return isInited;

        }
        // Set before any work is done, so a repeat call cannot queue a second platform init.
        isInited = true;
        mContext = context;
        menuLocation = 1;
        // For example "RIGHT_CENTER_VERTICAL" gives 5; a missing key gives null, which matches no
        // branch and keeps 1.
        String location = cpInfo.get("oasgames_location");

        if ("LEFT_TOP".equals(location)) {
            menuLocation = 1;
        } else if ("LEFT_CENTER_VERTICAL".equals(location)) {
            menuLocation = 2;
        } else if ("LEFT_BOTTOM".equals(location)) {
            menuLocation = 3;
        } else if ("RIGHT_TOP".equals(location)) {
            menuLocation = 4;
        } else if ("RIGHT_CENTER_VERTICAL".equals(location)) {
            menuLocation = 5;
        } else if ("RIGHT_BOTTOM".equals(location)) {
            menuLocation = 6;
        }
        // oasgames_levels must be present, because split is called on it directly.
        // "login,revenue_USD" sets both flags; matching is exact, so " revenue_USD" with a leading
        // space sets neither.
        levels = cpInfo.get("oasgames_levels").split(",");

        for (String level : levels) {
            if (level.equals("login")) {
                isAnalyticsLogin = true;
            } else if (level.equals("revenue_USD")) {
                isAnalyticsPay = true;
            }
        }
        // Created before the lifecycle callback is registered, because onActivityResult passes
        // every result to it.
        callbackManager = CallbackManager.Factory.create();
        setActivityCallback();
        // The platform calls run on the main thread and cast mContext to Activity, so initSDK must
        // be given an Activity.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OASISPlatform.init((Activity) mContext);
                String isVkLogin = cpInfo.get("oasgames_vklogin");
                LogD("isVkLogin------->" + isVkLogin);
                // Only the exact string "true" turns on the VK login style.
                if ("true".equals(isVkLogin)) {
                    OASISPlatform.openLoginStyleForVK((Activity) mContext, true);
                }
                OASISPlatform.trackOnCreate((Activity) mContext);

                // The listener is told of success with code 0 and empty data after the platform
                // init calls return, but before the platform callback object is installed.
                if (listener != null) {
                    LogD("init success");
                    listener.onSuccessed(0, "");
                }
                OASISPlatform.setOASISPlatformInterfaceImpl(new OASISPlatformInterface() {
                    @Override
                    public void quitApplication(int code, String message) {

                    }

                    @Override
                    public void reloadGame(UserInfo userInfo) {
                        LogD("callback reloadGame() invoked!");
                        if (userInfo != null) {
                            LogD("platform =====> "+userInfo.platform);
                            if(userInfo.platform.equals("facebook")){
                                r_userType = "2"; //2 表示 facebook 登录
                            }else{
                                r_userType = "1";
                            }
                            r_pid = userInfo.uid;
                            r_token = userInfo.token;
                            if(r_pid != null && !"".equals(r_pid)){
                                //1 表示登录，其他表示切换账号
                                if("1".equals(userInfo.getOperation())){
                                    LogD("Operation === "+ userInfo.getOperation()+", is login");
                                    getAccessToken(mListener);
                                }else{
                                    LogD("Operation === "+ userInfo.getOperation()+", is switch");
                                    LogD("sdk and facebook logout");
                                    LoginManager.getInstance().logOut();
                                    isShow = false;
                                    isAcconutSwitch = true;
                                    getAccessToken(mListener);
                                }
                            }
                        }
                    }

                   @Override
                    public void paymentCallback(String paymentWay, int paymentCode, String message) {//回调支付结果
                        LogD("paymentCallback(" + paymentWay + ", " + paymentCode + ", " + message + ")invoked!");
                        switch (paymentCode) {
                            case -1:
                                IAPWrapper.onPayResult(mIAPAdapter, 0, "");
                                break;
                            case 0:
                            case 1:
                            case 11:
                                IAPWrapper.onPayResult(mIAPAdapter, 1, message);
                                break;
                            case 2:
                                IAPWrapper.onPayResult(mIAPAdapter, 2, "");
                                break;
                        }
                    }

                    @Override
                    public void fbRequestCallback(int requestAction, int resultCode, String fbRequestId) {
                        LogD("动作：" + requestAction + "   resultCode：" + resultCode);
                        if (resultCode != -1) {
                            switch (requestAction) {
                                case 0:
                                    LogE("share fail", null);
                                    ShareWrapper.onShareResult(mShareAdapter, 1, "");
                                    break;
                            }
                        } else {
                            switch (requestAction) {
                                case 0:
                                    ShareWrapper.onShareResult(mShareAdapter, 0, "");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void fbFriendsListCallback(int type, int resultCode, FBPageInfo fbPageInfo) {
                        LogD("fbFriendsListCallback() invoked!");
                        if (resultCode != -1) {
                            SocialWrapper.onSocialResult(mSocialAdapter, 1, "get friends fail");
                        } else {
                            try {
                                JSONArray ja = new JSONArray();
                                JSONObject jsonObj;
                                for (FriendInfo user : fbPageInfo.data) {
                                    jsonObj = new JSONObject();
                                    jsonObj.put("id", user.id);
                                    jsonObj.put("name", user.name);
                                    jsonObj.put("picture", user.picture);
                                    ja.put(jsonObj);
                                }
                                LogD(ja.toString());
                                SocialWrapper.onSocialResult(mSocialAdapter, 26, ja.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void getExtendValue(String payment, String productName, String productPrice, String zoneId, OasisCallback callback) {
                        LogD("getExtendValue()");
                        callback.success("platform");
                    }

                    // Only resultCode -1 changes associatedAccount; a failure leaves the previous
                    // text in place.
                    @Override
                    public void connectCallbak(String code, int resultCode, String message) {
                        if (resultCode == -1) {
                            associatedAccount = "关联账号成功";
                        } else {
                            Log.d("OasgamesWrapper", "关联账号失败");
                        }
                    }
                });
            }
        });
        return this.isInited;
    }

    //登录
    public void userLogin(final ILoginCallback listener) {
        // Stored first so that reloadGame, which can fire after the platform login finishes,
        // reports to this same listener.
        mListener = listener;
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // With no cached platform user the OASIS login is opened and the result arrives
                // later through reloadGame. Otherwise the cached user's uid, token and type go
                // straight to the token exchange.
                UserInfo userInfo = OASISPlatform.getUserInfo();
                if (userInfo == null) {
                    OASISPlatform.login((Activity) mContext, -1);
                } else {
                    // Uses the same mapping as reloadGame ("facebook" gives "2"), but written so
                    // that a null platform gives "1".
                    r_userType = "facebook".equals(userInfo.platform) ? "2" : "1";
                    r_pid = userInfo.uid;
                    r_token = userInfo.token;
                    getAccessToken(listener);
                }

            }
        });
    }

    /**
     * Exchanges the r_* credentials captured by reloadGame or userLogin for a framework token.
     * listener must be non-null, since each outcome calls it once.
     */
    public void getAccessToken(final ILoginCallback listener) {
        // getAccessTokenInfo takes these values by position, with r_userType in the sixth slot, so
        // the order must match.
        final Hashtable<String, String> codeInfo = UserWrapper.getAccessTokenInfo(
                r_sdkserver_name,
                r_token,
                r_refresh_token,
                r_pid,
                r_nickname,
                r_userType, // 2 表示 facebook 登录
                r_customData,
                r_login_time,
                r_sign,
                r_platform_sdk_data,
                r_ext1,
                r_ext2,
                r_ext3);
        LogD("getAccessTokenParams:" + codeInfo.toString());
        UserWrapper.getAccessToken(mContext, codeInfo, new SdkHttpListener() {
            @Override
            public void onResponse(String value) {
                // A reply such as {"status":"ok","rsdk_ret":{...}} gets custom_data added to
                // rsdk_ret ("1" for an account switch, "0" for a login), and value is rebuilt from
                // it. If the reply is not JSON, status is not "ok", or rsdk_ret is missing or not
                // an object, value passes on unchanged, because the exception is swallowed.
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(value);
                    String statusStr = jsonObj.optString("status");
                    if(statusStr != null && statusStr.equals("ok") && jsonObj.has("rsdk_ret")) {
                        JSONObject tempRsdkJSONObject = jsonObj.optJSONObject("rsdk_ret");
                        if (isAcconutSwitch) {
                            tempRsdkJSONObject.put("custom_data", "1"); //1 表示切换账号，0 表示登录
                        }else{
                            tempRsdkJSONObject.put("custom_data", "0");
                        }

                        value = jsonObj.put("rsdk_ret", tempRsdkJSONObject).toString();
                    }
                } catch (Exception e) {
                }
                
                LogD("getAccessToken response:" + value);
                // A null result counts as a rejected login. Both branches reset isAcconutSwitch,
                // so the next exchange counts as a plain login unless reloadGame raises it again.
                LoginCallbackDataInfo loginCallbackData = UserWrapper.handlerLoginDataFromServer(value);
                if (loginCallbackData != null) {
                    isLogined = true;
                    setUserIDPrefix(loginCallbackData.pid_prefix);
                    userType = loginCallbackData.user_type;
                    sUid = loginCallbackData.pid;
                    facebookUserId = loginCallbackData.nickname;
                    isAcconutSwitch = false;//恢复
                    LogD("getAccessToken success");
                    // Success uses code 2 and passes the parsed login data as text. A rejected
                    // reply and the transport failure in onError both use code 5.
                    listener.onSuccessed(2, loginCallbackData.toString());
                } else {
                    isLogined = false;
                    isAcconutSwitch = false;//恢复
                    LogD("getAccessToken failed");
                    listener.onFailed(5, "getAccessToken error");
                }
            }

            @Override
            public void onError() {
                isLogined = false;
                isAcconutSwitch = false;//恢复
                LogD("getAccessToken onError");
                listener.onFailed(5, "getAccessToken onError");
            }
        });
    }

    public String getPluginVersion() {
        return PLUGIN_VERSION;
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public String getPluginId() {
        return PLUGIN_ID;
    }

    public String getUserID() {
        return sUid;
    }

    public String getSDKServerName() {
        return SDK_SERVER_NAME;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public boolean isInited() {
        return isInited;
    }

    /**
     * Example: prefix "p_" and uid "123" give "p_123"; before any login both are empty, so the
     * result is empty.
     */
    public String getUserIDWithPrefix() {
        return getUserIDPrefix() + getUserID();
    }

    public String getUserIDPrefix() {
        return userIDPrefix;
    }

    public void setUserIDPrefix(String theUserIDPrefix) {
        userIDPrefix = theUserIDPrefix;
    }

    public String getLoginUserType() {
        return userType;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public void setmShareAdapter(InterfaceShare mShareAdapter) {
        this.mShareAdapter = mShareAdapter;
    }

    public void setmSocialAdapter(InterfaceSocial mSocialAdapter) {
        this.mSocialAdapter = mSocialAdapter;
    }

    public InterfaceSocial getSocialAdapter() {
        return mSocialAdapter;
    }

    public String getFacebookUserId() {
        return facebookUserId;
    }

    public void setFacebookUserId(String facebookUserId) {
        this.facebookUserId = facebookUserId;
    }

    public CallbackManager getFBcallbackManager() {
        return callbackManager;
    }

    public int getMenuLocation() {
        return menuLocation;
    }

    public String[] getLevels() {
        return levels;
    }

    public boolean isAnalyticsLogin() {
        return isAnalyticsLogin;
    }

    public boolean isAnalyticsPay() {
        return isAnalyticsPay;
    }

    /**
     * Passes each lifecycle event of the host Activity to the matching platform tracking call,
     * casting mContext to Activity each time. onDestroy also shuts the platform down, and
     * onActivityResult hands results to the facebook callback manager. Empty overrides ignore
     * their events.
     */
    protected void setActivityCallback() {
        PluginWrapper.setActivityCallback(new IActivityCallback() {

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                LogD("onCreate() invoked!");
                LogD("Thread Name is " + Thread.currentThread().getName());
            }

            @Override
            public void onStart() {
                Log.d("OasgamesWrapper", "onStart");
                OASISPlatform.trackOnStart((Activity) mContext);
            }

            @Override
            public void onPause() {
                Log.d("OasgamesWrapper", "onPause");
                OASISPlatform.trackOnPause((Activity) mContext);
            }

            @Override
            public void onResume() {
                Log.d("OasgamesWrapper", "onResume");
                OASISPlatform.trackOnResume((Activity) mContext);
            }

            @Override
            public void onRestart() {
                Log.d("OasgamesWrapper", "onRestart");
                OASISPlatform.trackOnRestart((Activity) mContext);
            }

            @Override
            public void onStop() {
                Log.d("OasgamesWrapper", "onStop");
                OASISPlatform.trackOnStop((Activity) mContext);
            }

            @Override
            public void onDestroy() {
                Log.d("OasgamesWrapper", "onDestroy");
                OASISPlatform.trackOnDestroy((Activity) mContext);
                // Runs after trackOnDestroy, so the destroy event is tracked before the platform
                // is torn down.
                OASISPlatform.destroy(mContext);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Required so that facebook dialogs started from this Activity receive their
                // results.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }
        });
    }

    /**
     * Returns true only when there is an active network that reports itself available. No active
     * network, or any exception such as a null ConnectivityManager, gives false.
     */
    public boolean networkReachable(Context context) {
        boolean bRet = false;
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conn.getActiveNetworkInfo();
            if (netInfo != null) {
                bRet = netInfo.isAvailable();
            }
        } catch (Exception e) {
            Log.e("getActiveNetworkInfo", e.getMessage());
            e.printStackTrace();
            bRet = false;
        }
        return bRet;
    }

    protected void LogE(String msg, Exception e) {
        // The stack trace is logged only when an exception is passed.
        if (null == e) {
            Log.e(LOG_TAG, msg);
        } else {
            Log.e(LOG_TAG, msg, e);
        }
    }

    protected void LogD(String msg) {
        try {
            Log.d(LOG_TAG, msg);
        } catch (Exception e) {
            // If debug logging throws, the message is logged again at error level with the
            // exception attached.
            LogE(msg, e);
        }
    }

}
