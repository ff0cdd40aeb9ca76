package com.frank.www.base_library.utils;

/**
 * Every method is a no-op, so nothing passed here is logged.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
    }

    public static void d(String tag, String format, Object... args) {
    }

    public static void e(String tag, String format, Object... args) {
    }

    public static void i(String tag, String msg) {
    }


    public static void i(String tag, String format, Object... args) {
    }

    public static void w(String tag, String format, Object... args) {
    }

    public static void printStackTrace(Throwable throwable) {
    }
}
