package app.fund.bill;

import com.quavovex.module.fund.bill.BillActivity;

import kotlin.jvm.functions.Function1;

public final class BillConsumer implements Function1 {
    public final BillActivity activity;

    public BillConsumer(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        // Casts to Boolean before forwarding and always returns null.
        activity.onTypeDataChecked((Boolean) o);
        return null;
    }
}
