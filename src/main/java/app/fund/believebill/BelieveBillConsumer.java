package app.fund.believebill;

import com.quavovex.module.fund.believebill.BelieveBillActivity;

import kotlin.jvm.functions.Function1;

public final class BelieveBillConsumer implements Function1 {
    public final BelieveBillActivity activity;

    public BelieveBillConsumer(BelieveBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        // The input must be a Boolean. The return value is always null because Kotlin only uses
        // the side effect.
        activity.reloadMarginTypes((Boolean) o);
        return null;
    }
}
