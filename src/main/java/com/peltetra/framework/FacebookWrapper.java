package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.oasis.sdk.OASISPlatform;

import java.util.Hashtable;
import java.util.Map;

/**
 * Facebook for the share and social plugins. Init and state come from OasgamesWrapper; a share
 * goes to Facebook's share screen; requests, friends and my info go through the OASIS platform,
 * whose reports reach OasgamesWrapper's fbRequestCallback and fbFriendsListCallback.
 */
public class FacebookWrapper {
    private static final String LOG_TAG = "FacebookWrapper";
    /**
     * The platform request action of an invite; action 0 is a share.
     */
    private static final int REQUEST_ACTION_INVITE = 1;
    private static boolean sDebug = false;

    public static boolean initSDK(Activity activity, Hashtable<String, String> devInfo, ILoginCallback listener) {
        return OasgamesWrapper.getInstance().initSDK(activity, devInfo, null, listener);
    }

    public static boolean isInited() {
        return OasgamesWrapper.getInstance().isInited();
    }

    public static boolean networkReachable(Context context) {
        return OasgamesWrapper.getInstance().networkReachable(context);
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * Shares cpInfo's "link". The share screen answers through the game Activity's
     * onActivityResult and OasgamesWrapper's callback manager: 0 with the post id on success, 1
     * when the share is cancelled or fails.
     */
    public static void share(Activity activity, Hashtable<String, String> cpInfo, final ILoginCallback listener) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(cpInfo.get("link")))
                .build();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(OasgamesWrapper.getInstance().getFBcallbackManager(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogD("share success " + result.getPostId());
                listener.onSuccessed(0, result.getPostId());
            }

            @Override
            public void onCancel() {
                listener.onFailed(1, "share cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                listener.onFailed(1, error.getMessage());
            }
        });
        shareDialog.show(content);
    }

    /**
     * Sends a Facebook request with the parameters' "message" to the user's friends.
     */
    public static void inviteFriends(Map<String, String> parameters) {
        OASISPlatform.sendFacebookRequest(gameActivity(), REQUEST_ACTION_INVITE, parameters.get("message"));
    }

    public static void getFriendsInfo(String fid) {
        OASISPlatform.getFacebookFriends(gameActivity(), fid);
    }

    public static void getMyinfo(String id) {
        OASISPlatform.getFacebookUserInfo(gameActivity(), id);
    }

    private static Activity gameActivity() {
        return (Activity) PluginWrapper.getContext();
    }

    private static void LogD(String msg) {
        if (sDebug) {
            Log.d(LOG_TAG, msg);
        }
    }
}
