package app.bot.grid.middle.consumer;

import android.view.ViewGroup;

import com.quavovex.module.trade.bot.grid.middle.MiddleGridListFragment;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Unlike the history view function, this holds the fragment because createOrderHolder is an
 * instance method; one per fragment.
 */
public final class MiddleGridListViewFunction implements Function {
    public final MiddleGridListFragment fragment;

    public MiddleGridListViewFunction(MiddleGridListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object arg) {
        // Returns whatever holder the fragment builds; the argument must be the parent ViewGroup
        // or the cast throws.
        return fragment.createOrderHolder(((ViewGroup) arg));
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
