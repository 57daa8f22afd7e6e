package com.peltetra.framework;

/**
 * Hands social results to the listener that the game set.
 */
public class SocialWrapper {
    private static ResultListener sListener = null;

    public static void setListener(ResultListener listener) {
        sListener = listener;
    }

    /**
     * adapter is the plugin that reports, and may be null.
     */
    public static void onSocialResult(InterfaceSocial adapter, int code, String msg) {
        if (sListener != null) {
            sListener.onResult(adapter, code, msg);
        }
    }
}
