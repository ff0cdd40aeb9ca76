package app.trade.contract.orders.callback;

import com.quavovex.module.trade.contract.orders.ModifyFutureOrderActivity;

import kotlin.jvm.functions.Function0;

/**
 * No-argument Kotlin callback that re-enables the activity's modify button once the awaited work
 * finishes.
 */
public final class ModifyFutureOrderRefreshCallback implements Function0 {
    public final ModifyFutureOrderActivity activity;

    public ModifyFutureOrderRefreshCallback(ModifyFutureOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.enableModifyButton();
        // Null acts as the Unit result required by Function0; nothing reads it.
        return null;
    }
}
