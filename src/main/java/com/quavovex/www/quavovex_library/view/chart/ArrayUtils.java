package com.quavovex.www.quavovex_library.view.chart;

public class ArrayUtils {
    private ArrayUtils() {}

    /**
     * Returns 0 for an empty array; a null array throws.
     */
    public static float sum(float[] data) {
        float sum = 0;
        for (float f : data) {
            sum += f;
        }
        return sum;
    }
}
