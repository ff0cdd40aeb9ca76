// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, served but needs its native library and Tencent servers): the SDK entry point.
// There is no server: init "connects" at once, login takes the given user, and group messages are kept in memory
// by V2TIMMessageManager for this process. Callbacks arrive on the main thread, as with the real SDK.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String loginUser;

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    void post(Runnable r) {
        main.post(r);
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        initialized = true;
        if (listener != null) {
            post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    public void unInitSDK() {
        initialized = false;
        loginUser = null;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        post(() -> {
            if (!initialized) {
                callback.onError(6013, "sdk not initialized");
                return;
            }
            loginUser = userID;
            callback.onSuccess();
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = MESSAGE_MANAGER.createTextMessage(text);
        return MESSAGE_MANAGER.deliver(message, groupID, callback);
    }
}
