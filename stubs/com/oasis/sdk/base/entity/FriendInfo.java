package com.oasis.sdk.base.entity;

/**
 * STAND-IN (see com.oasis.sdk.OASISPlatform): one Facebook user.
 */
public class FriendInfo {
    public String id;
    public String name;
    public String picture;

    public FriendInfo(String id, String name, String picture) {
        this.id = id;
        this.name = name;
        this.picture = picture;
    }
}
