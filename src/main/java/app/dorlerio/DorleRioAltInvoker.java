package app.dorlerio;

import com.quavovex.module.fund.dorlerio.DorleRioActivity;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that opens the reduce record screen on the held activity.
 */
public final class DorleRioAltInvoker implements Function0 {
    public final DorleRioActivity activity;

    public DorleRioAltInvoker(DorleRioActivity dorleRioActivity) {
        this.activity = dorleRioActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.openReduceRecord();
        // Returns null because the call has no result.
        return null;
    }
}
