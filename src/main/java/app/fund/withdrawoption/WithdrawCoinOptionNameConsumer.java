package app.fund.withdrawoption;

import com.quavovex.module.fund.withdrawoption.WithdrawCoinOptionActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

public final class WithdrawCoinOptionNameConsumer implements Consumer {
    public final WithdrawCoinOptionActivity activity;

    public WithdrawCoinOptionNameConsumer(WithdrawCoinOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Passes the selected value straight on as a String. A non-String input throws
        // ClassCastException before onCoinSelected runs.
        activity.onCoinSelected((String) o);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
