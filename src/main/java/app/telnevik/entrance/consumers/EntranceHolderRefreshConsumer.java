package app.telnevik.entrance.consumers;

import android.content.Context;
import android.view.View;

import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HomeEntranceHolder;
import com.frank.www.base_library.java8.Consumer;

/**
 * Binds a holder and context so the holder's instance method can be used as a one-argument view
 * Consumer.
 */
public final class EntranceHolderRefreshConsumer implements Consumer{
    public final HomeEntranceHolder holder;
    public final Context context;

    public EntranceHolderRefreshConsumer(HomeEntranceHolder holder, Context context){
        this.holder=holder;
        this.context=context;
    }

    @Override
    public void accept(Object view) {
        // The argument must be a View; the held holder handles the margin trade action with the
        // captured context.
        holder.toMarginTrade(context, (View) view);
    }
}
