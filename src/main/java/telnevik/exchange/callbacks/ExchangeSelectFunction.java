package telnevik.exchange.callbacks;

import android.view.ViewGroup;

import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange.ExchangeSelectDialog;
import com.frank.www.base_library.java8.Function;

/**
 * Factory passed to the dialog's list code; each call builds one view holder for the given parent.
 */
public final class ExchangeSelectFunction implements Function{
    public final ExchangeSelectDialog dialog;

    public ExchangeSelectFunction(ExchangeSelectDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public Object apply(Object parent) {
        // The parent must be a ViewGroup, or the cast throws ClassCastException.
        return dialog.createViewHolder((ViewGroup) parent);
    }
}
