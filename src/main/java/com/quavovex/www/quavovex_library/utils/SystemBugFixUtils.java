package com.quavovex.www.quavovex_library.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.frank.www.base_library.utils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Workarounds for Android 8.0 (API 26), where a translucent or floating activity that requests a
 * fixed orientation throws.
 */
public final class SystemBugFixUtils {

    public static final String TAG = "SystemBugFixUtils";

    public static final class FixOREO {

        /**
         * Android 8.0 上半透明且预设为固定方向的Activity, 将其预设方向重置为跟随下层Activity
         *
         * @param activity
         */
        public static void fixPresetFixedOrientationBug(Activity activity) {
            // Only acts on API 26 and on translucent or floating activities. A fixed preset
            // orientation is rewritten to BEHIND, and any other orientation is left as it is.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity)) {
                int orientation = getPresetOrientation(activity);
                if (!isFixedOrientation(orientation)) {
                    return;
                }
                boolean result = setPresetOrientationToBehind(activity);
                LogUtils.w(TAG, "[fixPresetFixedOrientationBug]" + activity + "want set preset orientation to " + orientation + "on oreo, reset to behind " + (result ? "success" : "failed"));
            }
        }

        /**
         * Android 8.0 上半透明Activity请求固定方向时, 改为返回跟随下层Activity的方向
         *
         * @param activity
         */
        public static int fixFixedOrientationBug(Activity activity, int oreo) {
            // Meant to wrap a requested orientation. Any fixed value becomes BEHIND on API 26 for
            // translucent activities, and everything else passes through unchanged.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity) && isFixedOrientation(oreo)) {
                LogUtils.w(TAG, "[fixFixedOrientationBug]" + activity + "want set orientation to " + oreo + "on oreo, reset to behind.");
                return ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            }
            return oreo;
        }

        private static boolean isFixedOrientation(int oreo) {
            return isFixedOrientationLandscape(oreo) || isFixedOrientationPortrait(oreo);
        }

        private static boolean isFixedOrientationLandscape(int oreo) {
            return oreo == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    oreo == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                    oreo == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                    oreo == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        }

        private static boolean isFixedOrientationPortrait(int oreo) {
            return oreo == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                    oreo == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                    oreo == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ||
                    oreo == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
        }

        /**
         * Reads screenOrientation from the private mActivityInfo field by reflection. If that
         * fails it falls back to PORTRAIT, which counts as fixed, so the reset is then still
         * attempted.
         */
        private static int getPresetOrientation(Activity activity) {
            int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            try {
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo o = (ActivityInfo) field.get(activity);
                orientation = o.screenOrientation;
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
            return orientation;
        }

        /**
         * Changes the activity's own ActivityInfo in place by reflection. Returns false when the
         * field cannot be reached.
         */
        private static boolean setPresetOrientationToBehind(Activity activity) {
            try {
                Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
                activityInfoField.setAccessible(true);

                Object o = activityInfoField.get(activity);
                ((ActivityInfo) o).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
            return false;
        }


        /**
         * Reads the internal Window styleable array and calls the hidden
         * ActivityInfo.isTranslucentOrFloating by reflection. Any reflection failure is reported
         * and treated as not translucent, so the fix is skipped.
         */
        private static boolean isTranslucentOrFloating(Activity activity) {
            boolean isTranslucentOrFloating = false;

            try {
                int[] styleableArray = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
                TypedArray array = activity.obtainStyledAttributes(styleableArray);
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                isTranslucentOrFloating = (boolean) method.invoke(null, array);
                // The TypedArray is recycled only on success. If the call throws, it is left for
                // the garbage collector.
                array.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
            return isTranslucentOrFloating;
        }
    }

}
