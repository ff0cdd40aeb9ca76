package app.util.defaults;

import com.frank.www.base_library.java8.Consumer;

import java.util.Objects;

/**
 * {@link Consumer} default methods.
 */
public final class Consumers {

    /**
     * Rejects a null after now, so the failure shows at chain time, not when accepted.
     */
    public static Consumer andThen(Consumer self, Consumer after) {
        Objects.requireNonNull(after);
        return new ConsumerChain(self, after);
    }

    public static void accept(Consumer first, Consumer second, Object t) {
        first.accept(t);
        second.accept(t);
    }
}
