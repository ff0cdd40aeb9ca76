package app.trade.follow.fragment.callback;

import com.quavovex.module.trade.follow.fragment.TraderManageFragment;
import com.frank.www.base_library.java8.Consumer;

/**
 * Turns the given master id into a benefit-log query on the captured fragment.
 */
public final class TraderManageFragmentIntConsumer implements Consumer {
    public final TraderManageFragment fragment;

    public TraderManageFragmentIntConsumer(TraderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object parentMasterId) {
        // The value is a master id rather than a page number, and must be a non-null Integer.
        this.fragment.qMasterBenefitLog((Integer) parentMasterId);
    }
}
