package app.telnevik.entrance.consumers;

import android.content.Context;
import android.view.View;

import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HomeEntranceHolder;
import com.frank.www.base_library.java8.Consumer;

/**
 * Captures both context and label, because the item 3 updater needs the label in addition to the
 * view.
 */
public final class EntranceUpdateItem3Consumer implements Consumer{
    public final Context context;
    public final String label;

    public EntranceUpdateItem3Consumer(Context context, String label){
        this.context=context;
        this.label=label;
    }

    @Override
    public void accept(Object view) {
        // The label is passed through unchanged, including when it is null; the argument must be a
        // View.
        HomeEntranceHolder.updateItem3(context, label, (View)view);
    }
}
