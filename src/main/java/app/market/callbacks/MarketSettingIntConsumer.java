package app.market.callbacks;

import com.quavovex.www.module_quavovex_market.ui.market.FloatingMarketSettingDialog;
import com.frank.www.base_library.java8.Consumer;

/**
 * FloatingMarketSettingDialog 回调函数
 * Consumer<Integer>
 */
public final class MarketSettingIntConsumer implements Consumer<Integer> {

    public final FloatingMarketSettingDialog dialog;

    public MarketSettingIntConsumer(FloatingMarketSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Integer count) {

        // The boxed count goes through unchanged; if a primitive int is expected, null fails on
        // unboxing.
        dialog.onFloatingCountChanged(count);
    }
}
