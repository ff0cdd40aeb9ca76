package app.trade.follow.callback;

import android.view.ViewGroup;

import com.quavovex.module.trade.follow.viewholder.LeadOneDetailHolder;
import com.frank.www.base_library.java8.Function;

/**
 * Stateless factory for lead detail rows, shared as one instance since it keeps no fields.
 */
public final class LeadOneDetailHolderFactory implements Function {
    public static final LeadOneDetailHolderFactory instance = new LeadOneDetailHolderFactory();

    @Override
    public final Object apply(Object object) {
        final ViewGroup parent = (ViewGroup) object;
        // Each call creates a fresh holder bound to the given parent.
        return new LeadOneDetailHolder(parent);
    }
}
