package com.frank.www.base_library.java8;

/**
 * Boolean test; negate, and, or combine it with others.
 */
public interface Predicate<T> {

    boolean test(T t);

    default Predicate<T> negate() {
        return t -> !test(t);
    }

    default Predicate<T> and(Predicate<? super T> other) {
        return t -> test(t) && other.test(t);
    }

    default Predicate<T> or(Predicate<? super T> other) {
        return t -> test(t) || other.test(t);
    }
}
