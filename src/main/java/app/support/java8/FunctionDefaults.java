package app.support.java8;

import com.frank.www.base_library.java8.Function;

/**
 * Bodies of Function's default methods, shared by the interface and by the classes that spell a
 * lambda out and override them.
 */
public final class FunctionDefaults {
    private FunctionDefaults() {
    }

    /** First self, then after on its result. */
    public static Function andThen(Function self, Function after) {
        return t -> after.apply(self.apply(t));
    }

    /** First before, then self on its result. */
    public static Function compose(Function self, Function before) {
        return t -> self.apply(before.apply(t));
    }
}
