package app.util.defaults;

import com.frank.www.base_library.java8.Function;

import java.util.Objects;

/**
 * {@link Function} default methods.
 */
public final class Functions {

    public static Function andThen(Function self, Function after) {
        Objects.requireNonNull(after);
        return new FunctionAndThen(self, after);
    }

    /**
     * The returned function runs before first, then self on its result.
     */
    public static Function compose(Function self, Function before) {
        Objects.requireNonNull(before);
        return new FunctionCompose(self, before);
    }

    public static Object applyThen(Function first, Function second, Object t) {
        return second.apply(first.apply(t));
    }

    /**
     * Parameter order mirrors applyThen but calls in reverse: second runs first.
     */
    public static Object applyCompose(Function first, Function second, Object u) {
        return first.apply(second.apply(u));
    }
}
