package com.frank.www.base_library.java8;

/**
 * Boolean test; negate, and, or are abstract and must be implemented together.
 */
public interface Predicate<T> {

    boolean test(T t);

    Predicate<T> negate();

    Predicate<T> and(Predicate<? super T> other);

    Predicate<T> or(Predicate<? super T> other);
}
