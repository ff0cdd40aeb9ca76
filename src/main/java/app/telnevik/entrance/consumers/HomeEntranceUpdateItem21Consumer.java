package app.telnevik.entrance.consumers;

import android.content.Context;
import android.view.View;

import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HomeEntranceHolder;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Forwards each view to HomeEntranceHolder's updateItem handler 21, passing the context captured
 * at construction; it holds no other state.
 */
public final class HomeEntranceUpdateItem21Consumer implements Consumer {
    public final Context context;

    public HomeEntranceUpdateItem21Consumer(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        // A non-View argument fails here with ClassCastException before the handler runs.
        HomeEntranceHolder._lambda$updateItem$21(this.context, (View) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
