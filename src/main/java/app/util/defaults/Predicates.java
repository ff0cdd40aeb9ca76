package app.util.defaults;

import com.frank.www.base_library.java8.Predicate;

import java.util.Objects;

/**
 * {@link Predicate} default methods.
 */
public final class Predicates {

    /**
     * Only other is null-checked; self is trusted to be the receiver.
     */
    public static Predicate and(Predicate self, Predicate other) {
        Objects.requireNonNull(other);
        return new PredicateAnd(self, other);
    }

    /**
     * No null check, so a null self fails only when the result is tested.
     */
    public static Predicate negate(Predicate self) {
        return new PredicateNegate(self);
    }

    public static Predicate or(Predicate self, Predicate other) {
        Objects.requireNonNull(other);
        return new PredicateOr(self, other);
    }

    public static boolean testAnd(Predicate first, Predicate second, Object t) {
        // Uses && so second is skipped when first is false.
        return first.test(t) && second.test(t);
    }

    public static boolean testNegate(Predicate predicate, Object t) {
        return !predicate.test(t);
    }

    public static boolean testOr(Predicate first, Predicate second, Object t) {
        // Uses || so second is skipped when first is true.
        return first.test(t) || second.test(t);
    }
}
