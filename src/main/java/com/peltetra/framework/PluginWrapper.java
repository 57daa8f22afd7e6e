package com.peltetra.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * The framework's hold on the game Activity: its context, the main thread, and the forwards of its
 * lifecycle to the IActivityCallback that a plugin registered.
 */
public class PluginWrapper {
    private static Context sContext = null;
    private static IActivityCallback sActivityCallback = null;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Posts the runnable to the main looper, so it runs after the caller returns.
     */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * One callback is kept; a later registration replaces the earlier one.
     */
    public static void setActivityCallback(IActivityCallback callback) {
        sActivityCallback = callback;
    }

    public static void onStart() {
        if (sActivityCallback != null) {
            sActivityCallback.onStart();
        }
    }

    public static void onRestart() {
        if (sActivityCallback != null) {
            sActivityCallback.onRestart();
        }
    }

    public static void onResume() {
        if (sActivityCallback != null) {
            sActivityCallback.onResume();
        }
    }

    public static void onPause() {
        if (sActivityCallback != null) {
            sActivityCallback.onPause();
        }
    }

    public static void onStop() {
        if (sActivityCallback != null) {
            sActivityCallback.onStop();
        }
    }

    public static void onDestroy() {
        if (sActivityCallback != null) {
            sActivityCallback.onDestroy();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sActivityCallback != null) {
            sActivityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
