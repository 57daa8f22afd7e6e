package com.peltetra.framework;

/**
 * What the game hears from IAPWrapper, ShareWrapper and SocialWrapper: the plugin that reports
 * (null when none registered), its result code and message.
 */
public interface ResultListener {
    void onResult(Object adapter, int code, String msg);
}
