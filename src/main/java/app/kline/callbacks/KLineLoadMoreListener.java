package app.kline.callbacks;

import com.quavovex.kline.KLineView;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.module_kline.consumer.KLineBridge;
import com.quavovex.www.module_kline.consumer.KLineDataConsumer;
import com.quavovex.www.module_kline.utils.KLineSettings;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * KLineDataConsumer initLoadMoreListener 回调函数
 * BiConsumer<Float, Float>
 */
public final class KLineLoadMoreListener implements BiConsumer<Float, Float> {

    public final KLineView chartView;
    public final QuavovexProduct product;
    public final String symbol;
    /**
     * Captured once at construction, so later changes to the source flag are not seen by this
     * listener.
     */
    public final boolean loadMoreFlag;
    public final TradeEnumType.AccountType accountType;
    public final KLineSettings settings;
    public final KLineBridge bridge;

    public KLineLoadMoreListener(KLineView chartView, QuavovexProduct product, String symbol, boolean loadMoreFlag, TradeEnumType.AccountType accountType, KLineSettings settings, KLineBridge bridge) {
        this.chartView = chartView;
        this.product = product;
        this.symbol = symbol;
        this.loadMoreFlag = loadMoreFlag;
        this.accountType = accountType;
        this.settings = settings;
        this.bridge = bridge;
    }

    /**
     * Both values arrive as boxed Floats and are passed without unboxing, so null reaches the
     * target unchanged.
     */
    @Override
    public void accept(Float oldestTime, Float size) {

        // Forwards to a static method on KLineDataConsumer, passing the seven values captured at
        // construction first and the two arguments from the call last.
        KLineDataConsumer._lambda$initLoadMoreListener$0(chartView, product, symbol, loadMoreFlag, accountType, settings, bridge, oldestTime, size);
    }
}
