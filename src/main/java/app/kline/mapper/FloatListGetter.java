package app.kline.mapper;

import com.frank.www.base_library.java8.Function;

import java.util.List;

/**
 * Returns values.get(index). An index outside the list's range throws IndexOutOfBoundsException.
 */
public final class FloatListGetter implements Function {
    public final List values;

    public FloatListGetter(List values) {
        this.values = values;
    }

    public final Object apply(Object index) {
        return values.get((Integer) index);
    }
}
