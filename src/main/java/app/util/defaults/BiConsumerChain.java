package app.util.defaults;

import com.frank.www.base_library.java8.BiConsumer;

/**
 * Runs two BiConsumers in sequence on the same pair of arguments, first then second.
 */
public final class BiConsumerChain implements BiConsumer {

    public final BiConsumer first;
    public final BiConsumer second;

    public BiConsumerChain(BiConsumer first, BiConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object t, Object u) {
        // If first throws, second never runs.
        BiConsumers.accept(first, second, t, u);
    }

    @Override
    public BiConsumer andThen(BiConsumer after) {
        return BiConsumers.andThen(this, after);
    }
}
