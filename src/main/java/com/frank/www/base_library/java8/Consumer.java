package com.frank.www.base_library.java8;

import app.support.java8.ConsumerDefaults;

/**
 * One-argument callback; andThen chains it with another one.
 */
public interface Consumer<T> {

    void accept(T t);

    default Consumer<T> andThen(Consumer<? super T> after) {
        return ConsumerDefaults.andThen(this, after);
    }

}
