package app.trade.contract.open.function;

import android.view.ViewGroup;

import com.quavovex.module.trade.contract.open.FuturesExamActivity;
import com.frank.www.base_library.java8.Function;

/**
 * Factory that lets a generic list build rows through the activity, receiving the parent ViewGroup
 * as an untyped argument.
 */
public final class FuturesExamViewHolderFunction implements Function {
    public final FuturesExamActivity activity;

    public FuturesExamViewHolderFunction(FuturesExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object object) {
        final ViewGroup parent = (ViewGroup) object;
        // Delegates to the activity so each row holder is created with access to that activity's
        // state.
        return this.activity.createViewHolder(parent);
    }
}
