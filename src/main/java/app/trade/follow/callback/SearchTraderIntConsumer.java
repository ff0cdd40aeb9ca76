package app.trade.follow.callback;

import com.quavovex.module.trade.follow.SearchTraderActivity;
import com.frank.www.base_library.java8.Consumer;

/**
 * Forwards a clicked trader's item position to the search activity.
 */
public final class SearchTraderIntConsumer implements Consumer {
    public final SearchTraderActivity activity;

    public SearchTraderIntConsumer(SearchTraderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        // The value must be an Integer position; a null throws when unboxed to int.
        this.activity.onTraderItemClick((Integer) object);
    }
}
