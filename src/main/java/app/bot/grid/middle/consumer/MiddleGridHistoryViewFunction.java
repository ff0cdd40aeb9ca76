package app.bot.grid.middle.consumer;

import android.view.ViewGroup;

import com.quavovex.module.trade.bot.grid.middle.MiddleGridHistoryFragment;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Stateless, so one shared instance serves every caller; it builds history row holders from a
 * parent ViewGroup.
 */
public final class MiddleGridHistoryViewFunction implements Function {
    public static final MiddleGridHistoryViewFunction instance = new MiddleGridHistoryViewFunction();

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object arg) {
        // Static factory call, so no fragment reference is held; the argument must be the parent
        // ViewGroup.
        return MiddleGridHistoryFragment.createHistoryHolder(((ViewGroup) arg));
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
