package com.quavovex.www.module_kline.consumer;

import com.quavovex.kline.KLineView;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_kline.utils.KLineSettings;

/**
 * Supplies a consumer with the chart, its layout, settings and market context, and a way to
 * re-request the full data set.
 */
public interface KLineBridge {
    boolean showOtherIndicator();

    String getTokenPair();

    TradeEnumType.AccountType getAccountType();

    boolean getIsTagPriceKLine();

    QuavovexProduct getProduct();

    KLineView getKLineView();

    StatefulLayout getKLineLayout();

    KLineSettings getKLineSettings();

    /**
     * Called when incremental data cannot be merged and the whole series must be reloaded.
     */
    void requestKLine();
}
