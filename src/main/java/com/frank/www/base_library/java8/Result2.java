package com.frank.www.base_library.java8;

/**
 * Two-value result callback, usable as a lambda.
 */
public interface Result2<T, U> {
    void accept(T t, U u);
}
