package com.frank.www.base_library.java8;

import app.support.java8.FunctionDefaults;

/**
 * One-argument function; andThen and compose chain it with another one.
 */
public interface Function<T, R> {

    R apply(T t);

    default Function andThen(Function after) {
        return FunctionDefaults.andThen(this, after);
    }

    default Function compose(Function before) {
        return FunctionDefaults.compose(this, before);
    }
}
