package app.trade.contract.widget.callback;

import com.quavovex.module.trade.contract.widget.popwindow.BaseCoinControlProfitPop;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 bridge forwarding changed price text to the base coin profit-control popup.
 */
public final class BaseCoinControlProfitStringCallback implements Function1 {
    public final BaseCoinControlProfitPop view;

    public BaseCoinControlProfitStringCallback(BaseCoinControlProfitPop view) {
        this.view = view;
    }

    @Override
    public final Object invoke(Object object) {
        final String it = (String) object;
        // Argument must be a String; any other type makes the cast throw before the popup sees it.
        this.view.onPriceTextChanged(it);
        return null;
    }
}
