package com.frank.www.base_library.java8;

/**
 * Two-argument callback; andThen has no default body, so implementers must supply it.
 */
public interface BiConsumer<T, U> {

    void accept(T t, U u);

    BiConsumer<T, U> andThen(BiConsumer<? super T, ? super U> after);
}
