package app.util.defaults;

import com.frank.www.base_library.java8.Predicate;

/**
 * Inverts the wrapped predicate; negating again wraps once more instead of returning the original.
 */
public final class PredicateNegate implements Predicate {

    public final Predicate predicate;

    public PredicateNegate(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate negate() {
        return Predicates.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public final boolean test(Object t) {
        return Predicates.testNegate(predicate, t);
    }
}
