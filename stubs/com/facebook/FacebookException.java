package com.facebook;

/**
 * STAND-IN (see CallbackManager): a failed Facebook call.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
