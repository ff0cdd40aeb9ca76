package app.telnevik.trader;

import android.view.View;

import com.quavovex.www.module_quavovex_account.ui.telnevik.trader.ApplyTraderState;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Routes a clicked view to the second-button handler of the state given at construction.
 */
public final class ApplyTraderStateSecondButtonConsumer implements Consumer {
    public final ApplyTraderState state;

    public ApplyTraderStateSecondButtonConsumer(ApplyTraderState applyTraderState) {
        this.state = applyTraderState;
    }

    @Override
    public final void accept(Object obj) {
        // A non-View argument fails here with ClassCastException.
        this.state.onSecondButtonClick((View) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
