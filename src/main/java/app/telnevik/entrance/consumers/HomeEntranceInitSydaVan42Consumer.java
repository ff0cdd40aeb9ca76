package app.telnevik.entrance.consumers;

import android.content.Context;
import android.view.View;

import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HomeEntranceHolder;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Like the updateItem consumers, but also carries an index fixed at construction, so each item
 * needs its own instance to be told apart.
 */
public final class HomeEntranceInitSydaVan42Consumer implements Consumer {
    public final Context context;
    public final int index;

    public HomeEntranceInitSydaVan42Consumer(Context context, int i) {
        this.context = context;
        this.index = i;
    }

    @Override
    public final void accept(Object obj) {
        // A non-View argument fails here with ClassCastException.
        HomeEntranceHolder._lambda$initSydaVan$42(this.context, this.index, (View) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
