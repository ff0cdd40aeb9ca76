package app.withdraw;

import com.quavovex.module.fund.withdraw.WithdrawGoDialog;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.Map;

/**
 * Hands the result map to the dialog's static handler, keeping the dialog referenced.
 */
public final class WithdrawGoDialogMapConsumer implements Consumer {
    public final WithdrawGoDialog dialog;

    public WithdrawGoDialogMapConsumer(WithdrawGoDialog withdrawGoDialog) {
        this.dialog = withdrawGoDialog;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a Map or null; any other type throws ClassCastException.
        WithdrawGoDialog.onGeetestResult(this.dialog, (Map) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
