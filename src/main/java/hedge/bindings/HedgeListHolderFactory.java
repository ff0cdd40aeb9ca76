package hedge.bindings;

import android.view.ViewGroup;

import com.quavovex.module.trade.bot.home.child.hedge.HedgeListFragment;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Delegates holder creation to the fragment's createViewHolder, so it keeps a reference to that
 * fragment for as long as it lives.
 */
public final class HedgeListHolderFactory implements Function {
    public final HedgeListFragment fragment;

    public HedgeListHolderFactory(HedgeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a ViewGroup, otherwise the cast throws before the fragment is
        // called.
        return this.fragment.createViewHolder((ViewGroup) obj);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
