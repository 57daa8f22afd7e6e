package com.facebook;

/**
 * STAND-IN (see CallbackManager): the outcome of a Facebook screen.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
