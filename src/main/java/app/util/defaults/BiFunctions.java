package app.util.defaults;

import com.frank.www.base_library.java8.BiFunction;
import com.frank.www.base_library.java8.Function;

import java.util.Objects;

public final class BiFunctions {

    public static BiFunction andThen(BiFunction self, Function after) {
        Objects.requireNonNull(after);
        return new BiFunctionChain(self, after);
    }

    public static Object apply(BiFunction first, Function second, Object t, Object u) {
        // Inner call runs first; its result, even null, goes straight to second.
        return second.apply(first.apply(t, u));
    }
}
