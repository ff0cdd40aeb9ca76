package app.trade.spot;

import com.quavovex.module.trade.spot.SpotTradeTabFragment;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.frank.www.base_library.java8.Consumer;

import app.support.java8.ConsumerDefaults;

/**
 * Opens pair trading for the emitted market entry. The argument must be a MarketBean.ResultBean,
 * or the cast throws.
 */
public final class SpotResultConsumer implements Consumer {
    public final SpotTradeTabFragment fragment;

    public SpotResultConsumer(SpotTradeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        SpotTradeTabFragment.openPairTrade(fragment, (MarketBean.ResultBean) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return ConsumerDefaults.andThen(this, consumer);
    }
}
