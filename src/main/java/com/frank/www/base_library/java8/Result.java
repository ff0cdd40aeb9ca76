package com.frank.www.base_library.java8;

/**
 * Single-method result callback, usable as a lambda.
 */
public interface Result<T> {
    void accept(T t);
}
