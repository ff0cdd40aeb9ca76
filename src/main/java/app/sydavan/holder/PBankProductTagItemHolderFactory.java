package app.sydavan.holder;

import android.view.ViewGroup;

import com.quavovex.module.fund.sydavan.adapter.PBankProductTagItemHolder;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Shared instance of the lambda {@code parent -> new PBankProductTagItemHolder((ViewGroup) parent)}
 */
public final class PBankProductTagItemHolderFactory implements Function {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final PBankProductTagItemHolderFactory INSTANCE = new PBankProductTagItemHolderFactory();

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // Builds a new holder on every call; the parent must be a ViewGroup or the cast fails.
        return new PBankProductTagItemHolder((ViewGroup) obj);
    }
}
