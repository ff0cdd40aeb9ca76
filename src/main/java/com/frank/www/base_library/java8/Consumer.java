package com.frank.www.base_library.java8;

/**
 * One-argument callback; andThen must be implemented since no default is given.
 */
public interface Consumer<T> {

    void accept(T t);

    Consumer<T> andThen(Consumer<? super T> after);

}
