/*
 * Share plugin that passes sharing to FacebookWrapper and reports every result to the framework
 * through ShareWrapper. The constructor stores the Activity and registers this object with
 * OasgamesWrapper as the share adapter, so that facebook request callbacks reach it. It then
 * initialises FacebookWrapper with the developer info, so the context passed in must be an
 * Activity. The static fields hold the most recently constructed instance, and actionResult
 * reports through it.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ShareOasgames implements InterfaceShare {
    private static Activity mActivity = null;
    private static InterfaceShare mShareInterface = null;
    private static boolean mDebug = false;

    public ShareOasgames(Context context) {
        mActivity = (Activity) context;
        mShareInterface = this;
        OasgamesWrapper.getInstance().setmShareAdapter(this);
        //需要初始化facebook
        this.configDeveloperInfo(Wrapper.getDeveloperInfo());
    }

    /**
     * 配置扩展参数
     *
     * @param devInfo
     */
    private void configDeveloperInfo(Hashtable<String, String> devInfo) {
        // Init outcomes are reported as share results: success as 0 with the data, failure as 1
        // with the message. A false return from initSDK also reports 1.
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
            actionResult(1, "Facebook323Wrapper.initSDK false");
        }
    }

    /**
     * 回调分享结果
     *
     * @param type
     * @param msg
     */
    public static void actionResult(int type, String msg) {
        System.out.println("actionResult code=" + type + " msg=" + msg);
        ShareWrapper.onShareResult(mShareInterface, type, msg);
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
        // getMethods also lists inherited public methods such as toString, so those names count as
        // supported too.
        Method[] methodArr = ShareOasgames.class.getMethods();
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
     * SDK 分享接口
     *
     * @param cpInfo 分享的相关参数
     */
    @Override
    public void share(final Hashtable<String, String> cpInfo) {
        System.out.println("facebook share-->" + cpInfo);
        // The checks run in order, and each failure gives result 1: an uninitialised
        // FacebookWrapper fails before the network is tested. Otherwise the result codes from
        // FacebookWrapper pass through unchanged.
        if (!FacebookWrapper.isInited()) {
            ShareWrapper.onShareResult(this, 1, "inited fialed!");
        } else if (!FacebookWrapper.networkReachable(mActivity)) {
            ShareWrapper.onShareResult(this, 1, "Network not available!");
        } else {
            FacebookWrapper.share(mActivity, cpInfo, new ILoginCallback() {
                @Override
                public void onSuccessed(int requestCode, String data) {
                    ShareWrapper.onShareResult(ShareOasgames.this, requestCode, data);
                }

                @Override
                public void onFailed(int requestCode, String msg) {
                    ShareWrapper.onShareResult(ShareOasgames.this, requestCode, msg);
                }
            });
        }
    }

    /**
     * 获取插件ID
     *
     * @return
     */
    @Override
    public String getPluginId() {
        return OasgamesWrapper.getInstance().getPluginId();
    }
}
