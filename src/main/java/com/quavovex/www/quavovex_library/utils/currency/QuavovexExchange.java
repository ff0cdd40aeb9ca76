package com.quavovex.www.quavovex_library.utils.currency;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.MarketBean;

import java.util.HashMap;
import java.util.Map;

public class QuavovexExchange {

    private final Map<String, Float> priceMap = new HashMap<>();

    /**
     * The holder class defers creating the instance until first use; class initialization makes
     * that one-time creation thread-safe.
     */
    public static QuavovexExchange getInstance() {
        return InitFactory.INSTANCE;
    }

    /**
     * Returns 0 for a symbol never priced, so callers cannot tell "unknown" from a real zero
     * price.
     */
    public float getUsdPrice(String coinSymbol) {
       Float price = priceMap.get(coinSymbol);
       return price == null ? 0 : price;
    }

    public void setUsdPrice(String coinSymbol, Float usdPrice) {
        priceMap.put(coinSymbol, usdPrice);
    }

    /**
     * Only USDT-quoted pairs update the map; their last price is taken as the USD price.
     * Float.parseFloat throws on a null or non-numeric last price.
     */
    public void updateUsdPrice(MarketBean.ResultBean bean) {
        if (bean == null) return;
        if (TextUtils.equals(bean.getCurrency_symbol(), "USDT")) {
            float usdPrice = Float.parseFloat(bean.getLast());
            priceMap.put(bean.getCoin_symbol(), usdPrice);
        }
    }

    private QuavovexExchange () {
    }

    public static class InitFactory {
        private static final QuavovexExchange INSTANCE = new QuavovexExchange();

        private InitFactory() {
        }
    }
}
