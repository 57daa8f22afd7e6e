package com.peltetra.framework;

/**
 * A payment plugin; OasgamesWrapper.initSDK keeps it as the adapter that payment results name.
 */
public interface InterfaceIAP {
}
