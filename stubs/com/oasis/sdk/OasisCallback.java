package com.oasis.sdk;

/**
 * STAND-IN (see OASISPlatform): the game's answer to a platform question.
 */
public interface OasisCallback {
    void success(String result);
}
