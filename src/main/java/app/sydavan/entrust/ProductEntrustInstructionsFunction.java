package app.sydavan.entrust;

import android.view.ViewGroup;

import com.quavovex.module.fund.sydavan.v2.detail.ProductEntrustInstructionsView;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Wraps the view's holder creation as a Function; holds a strong reference to the view.
 */
public final class ProductEntrustInstructionsFunction implements Function {
    public final ProductEntrustInstructionsView view;

    public ProductEntrustInstructionsFunction(ProductEntrustInstructionsView productEntrustInstructionsView) {
        this.view = productEntrustInstructionsView;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument is cast to ViewGroup, so any other type throws ClassCastException before
        // the view is asked.
        return this.view.createViewHolder((ViewGroup) obj);
    }

    @Override
    public Function compose(Function function) {
        return Functions.compose(this, function);
    }

    @Override
    public Function andThen(Function function) {
        return Functions.andThen(this, function);
    }
}
