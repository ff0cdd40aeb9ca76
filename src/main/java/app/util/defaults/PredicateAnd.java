package app.util.defaults;

import com.frank.www.base_library.java8.Predicate;

/**
 * Short-circuit AND: second is only tested when first returns true, so its side effects may not
 * happen.
 */
public final class PredicateAnd implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public PredicateAnd(Predicate first, Predicate second) {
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
        return Predicates.testAnd(first, second, t);
    }
}
