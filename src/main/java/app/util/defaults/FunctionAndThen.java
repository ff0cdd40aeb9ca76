package app.util.defaults;

import com.frank.www.base_library.java8.Function;

/**
 * Computes second(first(t)); the order matters. Example: first +1, second *2, t=3 gives 8.
 */
public final class FunctionAndThen implements Function {

    public final Function first;
    public final Function second;

    public FunctionAndThen(Function first, Function second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object t) {
        return Functions.applyThen(first, second, t);
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
