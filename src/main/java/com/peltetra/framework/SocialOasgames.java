/*
 * Social plugin whose calls go to FacebookWrapper and whose outcomes reach the framework through
 * SocialWrapper. The constructor must receive an Activity, which it keeps in a static field shared
 * by all instances together with the latest instance, and actionResult reports through that
 * instance. Registration with OasgamesWrapper comes before FacebookWrapper is initialised, so the
 * adapter is already in place when init results are reported.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Social plugin backed by FacebookWrapper. Like the share plugin, it registers with OasgamesWrapper
 * so that OASIS friends-list callbacks report social results through it.
 */
public class SocialOasgames implements InterfaceSocial{
    private static Activity mActivity = null;
    private static InterfaceSocial mSocialInterface = null;
    private static boolean mDebug = false;

    public SocialOasgames(Context context) {
        mActivity = (Activity) context;
        mSocialInterface = this;
        OasgamesWrapper.getInstance().setmSocialAdapter(this);
        //需要初始化facebook
        this.configDeveloperInfo(Wrapper.getDeveloperInfo());
    }

    /**
     * 配置扩展参数
     *
     * @param devInfo
     */
    private void configDeveloperInfo(Hashtable<String, String> devInfo) {
        // As in the share plugin, init success reports 0 with the data and failure reports 1, but
        // here through SocialWrapper.
        ILoginCallback listener = new ILoginCallback() {
            @Override
            public void onSuccessed(int code, String data) {
                actionResult(0, data);
            }

            @Override
            public void onFailed(int code, String msg) {
                actionResult(1, msg);
            }
        };
        boolean isSuccess = FacebookWrapper.initSDK(mActivity, devInfo, listener);
        if (!isSuccess) {
            actionResult(1, "initSDK false");
        }
    }

    /**
     * 回调社交结果
     *
     * @param type
     * @param msg
     */
    public static void actionResult(int type, String msg) {
        System.out.println("actionResult code=" + type + " msg=" + msg);
        SocialWrapper.onSocialResult(mSocialInterface, type, msg);
    }

    @Override
    public String getPluginVersion() {
        return OasgamesWrapper.getInstance().getPluginVersion();
    }

    @Override
    public String getSDKVersion() {
        return OasgamesWrapper.getInstance().getSDKVersion();
    }

    /**
     * 通过反射判断本类是否有该名称的公开方法
     *
     * @param functionName
     * @return
     */
    public boolean isSupportFunction(String functionName) {
        // getMethods lists inherited public methods as well, and the empty methods below such as
        // signIn also count as supported.
        Method[] methodArr = SocialOasgames.class.getMethods();
        for (int i = 0; i < methodArr.length; i++) {
            if (methodArr[i].getName().equals(functionName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置是否是调试模式
     *
     * @param debug true or false
     */
    @Override
    public void setDebugMode(boolean debug) {
        mDebug = debug;
        FacebookWrapper.setDebugMode(mDebug);
    }

    /**
     * signIn through showAchievements have empty bodies, so calling them does nothing.
     */
    public void signIn() {
    }

    public void signOut() {
    }

    public void submitScore(String leaderboardId, long score) {
    }

    public void showLeaderboard(String leaderboardId) {
    }

    public void unlockAchievement(Hashtable<String, String> achievementInfo) {
    }

    public void showAchievements() {
    }

    @Override
    public String inviteFriend(Map<String, String> parameters) {
        // Returns null whatever FacebookWrapper does, so the outcome of the invite is not in the
        // return value.
        FacebookWrapper.inviteFriends(parameters);
        return null;
    }

    @Override
    public Vector<Map<String, String>> getFriends(Map<String, String> params) {
        // Always returns null; this method does not fetch a friend list.
        return null;
    }

    public String getPluginId() {
        return OasgamesWrapper.getInstance().getPluginId();
    }

    /**
     * 获取Facebook好友信息
     */
    public void fbGetFriendsInfo(String fid) {
        // Only starts the lookup in FacebookWrapper; the caller gets nothing back from this
        // method.
        FacebookWrapper.getFriendsInfo(fid);
    }

    /**
     * 获取Facebook账号信息
     */
    public void fbGetMyInfo(String id) {
        FacebookWrapper.getMyinfo(id);
    }
}
