/*
 * The calls the game makes on a social plugin, with friend lists returned as a Vector of string
 * maps.
 */
package com.peltetra.framework;

import java.util.Map;
import java.util.Vector;

/**
 * A social plugin.
 */
public interface InterfaceSocial {
    String getPluginVersion();

    String getSDKVersion();

    void setDebugMode(boolean debug);

    String inviteFriend(Map<String, String> parameters);

    Vector<Map<String, String>> getFriends(Map<String, String> params);
}
