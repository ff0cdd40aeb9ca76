package app.util.defaults;

import com.frank.www.base_library.java8.Predicate;

/**
 * Short-circuit OR: second is only tested when first returns false, so it may never run.
 */
public final class PredicateOr implements Predicate {

    public final Predicate first;
    public final Predicate second;

    public PredicateOr(Predicate first, Predicate second) {
        this.first = first;
        this.second = second;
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
        return Predicates.testOr(first, second, t);
    }
}
