package app.telnevik.exchange;

import android.view.ViewGroup;

import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExchangeDetailHolder;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Stateless, so the single shared instance serves every caller; each apply still builds a new
 * ExchangeDetailHolder for the given parent.
 */
public final class ExchangeDetailHolderFactory implements Function {
    public static final ExchangeDetailHolderFactory instance = new ExchangeDetailHolderFactory();

    @Override
    public final Object apply(Object obj) {
        // The argument must be a ViewGroup, otherwise ClassCastException.
        return new ExchangeDetailHolder((ViewGroup) obj);
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }
}
