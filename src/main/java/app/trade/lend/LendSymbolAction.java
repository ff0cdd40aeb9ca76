package app.trade.lend;

import com.quavovex.module.trade.lend.LendActivity;

import kotlin.jvm.functions.Function1;

/**
 * Passes a selected coin symbol String to the activity and always returns null.
 */
public final class LendSymbolAction implements Function1 {
    public final LendActivity activity;

    public LendSymbolAction(LendActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        activity.onCoinSymbolSelected((String) obj);
        return null;
    }
}
