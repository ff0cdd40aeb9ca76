package com.quavovex.utils;

import com.frank.www.base_library.java8.FloatFunction;
import com.frank.www.base_library.java8.Function;

import app.indicator.bindings.MathSumFunction;

public class MathUtils {
    private MathUtils() {

    }

    public static float sum(float[] values) {
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        return sum;
    }

    /**
     * Sums the k values ending at end, going backwards. Negative indices read index 0. For example
     * k = 3 and end = 1 gives f(1) + f(0) + f(0).
     */
    public static Float lambdaSum(int k, int end, Function function) {
        float sum = 0;
        for (int i = 0; i < k; i++) {
            int index = end - i;
            index = index < 0 ? 0 : index;
            sum = sum + (float) function.apply(index);
        }
        return sum;
    }

    /**
     * The range is [from, i). It always reads from once, even when from is not less than i.
     */
    public static float max(int from, int i, Function<Integer, Float> function) {
        if (from < 0) {
            from = 0;
        }
        float max = function.apply(from);
        for ( ; from < i; from++) {
            max = Math.max(function.apply(from), max);
        }
        return max;
    }

    public static float min(int from, int i, Function<Integer, Float> function) {
        if (from < 0) {
            from = 0;
        }
        float min = function.apply(from);
        for ( ; from < i; from++) {
            min = Math.min(function.apply(from), min);
        }
        return min;
    }

    public static float[] mapToFloat(float[] values, FloatFunction function) {
        float[] results = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            results[i] = function.apply(values[i]);
        }
        return results;
    }

    public static String[] mapToString(float[] values, Function<Integer, String> function) {
        String[] results = new String[values.length];
        // The function receives the index, not the value at that index.
        for (int i = 0; i < values.length; i++) {
            results[i] = function.apply(i);
        }
        return results;
    }

    public static float[] convert(Object[] objects) {
        float[] floats = new float[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Each element must be a Float. Any other type fails the cast.
            floats[i] = (float) objects[i];
        }
        return floats;
    }

    public static Function<Function<Integer, Float>, Float> sum(int k, int minIndex) {
        return new MathSumFunction(minIndex, k);
    }
}
