package com.frank.www.base_library.base_interface;

/**
 * Hands one result back to the caller.
 */
public interface BaseCallback<T> {
    void callback(T t);
}
