package com.peltetra.framework;

/**
 * Hands payment results to the listener that the game set.
 */
public class IAPWrapper {
    private static ResultListener sListener = null;

    public static void setListener(ResultListener listener) {
        sListener = listener;
    }

    /**
     * adapter is the plugin that reports, and may be null.
     */
    public static void onPayResult(InterfaceIAP adapter, int code, String msg) {
        if (sListener != null) {
            sListener.onResult(adapter, code, msg);
        }
    }
}
