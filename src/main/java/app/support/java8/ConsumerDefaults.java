package app.support.java8;

import com.frank.www.base_library.java8.Consumer;

/**
 * Body of Consumer's default andThen, shared by the interface and by the classes that spell a
 * lambda out and override it.
 */
public final class ConsumerDefaults {
    private ConsumerDefaults() {
    }

    /** Hands each value to self, then to after. */
    public static <T> Consumer<T> andThen(Consumer<T> self, Consumer<? super T> after) {
        return t -> {
            self.accept(t);
            after.accept(t);
        };
    }
}
