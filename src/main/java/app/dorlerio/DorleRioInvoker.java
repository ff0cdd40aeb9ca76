package app.dorlerio;

import com.quavovex.module.fund.dorlerio.DorleRioActivity;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that opens the add record screen on the held activity.
 */
public final class DorleRioInvoker implements Function0 {
    public final DorleRioActivity activity;

    public DorleRioInvoker(DorleRioActivity dorleRioActivity) {
        this.activity = dorleRioActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.openAddRecord();
        // Function0 needs a return value; null is returned.
        return null;
    }
}
