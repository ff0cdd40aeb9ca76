package app.trade.kline;

import android.view.ViewGroup;

import com.quavovex.module.trade.widget.TradeKLineWidget;
import com.frank.www.base_library.java8.Function;

import app.support.java8.FunctionDefaults;

/**
 * Builds a period holder for a given parent ViewGroup. The argument must be a ViewGroup, and the
 * result is whatever the widget creates.
 */
public final class KLineViewFunction implements Function {
    public final TradeKLineWidget widget;

    public KLineViewFunction(TradeKLineWidget widget) {
        this.widget = widget;
    }

    @Override
    public Function andThen(Function function) {
        return FunctionDefaults.andThen(this, function);
    }

    @Override
    public Object apply(Object obj) {
        return widget.createPeriodHolder((ViewGroup) obj);
    }

    @Override
    public Function compose(Function function) {
        return FunctionDefaults.compose(this, function);
    }
}
