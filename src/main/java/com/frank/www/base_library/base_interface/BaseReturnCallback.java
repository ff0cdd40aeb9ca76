package com.frank.www.base_library.base_interface;

/**
 * Hands one result back and reports whether the receiver handled it (true) or left it to the
 * caller's default handling (false).
 */
public interface BaseReturnCallback<T> {
    boolean callback(T t);
}
