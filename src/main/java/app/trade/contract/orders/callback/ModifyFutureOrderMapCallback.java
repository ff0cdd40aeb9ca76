package app.trade.contract.orders.callback;

import com.quavovex.module.trade.contract.orders.ModifyFutureOrderActivity;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * Captures the order parameters at construction so submission can run later without rebuilding
 * them.
 */
public final class ModifyFutureOrderMapCallback implements Function0 {
    public final ModifyFutureOrderActivity activity;
    
    public final HashMap map;

    public ModifyFutureOrderMapCallback(ModifyFutureOrderActivity activity,
                                        HashMap map) {
        this.activity = activity;
        // The map is stored by reference, so changes made before invoke are seen by the
        // submission.
        this.map = map;
    }

    @Override
    public final Object invoke() {
        this.activity.submitLimitOrder(this.map);
        return null;
    }
}
