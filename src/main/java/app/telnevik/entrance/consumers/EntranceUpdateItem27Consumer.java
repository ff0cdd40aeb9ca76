package app.telnevik.entrance.consumers;

import android.content.Context;
import android.view.View;

import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HomeEntranceHolder;
import com.frank.www.base_library.java8.Consumer;

/**
 * Captures the context so the static updater can be passed where only a one-argument Consumer
 * fits.
 */
public final class EntranceUpdateItem27Consumer implements Consumer{
    public final Context context;

    public EntranceUpdateItem27Consumer(Context context){
        this.context=context;
    }

    @Override
    public void accept(Object view) {
        // The argument must be a View, otherwise the cast throws ClassCastException.
        HomeEntranceHolder.updateItem27(context, (View)view);
    }
}
