package com.quavovex.privolix.util.json;

import android.text.TextUtils;

public final class JsonUtils {

    private JsonUtils() {

    }


    /**
     * Text scan, not parsing: finds the first "channel", then its first ':' and first ','. For
     * "channel":"abc", the value spans ':'+2 to ','-1, giving abc. A channel value holding a
     * comma, or the last field with no comma after, returns null or a cut value.
     */
    public static String getChannel(String json) {
        String result = null;

        int index = json.indexOf("channel");
        if (index < 0) {
            return null;
        }

        String sub = json.substring(index);
        index = sub.indexOf(':');
        if (index < 0) {
            return null;
        }

        int end = sub.indexOf(',');
        if (end < 0) {
            return null;
        }

        // A gap of 3 or less (such as "") leaves the result null.
        if ((end - index) > 3) {
            index = index + 2;
            end = end - 1;
            result = sub.substring(index, end);
        }

        return result;
    }



    /**
     * Same scan as getChannel, keyed on the first "topic".
     */
    public static String getTopic(String json) {
        String result = null;

        int index = json.indexOf("topic");
        if (index < 0) {
            return null;
        }

        String sub = json.substring(index);
        index = sub.indexOf(':');
        if (index < 0) {
            return null;
        }

        int end = sub.indexOf(',');
        if (end < 0) {
            return null;
        }

        if ((end - index) > 3) {
            index = index + 2;
            end = end - 1;
            result = sub.substring(index, end);
        }

        return result;

    }


    public static boolean isJsonArray(String json) {

        if (TextUtils.isEmpty(json)) {
            return false;
        }

        boolean flag = false;

        int index1 = json.indexOf('[');
        int index2 = json.lastIndexOf(']');

        // Allows one trailing character after the closing bracket, e.g. a newline.
        if (index1 == 0 && (index2 == json.length() - 2 || index2 == json.length() - 1)) {
            flag = true;
        }

        return flag;
    }


    public static boolean isJsonObject(String json) {

        if (TextUtils.isEmpty(json)) {
            return false;
        }

        boolean flag = false;

        int index1 = json.indexOf('{');
        int index2 = json.lastIndexOf('}');

        // Only first and last characters are checked; the content is not validated.
        if (index1 == 0 && (index2 == json.length() - 2 || index2 == json.length() - 1)) {
            flag = true;
        }

        return flag;
    }



    public static boolean isPing(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        if (!isJsonObject(json)) {
            return false;
        }

        // Matches "ping" anywhere, so any object containing that text counts.
        return json.contains("ping");
    }

    public static boolean isPong(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        if (!isJsonObject(json)) {
            return false;
        }

        // Matches "pong" anywhere in the object text.
        return json.contains("pong");
    }


}
