/*
 * Walks the whole start in one test and prints each step. The launcher's permission request is
 * granted and AppActivity is built from the intent it started. Listeners and platform wrappers are
 * then set up, a login and an account switch are awaited through the shared `logins` counter, and
 * a payment, a share and Facebook social calls are played. The login server runs for the whole
 * test and is stopped in the finally block.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.oasis.sdk.OASISPlatform;
import com.oasis.sdk.OASISPlatformInterface;
import com.oasis.sdk.base.entity.FriendInfo;
import com.oasis.sdk.base.entity.UserInfo;
import com.peltetra.framework.GameSession;
import com.peltetra.framework.IAPWrapper;
import com.peltetra.framework.ILoginCallback;
import com.peltetra.framework.OasgamesWrapper;
import com.peltetra.framework.ShareOasgames;
import com.peltetra.framework.ShareWrapper;
import com.peltetra.framework.SocialOasgames;
import com.peltetra.framework.SocialWrapper;
import com.peltetra.framework.Wrapper;

import loginserver.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;

/**
 * The start example (README): the app as Android starts it, under Robolectric, with the login
 * server stand-in. It launches RunTimeActivity, grants the storage permissions, reaches
 * AppActivity, then plays the game engine's part and prints what reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Counts login callbacks of either outcome. GameSession.idleUntil waits for it to reach 1 and
     * then 2, so each step waits for its own callback.
     */
    private int logins = 0;

    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    @Test
    public void start() throws Exception {
        // The server starts in its constructor; the finally block stops it even when a step
        // throws.
        LoginServer loginServer = new LoginServer();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            RunTimeActivity launcher = Robolectric.buildActivity(RunTimeActivity.class, launch).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
            print("launcher asks for " + Arrays.toString(request.requestedPermissions) + "; granted");
            shadowOf(launcher.getApplication()).grantPermissions(request.requestedPermissions);
            // The two results assume the request holds the two storage permissions, as
            // RunTimeActivityTest expects.
            launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            Intent next = shadowOf(launcher).getNextStartedActivity();
            print("launcher started " + next.getComponent().getClassName() + " and finished: " + launcher.isFinishing());
            // Built from the launcher's started intent, so the game starts as the launcher asked.
            AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();

            // From here on, the game engine's part.
            Wrapper.getDeveloperInfo().put("login_server_url", loginServer.url());
            // These listeners print whatever code and message reach the game for payment, share
            // and social results.
            IAPWrapper.setListener((adapter, code, msg) -> print("payment result " + code + " '" + msg + "'"));
            ShareWrapper.setListener((adapter, code, msg) -> print("share result " + code + " '" + msg + "'"));
            SocialWrapper.setListener((adapter, code, msg) -> print("social result " + code + " '" + msg + "'"));
            ShareOasgames share = new ShareOasgames(game);
            SocialOasgames social = new SocialOasgames(game);
            // Runs any work posted to the main looper before login begins.
            shadowOf(Looper.getMainLooper()).idle();

            OasgamesWrapper platform = OasgamesWrapper.getInstance();
            // One callback serves both logins; success and failure alike bump `logins`, so a
            // failed login still ends the wait.
            ILoginCallback login = new ILoginCallback() {
                @Override
                public void onSuccessed(int code, String data) {
                    print("login onSuccessed(" + code + ", " + data + ")");
                    logins++;
                }

                @Override
                public void onFailed(int code, String msg) {
                    print("login onFailed(" + code + ", " + msg + ")");
                    logins++;
                }
            };
            // initSDK receives the developer info, which now holds the login server URL.
            print("initSDK: " + platform.initSDK(game, Wrapper.getDeveloperInfo(), null, login));
            platform.userLogin(login);
            GameSession.idleUntil(() -> logins == 1);
            print("user id with prefix: " + platform.getUserIDWithPrefix());

            OASISPlatformInterface platformScreens = OASISPlatform.getOASISPlatformInterfaceImpl();
            print("the platform's screen switches to a Facebook account");
            // Operation "2" marks an account switch rather than a first login. The test then waits
            // for a second login callback.
            platformScreens.reloadGame(new UserInfo("2001", "fb-token", "facebook", "2"));
            GameSession.idleUntil(() -> logins == 2);
            print("user id with prefix: " + platform.getUserIDWithPrefix());
            print("the platform's payment screen reports a payment");
            // -1 is the success code of OASISPlatformInterface; the payment listener prints what
            // the game makes of it.
            platformScreens.paymentCallback("card", -1, "");

            Hashtable<String, String> link = new Hashtable<>();
            link.put("link", "https://game.example/invite");
            share.share(link);
            // share opened its screen for a result; its intent carries the shared link as
            // EXTRA_TEXT.
            ShadowActivity.IntentForResult shareScreen = shadowOf(game).getNextStartedActivityForResult();
            print("share screen opened for " + shareScreen.intent.getStringExtra(Intent.EXTRA_TEXT) + "; it posts");
            // RESULT_OK with a postId extra is what ShareDialog reads as a success with post id
            // post_1.
            shadowOf(game).receiveResult(shareScreen.intent, Activity.RESULT_OK, new Intent().putExtra("postId", "post_1"));

            FriendInfo me = new FriendInfo("2001", "Player", "https://game.example/me.png");
            // Must come before the social calls, because without a Facebook account the platform
            // reports failure (result 0).
            OASISPlatform.setFacebookAccount(me, new FriendInfo("2002", "Ann", "https://game.example/ann.png"),
                    new FriendInfo("2003", "Bob", "https://game.example/bob.png"));
            // The platform ignores the id asked for and answers from the account just set.
            social.fbGetFriendsInfo(me.id);
            social.fbGetMyInfo(me.id);
            print("inviteFriend returned " + social.inviteFriend(Collections.singletonMap("message", "Come and play")));
        } finally {
            loginServer.stop();
        }
    }
}
