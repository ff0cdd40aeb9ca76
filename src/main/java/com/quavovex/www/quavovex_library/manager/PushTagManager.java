package com.quavovex.www.quavovex_library.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.JpushUtils;
import com.frank.www.base_library.application.BaseApplication;

import java.util.HashSet;
import java.util.Set;

public class PushTagManager {
    /**
     * Runs 4 s later on the main thread, marking the user as logged in and removing the saved
     * not-logged-in tag with sequence number 2000.
     */
    public static void removePushUnregisterTagAfterLogin() {
        //调用推送SDK删除未登录标签
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            SharedStatusUtils.setIsHaveLoggedIn(true);
            String pushUnregisterTag = SharedStatusUtils.getPushUnregisterTag();
            if (!TextUtils.isEmpty(pushUnregisterTag)) {
                Set<String> tags = new HashSet<>();
                tags.add(pushUnregisterTag);
                JPushInterface.deleteTags(BaseApplication.getContext(), 2000, tags);
            }
        }, 4000l);
    }

    /**
     * Logged-out users get an extra "<tag>_unregister" tag, which is saved so it can be removed
     * after login.
     */
    public static void updatePushTag(Set<String> tags, String tag) {
        //调用推送SDK更新标签

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Context context = BaseApplication.getContext();
            if (SharedStatusUtils.getIsHaveLoggedIn()) {
                JpushUtils.setAlertTags(JpushUtils.TagType.SET, context, tags);
            } else {
                String pushUnregisterTag = tag + "_" + "unregister";

                // Changes the caller's set in place, so the set must be mutable.
                tags.add(pushUnregisterTag);
                JpushUtils.setAlertTags(JpushUtils.TagType.SET, context, tags);
                SharedStatusUtils.setPushUnregisterTag(pushUnregisterTag);
            }
        }, 4000l);
    }
}
