/*
 * Login runs in three steps: getAccessTokenInfo builds the token form, getAccessToken posts it on
 * a worker thread and hands the raw answer back on the main thread, and handlerLoginDataFromServer
 * reads that answer. The server address is looked up in Wrapper.getDeveloperInfo each time a post
 * starts, so a changed login_server_url applies from the next login on.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import com.peltetra.Util.SdkHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * The framework's part of a login: the token form, its post to the login server named by the
 * developer settings' login_server_url, and the reading of the server's answer.
 */
public class UserWrapper {
    private static final String LOG_TAG = "UserWrapper";

    public static Hashtable<String, String> getAccessTokenInfo(String sdkserverName, String token,
            String refreshToken, String pid, String nickname, String userType, String customData,
            String loginTime, String sign, String platformSdkData, String ext1, String ext2, String ext3) {
        // Each argument becomes one form field under the key shown; Hashtable throws
        // NullPointerException on a null value, so every argument must be non-null, with "" for an
        // empty field.
        Hashtable<String, String> info = new Hashtable<>();
        info.put("sdkserver_name", sdkserverName);
        info.put("token", token);
        info.put("refresh_token", refreshToken);
        info.put("pid", pid);
        info.put("nickname", nickname);
        info.put("user_type", userType);
        info.put("custom_data", customData);
        info.put("login_time", loginTime);
        info.put("sign", sign);
        info.put("platform_sdk_data", platformSdkData);
        info.put("ext1", ext1);
        info.put("ext2", ext2);
        info.put("ext3", ext3);
        return info;
    }

    /**
     * Posts the form on a thread of its own. The answer, or onError when the server can't be
     * reached or answers with an HTTP error, is handed to the listener on the main thread.
     */
    public static void getAccessToken(Context context, final Hashtable<String, String> info, final SdkHttpListener listener) {
        // A worker thread is needed because Android refuses network calls on the main thread; each
        // call starts a new thread, so two logins in flight may answer in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    // A missing login_server_url gives new URL(null), whose MalformedURLException
                    // is an IOException, so it also ends in onError.
                    answer = post(Wrapper.getDeveloperInfo().get("login_server_url"), info);
                } catch (IOException e) {
                    Log.e(LOG_TAG, "getAccessToken failed", e);
                }
                // The inner Runnable can only capture an effectively final variable, and answer is
                // assigned twice.
                final String value = answer;
                PluginWrapper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // null only means post threw; an empty body "" still goes to onResponse.
                        if (value == null) {
                            listener.onError();
                        } else {
                            listener.onResponse(value);
                        }
                    }
                });
            }
        }).start();
    }

    private static String post(String address, Hashtable<String, String> form) throws IOException {
        // Builds key=value pairs joined by '&', each side URL-encoded as UTF-8, e.g. pid "u 1"
        // becomes "pid=u+1"; Hashtable gives no fixed order, so field order may vary.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // With output enabled HttpURLConnection sends the request as a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the output stream finishes the body before the response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // getInputStream throws IOException on a 4xx or 5xx status, which is how an HTTP error
            // becomes onError.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads 4096-byte chunks until read returns -1, keeping the whole body in memory.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return answer.toString("UTF-8");
            }
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
    }

    /**
     * The login data when the answer's status is "ok" and it holds rsdk_ret; null otherwise.
     */
    public static LoginCallbackDataInfo handlerLoginDataFromServer(String value) {
        try {
            JSONObject answer = new JSONObject(value);
            // optString gives "" for a missing status, so only the exact lowercase "ok" passes; a
            // rsdk_ret that is not an object makes getJSONObject throw, which ends in null below.
            if ("ok".equals(answer.optString("status")) && answer.has("rsdk_ret")) {
                return new LoginCallbackDataInfo(answer.getJSONObject("rsdk_ret"));
            }
        } catch (JSONException e) {
            // A body that is not JSON, such as an HTML page, lands here and yields null.
            Log.e(LOG_TAG, "not a login answer: " + value, e);
        }
        return null;
    }
}
