package app.market.filter;

import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.utils.SortHelper;
import com.frank.www.base_library.java8.Predicate;

/**
 * Keeps only market results that the main coin filter matches against the captured coin symbol.
 */
public final class CoinSymbolPredicate implements Predicate<MarketBean.ResultBean> {

    private final String coinSymbol;

    public CoinSymbolPredicate(String coinSymbol) {
        this.coinSymbol = coinSymbol;
    }

    @Override
    public boolean test(final MarketBean.ResultBean resultBean) {
        // The symbol is fixed at construction, so one predicate serves a single coin.
        return SortHelper._lambda$filterMainCoin$9(coinSymbol, resultBean);
    }
}
