package app.indicator.bindings;

import com.frank.www.base_library.java8.Consumer;

import app.support.java8.ConsumerDefaults;

import java.util.List;

/**
 * Appends each emitted value to the captured list, so the list is shared and changed in place. A
 * non-Float value throws on the cast.
 */
public final class ListAddConsumer implements Consumer {
    public final List list;

    public ListAddConsumer(List list) {
        this.list = list;
    }

    @Override
    public void accept(Object obj) {
        list.add((Float) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return ConsumerDefaults.andThen(this, consumer);
    }
}
