package com.frank.www.base_library.utils;

import java.util.Collection;

/**
 * Null-safe emptiness check.
 */
public class EmptyUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
