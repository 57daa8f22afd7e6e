package com.peltetra.framework;

/**
 * Outcome of a plugin call: a code with its data on success, a code with a message on failure.
 */
public interface ILoginCallback {
    void onSuccessed(int code, String data);

    void onFailed(int code, String msg);
}
