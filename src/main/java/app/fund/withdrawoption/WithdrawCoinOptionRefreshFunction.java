package app.fund.withdrawoption;

import com.quavovex.module.fund.withdrawoption.WithdrawCoinOptionActivity;

import kotlin.jvm.functions.Function0;

public final class WithdrawCoinOptionRefreshFunction implements Function0 {
    public final WithdrawCoinOptionActivity activity;

    public WithdrawCoinOptionRefreshFunction(WithdrawCoinOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The value Kotlin expects is null here because the call runs only for its side effect on
        // the activity.
        activity.openAddReduceActivity();
        return null;
    }
}
