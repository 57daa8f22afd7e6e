package com.peltetra.framework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oasis.sdk.OASISPlatform;

import loginserver.LoginServer;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test starts on a new game screen, with a fresh platform singleton and stand-ins (their
 * static state outlives a test under Robolectric) and a login server of its own. What the game
 * hears is recorded as "code:message": the wrappers' results in results (and who reported them in
 * adapters), a login or init listener's in calls ("S" for onSuccessed, "F" for onFailed, marked
 * when heard off the main thread).
 */
public abstract class GameSession {
    protected final List<String> results = new ArrayList<>();
    protected final List<Object> adapters = new ArrayList<>();
    protected final List<String> calls = new ArrayList<>();
    protected final ILoginCallback callsRecorder = new ILoginCallback() {
        @Override
        public void onSuccessed(int code, String data) {
            record("S" + code + ":" + data);
        }

        @Override
        public void onFailed(int code, String msg) {
            record("F" + code + ":" + msg);
        }

        private void record(String call) {
            calls.add(Looper.myLooper() == Looper.getMainLooper() ? call : "off the main thread: " + call);
        }
    };
    protected LoginServer loginServer;
    protected ActivityController<AppActivity> screen;
    protected AppActivity activity;

    @Before
    public void startGame() throws Exception {
        newPlugin();
        OASISPlatform.destroy(null);
        OASISPlatform.setFacebookAccount(null);
        screen = Robolectric.buildActivity(AppActivity.class).setup();
        activity = screen.get();
        loginServer = new LoginServer();
        Wrapper.getDeveloperInfo().put("login_server_url", loginServer.url());
        ResultListener recorder = (adapter, code, msg) -> {
            adapters.add(adapter);
            results.add(code + ":" + msg);
        };
        IAPWrapper.setListener(recorder);
        ShareWrapper.setListener(recorder);
        SocialWrapper.setListener(recorder);
    }

    @After
    public void stopServer() {
        loginServer.stop();
    }

    /** Drops the platform plugin, as when the game starts again; the platform keeps its user. */
    protected static void newPlugin() throws Exception {
        Field instance = OasgamesWrapper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, as a login server's answer arrives from
     * another thread.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }
}
