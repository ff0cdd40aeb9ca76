package app.util.defaults;

import com.frank.www.base_library.java8.Consumer;

/**
 * Runs two Consumers in order on one value; an exception from first skips second.
 */
public final class ConsumerChain implements Consumer {

    public final Consumer first;
    public final Consumer second;

    public ConsumerChain(Consumer first, Consumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object t) {
        Consumers.accept(first, second, t);
    }

    @Override
    public Consumer andThen(Consumer after) {
        return Consumers.andThen(this, after);
    }
}
