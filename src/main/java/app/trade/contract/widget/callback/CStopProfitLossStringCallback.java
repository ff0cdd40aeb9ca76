package app.trade.contract.widget.callback;

import com.quavovex.module.trade.contract.widget.popwindow.CStopProfitLossPop;

import kotlin.jvm.functions.Function1;

/**
 * Forwards each new price text from the first input of the stop profit/loss popup to its handler.
 */
public final class CStopProfitLossStringCallback implements Function1 {
    public final CStopProfitLossPop view;

    public CStopProfitLossStringCallback(CStopProfitLossPop view) {
        this.view = view;
    }

    @Override
    public final Object invoke(Object object) {
        final String it = (String) object;
        // Goes to the first-input handler; the second input uses onPriceInputChanged2 through a
        // separate callback class.
        this.view.onPriceInputChanged(it);
        return null;
    }
}
