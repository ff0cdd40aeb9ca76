package com.frank.www.base_library.java8;

/**
 * Two-argument function; andThen must be implemented since no default is given.
 */
public interface BiFunction<T, U, R> {

    R apply(T t, U u);

    BiFunction andThen(Function after);
}
