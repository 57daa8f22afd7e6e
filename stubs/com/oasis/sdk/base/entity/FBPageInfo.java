package com.oasis.sdk.base.entity;

import java.util.List;

/**
 * STAND-IN (see com.oasis.sdk.OASISPlatform): one page of Facebook users.
 */
public class FBPageInfo {
    public List<FriendInfo> data;
}
