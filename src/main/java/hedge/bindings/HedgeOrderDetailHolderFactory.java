package hedge.bindings;

import android.view.ViewGroup;

import com.quavovex.module.trade.bot.home.child.hedge.holder.HedgeOrderDetailHolder;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Stateless holder factory: the single shared INSTANCE builds a new HedgeOrderDetailHolder for
 * each ViewGroup passed in.
 */
public final class HedgeOrderDetailHolderFactory implements Function {
    public static final HedgeOrderDetailHolderFactory INSTANCE = new HedgeOrderDetailHolderFactory();

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a ViewGroup; each call creates a fresh holder rather than reusing
        // one.
        return new HedgeOrderDetailHolder((ViewGroup) obj);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
