package app.telnevik.entrance.consumers;

import android.content.Context;
import android.view.View;

import com.quavovex.www.quavovex_library.data.MainFeature;
import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HomeEntranceHolder;
import com.frank.www.base_library.java8.Consumer;

/**
 * Captures the feature and flag at construction; later changes to the flag's source are not seen,
 * because the boolean is copied.
 */
public final class EntranceUpdateItem40Consumer implements Consumer{
    public final MainFeature mainFeature;
    public final boolean enabled;
    public final Context context;

    public EntranceUpdateItem40Consumer(MainFeature mainFeature,boolean enabled,Context context){
        this.mainFeature=mainFeature;
        this.enabled=enabled;
        this.context=context;
    }

    @Override
    public void accept(Object view) {
        // Arguments keep the updater's order: feature, flag, context, then the view, which must be
        // a View.
        HomeEntranceHolder.updateItem40(mainFeature,enabled,context, (View) view);
    }
}
