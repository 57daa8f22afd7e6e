package com.peltetra.framework;

/**
 * A user (login) plugin; OasgamesWrapper.initSDK keeps it as the user adapter.
 */
public interface InterfaceUser {
}
