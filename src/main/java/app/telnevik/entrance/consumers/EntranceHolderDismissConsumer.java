package app.telnevik.entrance.consumers;

import android.view.View;

import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HomeEntranceHolder;
import com.frank.www.base_library.java8.Consumer;

/**
 * Holds only the holder, since starting the online service takes the view and no separate context.
 */
public final class EntranceHolderDismissConsumer implements Consumer{
    public final HomeEntranceHolder holder;

    public EntranceHolderDismissConsumer(HomeEntranceHolder holder){
        this.holder=holder;
    }

    @Override
    public void accept(Object view) {
        // The argument must be a View, otherwise the cast throws ClassCastException.
        holder.startOnlineService((View) view);
    }
}
