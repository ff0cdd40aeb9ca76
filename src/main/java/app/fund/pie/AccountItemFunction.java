package app.fund.pie;

import com.quavovex.module.fund.activity.pie.AccountItemDelegate;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

import java.util.List;

public final class AccountItemFunction implements Function {
    public final List list;

    public AccountItemFunction(List list) {
        this.list = list;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object o) {
        // The list is captured at construction and the Integer picks which entry parseAllValue
        // reads. A non-Integer input fails the cast.
        return AccountItemDelegate.parseAllValue(list, (Integer) o);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
