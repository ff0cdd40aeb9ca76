package com.quavovex.www.quavovex_library.utils;

import com.quavovex.www.quavovex_library.data.MainFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Home grid entrances.
 */
public class HomeEntranceUtils {

    /** The feature ids this app opens natively (HotFuncManager.clickFunc). */
    private static final Set<Integer> LOCAL_FEATURE_IDS = new HashSet<>(Arrays.asList(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
            101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112,
            201, 202, 206, 207, 208, 1003, 1006));

    /**
     * The server's features this app can open: those with a native page, or a web link
     * (link_type 1); each once, in the server's order.
     */
    public static List<MainFeature> intersectLocal(List<MainFeature> features) {
        List<MainFeature> result = new ArrayList<>();
        if (features == null) return result;
        for (MainFeature feature : features) {
            if (feature == null || result.contains(feature)) continue;
            if (LOCAL_FEATURE_IDS.contains(feature.id) || feature.link_type == 1) result.add(feature);
        }
        return result;
    }
}
