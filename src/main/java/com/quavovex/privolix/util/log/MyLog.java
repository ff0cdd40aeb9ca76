package com.quavovex.privolix.util.log;

import android.util.Log;

import java.util.Arrays;

public final class MyLog {


    /**
     * Off by default; every method below is a no-op until setCanLog(true).
     */
    public static boolean sCanLog = false;


    public static void d(String tag, Object... objects) {
        if (sCanLog) {
            ThreadInfo info = new ThreadInfo();

            // Line number is from the caller of d, via ThreadInfo's fixed stack depth.
            Log.d(tag , "#" + info.getLineNumber() + " --> " + Arrays.toString(objects));
        }
    }


    public static void e(String tag, Object... objects) {
        if (sCanLog) {
            ThreadInfo info = new ThreadInfo();
            String className = info.getClassName();
            String methodName = info.getMethodName();

            Log.d(tag, className + "." + methodName + "()");
            Log.e(tag, "#" + info.getLineNumber() + " --> " + Arrays.toString(objects));
        }
    }


    public static boolean isCanLog() {
        return sCanLog;
    }



    public static void printStackTrace(Throwable e) {
        if (sCanLog) {
            e.printStackTrace();
        }
    }


    public static void setCanLog(boolean canLog) {
        sCanLog = canLog;
    }


    public static void w(String tag, Object... objects) {
        if (sCanLog) {
            ThreadInfo info = new ThreadInfo();

            Log.w(tag , "#" + info.getLineNumber() + " --> " + Arrays.toString(objects));
        }
    }


    /**
     * Logs each stack frame as its own line.
     */
    public static void e(String tag, Throwable e) {
        if (sCanLog) {
            StackTraceElement[] stacks = e.getStackTrace();
            Log.e(tag, e.getClass().getSimpleName() + "\uff1a" + e.getMessage());

            String className;
            String methodName;
            int line;

            for (StackTraceElement st: stacks) {
                className = st.getClassName();
                methodName = st.getMethodName();
                line = st.getLineNumber();

                Log.e(tag,
                        className + "." + methodName + "(Line: " + line + ")");
            }
        }
    }


}
