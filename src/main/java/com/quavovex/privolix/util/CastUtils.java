package com.quavovex.privolix.util;

/**
 * Unchecked cast helper.
 */
public final class CastUtils {


    private CastUtils() {

    }



    /**
     * Unchecked: a wrong target type fails only later, at the caller's use site.
     */
    public static <T> T cast(Object object) {
        T t = (T) object;

        return t;
    }

}
