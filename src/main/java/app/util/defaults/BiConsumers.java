package app.util.defaults;

import com.frank.www.base_library.java8.BiConsumer;

import java.util.Objects;

/**
 * {@link BiConsumer} default methods.
 */
public final class BiConsumers {

    /**
     * Only after is null-checked; a null self fails later, at accept time.
     */
    public static BiConsumer andThen(BiConsumer self, BiConsumer after) {
        Objects.requireNonNull(after);
        return new BiConsumerChain(self, after);
    }

    public static void accept(BiConsumer first, BiConsumer second, Object t, Object u) {
        first.accept(t, u);
        second.accept(t, u);
    }
}
