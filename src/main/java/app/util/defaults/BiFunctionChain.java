package app.util.defaults;

import com.frank.www.base_library.java8.BiFunction;
import com.frank.www.base_library.java8.Function;

/**
 * Applies a BiFunction, then passes its single result to a Function.
 */
public final class BiFunctionChain implements BiFunction {

    public final BiFunction first;
    public final Function second;

    public BiFunctionChain(BiFunction first, Function second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public BiFunction andThen(Function after) {
        return BiFunctions.andThen(this, after);
    }

    @Override
    public final Object apply(Object t, Object u) {
        // Example: first (2, 3) to 5, second x to x*10 gives 50.
        return BiFunctions.apply(first, second, t, u);
    }
}
