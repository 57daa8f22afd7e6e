/*
 * Robolectric tests of the Facebook share and social plugins: building a plugin inits Facebook and
 * reports that as a share result, a share opens Facebook's share screen whose result comes back
 * through the game screen, and the platform's request, friends and my-info reports reach the
 * recorded results. settled idles away the init report first, so each test's checks see only what
 * the test triggers.
 */
package com.peltetra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.oasis.sdk.OASISPlatform;
import com.oasis.sdk.OASISPlatformInterface;
import com.oasis.sdk.base.entity.FriendInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class ShareAndSocialTest extends GameSession {
    /**
     * Only compared with the share screen's text; nothing fetches it.
     */
    private static final String LINK = "https://game.example/invite";

    /** A plugin once its Facebook init has been reported, with the record cleared. */
    private <T> T settled(T plugin) {
        // Runs the posted init report before the clear; otherwise its "0:" would show up in the
        // test's results.
        idle();
        results.clear();
        adapters.clear();
        return plugin;
    }

    private Hashtable<String, String> link() {
        Hashtable<String, String> info = new Hashtable<>();
        info.put("link", LINK);
        return info;
    }

    @Test
    public void facebookInitIsReportedAsAShareResult() {
        new ShareOasgames(activity);
        idle();
        // The Facebook init is reported as code 0 with an empty message.
        assertEquals(Arrays.asList("0:"), results);
    }

    @Test
    public void shareWithoutNetworkFails() {
        ShareOasgames plugin = settled(new ShareOasgames(activity));
        // With no active network the share fails at once with code 1, and no share screen is
        // started.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        plugin.share(link());
        assertEquals(Arrays.asList("1:Network not available!"), results);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void shareScreenResultComesBackThroughTheGameScreen() {
        ShareOasgames plugin = settled(new ShareOasgames(activity));
        plugin.share(link());
        // Robolectric records the share screen as an activity started for a result, with the link
        // as its EXTRA_TEXT.
        ShadowActivity.IntentForResult shareScreen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LINK, shareScreen.intent.getStringExtra(Intent.EXTRA_TEXT));
        // The result goes to AppActivity.onActivityResult, whose forward reaches the Facebook
        // callback and gives "0:post_1".
        shadowOf(activity).receiveResult(shareScreen.intent, Activity.RESULT_OK, new Intent().putExtra("postId", "post_1"));

        plugin.share(link());
        shareScreen = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled screen with no data reaches onCancel, giving "1:share cancelled".
        shadowOf(activity).receiveResult(shareScreen.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("0:post_1", "1:share cancelled"), results);
    }

    @Test
    public void platformShareRequestReportIsAShareResult() {
        ShareOasgames plugin = settled(new ShareOasgames(activity));
        OASISPlatformInterface platform = OASISPlatform.getOASISPlatformInterfaceImpl();
        // Action 0 is a share: resultCode -1 gives "0:", 0 gives "1:", neither with its message;
        // action 1, an invite, reports nothing here.
        platform.fbRequestCallback(0, -1, "r1");
        platform.fbRequestCallback(0, 0, null);
        platform.fbRequestCallback(1, -1, "r2");
        assertEquals(Arrays.asList("0:", "1:"), results);
        assertEquals(Arrays.asList(plugin, plugin), adapters);
    }

    @Test
    public void friendsAndMyInfoReachTheGame() throws Exception {
        SocialOasgames plugin = settled(new SocialOasgames(activity));
        // startGame cleared the Facebook account, so getting friends fails with code 1.
        plugin.fbGetFriendsInfo("me");
        assertEquals(Arrays.asList("1:get friends fail"), results);
        assertEquals(Arrays.asList(plugin), adapters);
        results.clear();

        FriendInfo me = new FriendInfo("10", "Me", "me.png");
        // The first FriendInfo is the account itself, the other two its friends.
        OASISPlatform.setFacebookAccount(me, new FriendInfo("11", "Ann", "ann.png"), new FriendInfo("12", "Bob", "bob.png"));
        plugin.fbGetFriendsInfo("me");
        plugin.fbGetMyInfo("me");
        // Code 26 precedes a JSON array; substring(3) drops "26:", and each entry holds id, name
        // and picture, while my info is a one-element array of the account.
        assertTrue(results.get(0).startsWith("26:"));
        JSONArray friends = new JSONArray(results.get(0).substring(3));
        assertEquals(2, friends.length());
        assertEquals("12", friends.getJSONObject(1).getString("id"));
        assertEquals("Bob", friends.getJSONObject(1).getString("name"));
        assertEquals("bob.png", friends.getJSONObject(1).getString("picture"));
        assertEquals("26:[{\"id\":\"10\",\"name\":\"Me\",\"picture\":\"me.png\"}]", results.get(1));
    }

    @Test
    public void inviteSendsAFacebookRequestThatIsOnlyLogged() {
        SocialOasgames plugin = settled(new SocialOasgames(activity));
        OASISPlatform.setFacebookAccount(new FriendInfo("10", "Me", "me.png"));
        // inviteFriend returns null; the platform's report of action 1 with resultCode -1 is only
        // logged under the "OasgamesWrapper" tag and never reaches results.
        assertNull(plugin.inviteFriend(Collections.singletonMap("message", "Join me")));
        assertTrue(ShadowLog.getLogsForTag("OasgamesWrapper").stream()
                .anyMatch(log -> log.msg.equals("动作：1   resultCode：-1")));
        assertEquals(Collections.emptyList(), results);
    }

    @Test
    public void supportedFunctionsAreThePluginsPublicMethods() {
        ShareOasgames plugin = settled(new ShareOasgames(activity));
        // A name that matches a plugin method is supported; an unknown name is not.
        assertTrue(plugin.isSupportFunction("share"));
        assertFalse(plugin.isSupportFunction("unknownFunction"));
    }
}
