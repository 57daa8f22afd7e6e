package com.oasis.sdk.base.entity;

/**
 * STAND-IN (see com.oasis.sdk.OASISPlatform): a platform user as a login or an account switch
 * reports it. Operation "1" is a login; any other is a switch.
 */
public class UserInfo {
    public String uid;
    public String token;
    public String platform;
    private final String operation;

    public UserInfo(String uid, String token, String platform, String operation) {
        this.uid = uid;
        this.token = token;
        this.platform = platform;
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }
}
