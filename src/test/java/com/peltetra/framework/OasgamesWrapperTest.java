/*
 * Robolectric tests of the OASIS platform plugin as the game drives it: init reads the developer
 * settings, login trades the platform user's token at the test's login server, and the platform's
 * payment, connect and lifecycle reports reach the game. Tests call the platform's callbacks
 * directly on the interface object that init registers, as the platform would. A login finishes on
 * another thread, so nextLogin polls the main looper until the listener's next call is recorded.
 */
package com.peltetra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.login.LoginManager;
import com.oasis.sdk.OASISPlatform;
import com.oasis.sdk.OASISPlatformInterface;
import com.oasis.sdk.base.entity.UserInfo;

import loginserver.LoginServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OasgamesWrapperTest extends GameSession {
    private OasgamesWrapper wrapper() {
        return OasgamesWrapper.getInstance();
    }

    private OASISPlatformInterface initPlatform() {
        // Passes the same settings table in which startGame set the test server's address.
        wrapper().initSDK(activity, Wrapper.getDeveloperInfo(), null, callsRecorder);
        // Runs the posted init report, then clears it so that its "S0:" is not taken as a login
        // report.
        idle();
        calls.clear();
        return OASISPlatform.getOASISPlatformInterfaceImpl();
    }

    /** Waits for the next login report; the rsdk_ret of a success, or null for a failure. */
    private JSONObject nextLogin(String failure) throws Exception {
        // The entry at this index is the next report, even if more arrive while waiting.
        int before = calls.size();
        idleUntil(() -> calls.size() > before);
        String call = calls.get(before);
        if (failure != null) {
            assertEquals(failure, call);
            return null;
        }
        // A login success is code 2 with the rsdk_ret JSON as its data; substring(3) drops "S2:",
        // e.g. "S2:{\"pid\":\"u1\"}" gives {"pid":"u1"}.
        assertTrue(call, call.startsWith("S2:"));
        return new JSONObject(call.substring(3));
    }

    /**
     * Inits and logs in as the game does; the rsdk_ret that the game receives. The posted login
     * runs inside nextLogin, so its answer can't arrive before nextLogin counts the calls.
     */
    private JSONObject logIn() throws Exception {
        initPlatform();
        wrapper().userLogin(callsRecorder);
        return nextLogin(null);
    }

    @Test
    public void initReadsTheDeveloperSettingsAndReportsSuccess() {
        wrapper().initSDK(activity, Wrapper.getDeveloperInfo(), null, callsRecorder);
        idle();
        // onSuccessed(0, "") is recorded as "S0:".
        assertEquals(Arrays.asList("S0:"), calls);
        assertEquals(5, wrapper().getMenuLocation());
        assertTrue(wrapper().isAnalyticsLogin());
        assertTrue(wrapper().isAnalyticsPay());
        assertFalse(OASISPlatform.isLoginStyleForVK());
    }

    @Test
    public void loginExchangesThePlatformTokenForTheGameUser() throws Exception {
        JSONObject data = logIn();
        UserInfo user = OASISPlatform.getUserInfo();
        // A first login carries custom_data "0"; an account switch gives "1", as
        // accountSwitchLogsOutOfFacebookAndIsFlaggedOnce shows.
        assertEquals("0", data.getString("custom_data"));
        assertEquals(user.uid, data.getString("pid"));
        // The prefixed ID is "oasgames_" before the uid, e.g. uid "u1" gives "oasgames_u1".
        assertEquals("oasgames_" + user.uid, wrapper().getUserIDWithPrefix());
        assertEquals("1", wrapper().getLoginUserType());
        assertEquals(data.getString("nickname"), wrapper().getFacebookUserId());
        assertTrue(wrapper().isLogined());
    }

    @Test
    public void loginAtStartExchangesTheCachedPlatformUser() throws Exception {
        logIn();
        UserInfo user = OASISPlatform.getUserInfo();
        // The plugin singleton is dropped while the platform keeps its user, so the second logIn
        // exchanges the same uid with no new platform login.
        newPlugin();
        assertEquals(user.uid, logIn().getString("pid"));
    }

    @Test
    public void refusedOrUnreachableLoginFails() throws Exception {
        logIn();
        OASISPlatformInterface platform = OASISPlatform.getOASISPlatformInterfaceImpl();

        // An empty token is refused by the test server and reported as code 5 with "error"; a
        // server that can't be reached gives the other message below.
        platform.reloadGame(new UserInfo("u1", "", "oas", "1"));
        nextLogin("F5:getAccessToken error");
        assertFalse(wrapper().isLogined());

        // Starting then stopping a server gives an address where nothing listens, so the post
        // fails.
        LoginServer closed = new LoginServer();
        closed.stop();
        Wrapper.getDeveloperInfo().put("login_server_url", closed.url());
        // The token is not empty this time, so the closed server alone causes the failure.
        platform.reloadGame(new UserInfo("u1", "t1", "oas", "1"));
        nextLogin("F5:getAccessToken onError");
    }

    @Test
    public void onlyAnOkAnswerWithRsdkRetIsALogin() {
        // Four cases: ok with rsdk_ret; another status; ok without rsdk_ret; a body that is not
        // JSON.
        assertNotNull(UserWrapper.handlerLoginDataFromServer("{\"status\":\"ok\",\"rsdk_ret\":{\"pid\":\"1\"}}"));
        assertNull(UserWrapper.handlerLoginDataFromServer("{\"status\":\"fail\",\"rsdk_ret\":{\"pid\":\"1\"}}"));
        assertNull(UserWrapper.handlerLoginDataFromServer("{\"status\":\"ok\"}"));
        assertNull(UserWrapper.handlerLoginDataFromServer("<html>busy</html>"));
    }

    @Test
    public void accountSwitchLogsOutOfFacebookAndIsFlaggedOnce() throws Exception {
        logIn();
        OASISPlatformInterface platform = OASISPlatform.getOASISPlatformInterfaceImpl();
        // Logged into Facebook first, so the check after the switch shows that the switch logged
        // out.
        LoginManager.getInstance().logIn();

        platform.reloadGame(new UserInfo("fb1", "t2", "facebook", "2"));
        // Checked before any idling, so the Facebook logout happens within the reloadGame call
        // itself.
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals("1", nextLogin(null).getString("custom_data"));
        assertEquals("fb1", wrapper().getUserID());
        assertEquals("2", wrapper().getLoginUserType());

        // The same user again, so the switch flag "1" is not repeated.
        platform.reloadGame(new UserInfo("fb1", "t3", "facebook", "1"));
        assertEquals("0", nextLogin(null).getString("custom_data"));
    }

    @Test
    public void paymentResultsReachTheGame() {
        OASISPlatformInterface platform = initPlatform();
        // The expected list traces the mapping: -1 gives "0:" with no message, 0, 1 and 11 give
        // code 1 with their message, 2 gives "2:", and 7 reports nothing.
        for (int code : new int[]{-1, 0, 1, 11, 2, 7}) {
            platform.paymentCallback("card", code, "m" + code);
        }
        assertEquals(Arrays.asList("0:", "1:m0", "1:m1", "1:m11", "2:"), results);
    }

    @Test
    public void extendValueIsPlatform() {
        List<String> answers = new ArrayList<>();
        // The answer arrives with no idling, inside the getExtendValue call.
        initPlatform().getExtendValue("card", "gold", "0.99", "1", answers::add);
        assertEquals(Arrays.asList("platform"), answers);
    }

    @Test
    public void onlyASuccessfulConnectSetsTheAssociatedAccount() {
        OASISPlatformInterface platform = initPlatform();
        // For connect, code -1 is the success that sets associatedAccount; code 0 leaves it as it
        // was, empty at first and unchanged after a success.
        platform.connectCallbak("c", 0, "no");
        assertEquals("", wrapper().associatedAccount);
        platform.connectCallbak("c", -1, "ok");
        String connected = wrapper().associatedAccount;
        assertFalse(connected.isEmpty());
        platform.connectCallbak("c", 0, "no");
        assertEquals(connected, wrapper().associatedAccount);
    }

    @Test
    public void gameScreenLifecycleReachesPlatformTracking() {
        initPlatform();
        // The expected list holds no start or resume from the screen's setup, only "create" and
        // the steps driven here, with restart bringing start before resume.
        screen.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("create", "pause", "stop", "restart", "start", "resume", "pause", "stop", "destroy"),
                OASISPlatform.getActivityStates());
    }

    @Test
    public void networkReachableFollowsTheActiveNetwork() {
        assertTrue(wrapper().networkReachable(activity));
        // No active network makes networkReachable false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(wrapper().networkReachable(activity));
    }
}
