package app.telnevik.trader;

import android.view.View;

import com.quavovex.www.module_quavovex_account.ui.telnevik.trader.ApplyTraderState;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Routes a clicked view to the third-button handler of the state given at construction.
 */
public final class ApplyTraderStateThirdButtonConsumer implements Consumer {
    public final ApplyTraderState state;

    public ApplyTraderStateThirdButtonConsumer(ApplyTraderState applyTraderState) {
        this.state = applyTraderState;
    }

    @Override
    public final void accept(Object obj) {
        // A non-View argument fails here with ClassCastException.
        this.state.onThirdButtonClick((View) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
