package com.oasis.sdk;

import android.app.Activity;
import android.content.Context;

import com.oasis.sdk.base.entity.FBPageInfo;
import com.oasis.sdk.base.entity.FriendInfo;
import com.oasis.sdk.base.entity.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * STAND-IN for the OASIS platform SDK, which no registry reached here serves; it keeps the
 * platform's state in memory and has only the members that the project calls, plus the few that a
 * start or test uses to give it a Facebook account and to see what it recorded. login makes a guest
 * user; the tracking calls record the activity states; the Facebook members answer from the Facebook
 * user and friends that a caller gave it. Its reports go to the registered OASISPlatformInterface,
 * which stays reachable so that a start or test can play what the platform's own screens report
 * (account switch, payment, account connect, share request).
 */
public class OASISPlatform {
    /**
     * fbFriendsListCallback's type: a page of friends, or the user's own info.
     */
    public static final int FRIENDS = 0;
    public static final int MY_INFO = 1;
    private static OASISPlatformInterface sInterface = null;
    private static UserInfo sUser = null;
    private static boolean sLoginStyleForVK = false;
    private static List<String> sActivityStates = new ArrayList<>();
    private static FriendInfo sFacebookUser = null;
    private static List<FriendInfo> sFacebookFriends = new ArrayList<>();
    private static int sRequests = 0;

    /**
     * A new init starts with the platform's own login style and a new record of activity states.
     */
    public static void init(Activity activity) {
        sLoginStyleForVK = false;
        sActivityStates = new ArrayList<>();
    }

    public static void openLoginStyleForVK(Activity activity, boolean open) {
        sLoginStyleForVK = open;
    }

    public static boolean isLoginStyleForVK() {
        return sLoginStyleForVK;
    }

    public static void setOASISPlatformInterfaceImpl(OASISPlatformInterface platformInterface) {
        sInterface = platformInterface;
    }

    public static OASISPlatformInterface getOASISPlatformInterfaceImpl() {
        return sInterface;
    }

    /**
     * null until a login.
     */
    public static UserInfo getUserInfo() {
        return sUser;
    }

    /**
     * The login screen, played here as a new guest user with a new uid and token, reported as a
     * first login (operation "1").
     */
    public static void login(Activity activity, int type) {
        sUser = new UserInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString(), "oas", "1");
        sInterface.reloadGame(sUser);
    }

    /**
     * Ends the platform session: the user is forgotten.
     */
    public static void destroy(Context context) {
        sUser = null;
    }

    public static void trackOnCreate(Activity activity) {
        sActivityStates.add("create");
    }

    public static void trackOnStart(Activity activity) {
        sActivityStates.add("start");
    }

    public static void trackOnRestart(Activity activity) {
        sActivityStates.add("restart");
    }

    public static void trackOnResume(Activity activity) {
        sActivityStates.add("resume");
    }

    public static void trackOnPause(Activity activity) {
        sActivityStates.add("pause");
    }

    public static void trackOnStop(Activity activity) {
        sActivityStates.add("stop");
    }

    public static void trackOnDestroy(Activity activity) {
        sActivityStates.add("destroy");
    }

    /**
     * The states that the tracking calls recorded since init, in order.
     */
    public static List<String> getActivityStates() {
        return sActivityStates;
    }

    /**
     * The Facebook account that the platform answers from; a null user means none.
     */
    public static void setFacebookAccount(FriendInfo user, FriendInfo... friends) {
        sFacebookUser = user;
        sFacebookFriends = new ArrayList<>(Arrays.asList(friends));
    }

    /**
     * Reports the user's friends, whatever id is asked for; a failure when there is no account.
     */
    public static void getFacebookFriends(Activity activity, String userId) {
        reportPage(FRIENDS, sFacebookFriends);
    }

    /**
     * Reports the user's own info as a page of one, whatever id is asked for.
     */
    public static void getFacebookUserInfo(Activity activity, String userId) {
        reportPage(MY_INFO, Collections.singletonList(sFacebookUser));
    }

    private static void reportPage(int type, List<FriendInfo> people) {
        if (sFacebookUser == null) {
            sInterface.fbFriendsListCallback(type, 0, null);
        } else {
            FBPageInfo page = new FBPageInfo();
            page.data = people;
            sInterface.fbFriendsListCallback(type, -1, page);
        }
    }

    /**
     * Sends a request to the user's friends and reports it with a new request id (result -1); a
     * failure (0) when there is no account.
     */
    public static void sendFacebookRequest(Activity activity, int action, String message) {
        if (sFacebookUser == null) {
            sInterface.fbRequestCallback(action, 0, null);
        } else {
            sInterface.fbRequestCallback(action, -1, "request_" + (++sRequests));
        }
    }
}
