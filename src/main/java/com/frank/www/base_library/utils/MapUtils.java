package com.frank.www.base_library.utils;

import java.util.Map;

public class MapUtils {
    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map map) {
        return !isEmpty(map);
    }

    public static boolean isEmptyVal(Map map, String key) {
        if (isEmpty(map)) {
            return true;
        }
        // A key mapped to null counts as empty, the same as an absent key.
        return map.get(key) == null;
    }

    public static boolean isNotEmptyVal(Map map, String key) {
        return !isEmptyVal(map, key);
    }

}
