package com.peltetra.framework;

import org.json.JSONObject;

/**
 * The login data in the login server's rsdk_ret. toString gives rsdk_ret back as JSON, the form in
 * which the game receives it.
 */
public class LoginCallbackDataInfo {
    public final String pid;
    public final String pid_prefix;
    public final String user_type;
    public final String nickname;
    private final JSONObject rsdkRet;

    public LoginCallbackDataInfo(JSONObject rsdkRet) {
        this.rsdkRet = rsdkRet;
        pid = rsdkRet.optString("pid");
        pid_prefix = rsdkRet.optString("pid_prefix");
        user_type = rsdkRet.optString("user_type");
        nickname = rsdkRet.optString("nickname");
    }

    @Override
    public String toString() {
        return rsdkRet.toString();
    }
}
