package income.bindings;

import com.quavovex.module.trade.bot.income.IncomeHeaderWidget;
import com.quavovex.module.trade.bot.income.SetIncomePeriodDialog;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Keeps both the header and the dialog, so a chosen Integer period reaches onPeriodSelected
 * together with the dialog it came from.
 */
public final class IncomeHeaderPeriodConsumer implements Consumer {
    public final IncomeHeaderWidget header;
    public final SetIncomePeriodDialog dialog;

    public IncomeHeaderPeriodConsumer(IncomeHeaderWidget header, SetIncomePeriodDialog dialog) {
        this.header = header;
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object obj) {
        // The dialog is the one fixed at construction; only the period value changes per call.
        this.header.onPeriodSelected(this.dialog, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
