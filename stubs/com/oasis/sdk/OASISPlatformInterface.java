package com.oasis.sdk;

import com.oasis.sdk.base.entity.FBPageInfo;
import com.oasis.sdk.base.entity.UserInfo;

/**
 * STAND-IN (see OASISPlatform): what the platform reports to the game. A result code of -1 is a
 * success.
 */
public interface OASISPlatformInterface {
    void quitApplication(int code, String message);

    void reloadGame(UserInfo userInfo);

    void paymentCallback(String paymentWay, int paymentCode, String message);

    void fbRequestCallback(int requestAction, int resultCode, String fbRequestId);

    void fbFriendsListCallback(int type, int resultCode, FBPageInfo fbPageInfo);

    void getExtendValue(String payment, String productName, String productPrice, String zoneId, OasisCallback callback);

    void connectCallbak(String code, int resultCode, String message);
}
