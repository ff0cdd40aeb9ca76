package com.quavovex.www.quavovex_library.utils;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

/**
 * The push account's alias (the user id, so pushes reach the signed-in user) and its tags (price
 * alerts, language, unregistered marker). Each call carries its own sequence number, by which the
 * push service reports the result.
 */
public class JpushUtils {

    public enum TagType {
        /** Adds the tags to the ones the device has. */
        ADD,
        /** Removes the tags from the device. */
        DEL,
        /** Replaces all of the device's tags. */
        SET
    }

    private static final AtomicInteger sSequence = new AtomicInteger();

    public static void setAlias(Context context, long userId) {
        JPushInterface.setAlias(context, sSequence.incrementAndGet(), String.valueOf(userId));
    }

    public static void delAlias(Context context) {
        JPushInterface.deleteAlias(context, sSequence.incrementAndGet());
    }

    public static void setAlertTags(TagType type, Context context, String tag) {
        setAlertTags(type, context, Collections.singleton(tag));
    }

    public static void setAlertTags(TagType type, Context context, Set<String> tags) {
        Set<String> copy = new HashSet<>(tags);
        int sequence = sSequence.incrementAndGet();
        switch (type) {
            case ADD:
                JPushInterface.addTags(context, sequence, copy);
                break;
            case DEL:
                JPushInterface.deleteTags(context, sequence, copy);
                break;
            case SET:
                JPushInterface.setTags(context, sequence, copy);
                break;
        }
    }
}
