package app.sydavan.fund;

import com.quavovex.module.fund.sydavan.concise.fund.ConciseFundFragment;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Bridges an integer position to the fragment's static parser, keeping the fragment referenced for
 * this object's lifetime.
 */
public final class ConciseFundIntegerFunction implements Function {
    public final ConciseFundFragment fragment;

    public ConciseFundIntegerFunction(ConciseFundFragment conciseFundFragment) {
        this.fragment = conciseFundFragment;
    }

    @Override
    public final Object apply(Object obj) {
        // A non-Integer argument throws ClassCastException; a null reaches the parser unchanged.
        return ConciseFundFragment.parseUsdValueAt(this.fragment, (Integer) obj);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }
}
