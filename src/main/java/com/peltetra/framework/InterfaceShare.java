/*
 * The calls the game makes on a share plugin; share's cpInfo carries the "link" to share.
 */
package com.peltetra.framework;

import java.util.Hashtable;

/**
 * A share plugin.
 */
public interface InterfaceShare {
    String getPluginVersion();

    String getSDKVersion();

    void setDebugMode(boolean debug);

    void share(Hashtable<String, String> cpInfo);

    String getPluginId();
}
