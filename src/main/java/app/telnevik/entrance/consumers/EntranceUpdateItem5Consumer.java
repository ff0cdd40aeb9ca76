package app.telnevik.entrance.consumers;

import android.view.View;

import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HomeEntranceHolder;
import com.frank.www.base_library.java8.Consumer;

/**
 * Stateless, so one shared instance serves every caller instead of allocating per use.
 */
public final class EntranceUpdateItem5Consumer implements Consumer{

    public static final EntranceUpdateItem5Consumer instance=new EntranceUpdateItem5Consumer();

    @Override
    public void accept(Object view) {
        // The argument must be a View; no context is needed for this item.
        HomeEntranceHolder.updateItem5((View) view);
    }
}
