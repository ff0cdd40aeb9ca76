package com.frank.www.base_library.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {
    private ProcessUtils() {

    }

    public static boolean isMainProcess(Context context) {
        String currentProcessName = getCurrentProcessName(context);
        return TextUtils.equals(currentProcessName, context.getPackageName());
    }

    public static boolean isPrivoLixProcess(Context context) {
        String currentProcessName = getCurrentProcessName(context);
        // Matches only the process declared with the ":privolix" suffix.
        return TextUtils.equals(currentProcessName, context.getPackageName() + ":privolix");
    }

    /**
     * Tries the API 28 call, then reflection, then the running-process list; the first non-empty
     * name wins.
     */
    public static String getCurrentProcessName(Context context) {
        String currentProcessNameByApplication = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(currentProcessNameByApplication)) {
            return currentProcessNameByApplication;
        }

        String currentProcessNameByActivityThread = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(currentProcessNameByActivityThread)) {
            return currentProcessNameByActivityThread;
        }

        return getCurrentProcessNameByActivityManager(context);
    }

    /**
     * Returns "" on null context, missing service, or when no entry has this pid.
     */
    private static String getCurrentProcessNameByActivityManager(Context context) {
        if (context == null) {
            return "";
        }

        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Application.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        }
        return "";
    }

    private static String getCurrentProcessNameByActivityThread() {
        String processName = "";
        try {
            @SuppressLint("PrivateApi")
            @SuppressWarnings("JavaReflectionMemberAccess")
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getCurrentProcessNameByApplication() {
        // Application.getProcessName exists only from API 28 (P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return "";
    }

}
