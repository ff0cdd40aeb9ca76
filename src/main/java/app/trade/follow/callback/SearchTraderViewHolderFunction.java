package app.trade.follow.callback;

import android.view.ViewGroup;

import com.quavovex.module.trade.follow.SearchTraderActivity;
import com.frank.www.base_library.java8.Function;

/**
 * Row factory for search results that delegates holder creation to the activity.
 */
public final class SearchTraderViewHolderFunction implements Function {
    public final SearchTraderActivity activity;

    public SearchTraderViewHolderFunction(SearchTraderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object object) {
        final ViewGroup parent = (ViewGroup) object;
        // Built by the activity so holders can reach its click handling and state.
        return this.activity.createTraderViewHolder(parent);
    }
}
