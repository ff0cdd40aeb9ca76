package app.fenvania.quicktrade;

import com.quavovex.www.module_shortcut_buy.ui.quicktrade.provider.BuyDataProvider;
import com.quavovex.www.module_shortcut_buy.ui.quicktrade.provider.SellDataProvider;
import com.quavovex.www.module_shortcut_buy.ui.quicktrade.provider.TradeDataProvider;

public final class TradeProviderFactory {

    /**
     * Returns a fresh provider on every call; true gives a BuyDataProvider, false a
     * SellDataProvider.
     */
    public static TradeDataProvider create(boolean buy) {
        if (buy) return new BuyDataProvider();
        return new SellDataProvider();
    }

}
