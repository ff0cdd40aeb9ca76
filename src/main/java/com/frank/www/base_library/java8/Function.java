package com.frank.www.base_library.java8;

/**
 * One-argument function; andThen and compose must be implemented since no defaults are given.
 */
public interface Function<T, R> {

    R apply(T t);

    Function andThen(Function after);

    Function compose(Function before);
}
