package com.quavovex.www.quavovex_library.utils;

import com.frank.www.base_library.java8.BiFunction;
import com.frank.www.base_library.java8.Function;
import com.frank.www.base_library.java8.Predicate;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * The loop runs from start while i < count, so count is an end index, not a length: start 2,
     * count 5 sums indices 2, 3 and 4.
     */
    public static float sum(int start, int count, Function<Integer, Float> consumer) {
        float sum = 0f;
        for (int i = start; i < count; i++) {
            sum += consumer.apply(i);
        }
        return sum;
    }

    /**
     * Integer division truncates: [1, 2] gives 1. The long sum can overflow on very large values.
     */
    public static long average(List<Long> list) {
        if(list == null || list.isEmpty()) {
            throw new IllegalArgumentException("list can not be null or empty");
        }

        int count = list.size();
        long sum = 0L;
        for (int i = 0; i < count; i++) {
            sum += list.get(i);
        }
        return sum / count;
    }


    /**
     * Keeps the order and duplicates of sourceList; contains uses equals, so the cost is O(n*m).
     */
    public static <T> List<T> intersect(List<T> sourceList, List<T> destList) {
        List<T> targetList = new ArrayList<>();
        //拿到参继集合中每项，比对集合中的每项，获取交集
        for (T item : sourceList) {
            if (destList.contains(item))
                targetList.add(item);
        }
        return targetList;
    }

    /**
     * An item is added once for every match in targetList, so several matches produce duplicates.
     */
    public static <T> List<T> intersect(List<T> resourceList, List<T> targetList, BiFunction<T, T, Boolean> function) {
        List<T> newTargetList = new ArrayList<>();
        //拿到参继集合中每项，比对集合中的每项，获取交集
        for (int i = 0; i < resourceList.size(); i++) {
            T item = resourceList.get(i);
            for (int j = 0; j < targetList.size(); j++) {
                T iItem = targetList.get(j);
                if (function.apply(item, iItem))
                    newTargetList.add(item);
            }
        }
        return newTargetList;
    }


    /**
     * Returns null both when nothing matches and when the matching element is itself null.
     */
    public static <E> E findFirst(List<E> list, Predicate<E> predicate) {
        for (E e : list) {
            if (predicate.test(e)) {
                return e;
            }
        }
        return null;
    }


    public static <E> boolean contains(List<E> list, Predicate<E> predicate) {
        for (E e : list) {
            if (predicate.test(e)) {
                return true;
            }
        }
        return false;
    }

}
