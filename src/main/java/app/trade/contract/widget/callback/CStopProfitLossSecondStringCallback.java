package app.trade.contract.widget.callback;

import com.quavovex.module.trade.contract.widget.popwindow.CStopProfitLossPop;

import kotlin.jvm.functions.Function1;

/**
 * Forwards price text from the popup's second input, kept apart so each field reaches its own
 * handler.
 */
public final class CStopProfitLossSecondStringCallback implements Function1 {
    public final CStopProfitLossPop view;

    public CStopProfitLossSecondStringCallback(CStopProfitLossPop view) {
        this.view = view;
    }

    @Override
    public final Object invoke(Object object) {
        final String it = (String) object;
        // Swapping this with onPriceInputChanged would route the second field's text to the first
        // field's logic.
        this.view.onPriceInputChanged2(it);
        return null;
    }
}
