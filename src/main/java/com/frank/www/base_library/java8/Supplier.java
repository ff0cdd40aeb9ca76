package com.frank.www.base_library.java8;

/**
 * Produces a value on demand with no input.
 */
@FunctionalInterface
public interface Supplier<T> {
    T get();
}
