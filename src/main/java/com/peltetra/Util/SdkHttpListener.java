package com.peltetra.Util;

/**
 * Answer of an HTTP request made for a plugin: the response body, or onError when the server could
 * not be reached.
 */
public interface SdkHttpListener {
    void onResponse(String value);

    void onError();
}
