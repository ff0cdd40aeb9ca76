package hedge.bindings;

import android.view.ViewGroup;

import com.quavovex.module.trade.bot.home.child.hedge.holder.HedgeOrderHistoryHolder;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Stateless factory whose shared INSTANCE creates a new HedgeOrderHistoryHolder for every
 * ViewGroup it receives.
 */
public final class HedgeOrderHistoryHolderFactory implements Function {
    public static final HedgeOrderHistoryHolderFactory INSTANCE = new HedgeOrderHistoryHolderFactory();

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a ViewGroup; no holder is cached between calls.
        return new HedgeOrderHistoryHolder((ViewGroup) obj);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
