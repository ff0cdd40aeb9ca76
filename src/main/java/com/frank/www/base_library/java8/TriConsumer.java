package com.frank.www.base_library.java8;

/**
 * Callback taking three values and returning nothing.
 */
@FunctionalInterface
public interface TriConsumer<X, Y, Z> {
    void accept(X x, Y y, Z z);
}
