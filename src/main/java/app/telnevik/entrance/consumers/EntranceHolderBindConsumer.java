package app.telnevik.entrance.consumers;

import android.content.Context;
import android.view.View;

import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HomeEntranceHolder;
import com.frank.www.base_library.java8.Consumer;

/**
 * Binds one holder and context so its instance method can serve as a one-argument Consumer on a
 * view.
 */
public final class EntranceHolderBindConsumer implements Consumer{
    public final HomeEntranceHolder holder;
    public final Context context;

    public EntranceHolderBindConsumer(HomeEntranceHolder holder, Context context){
        this.holder=holder;
        this.context=context;
    }

    @Override
    public void accept(Object view) {
        // The argument must be a View; the held holder, not a static method, performs the work.
        holder.buyCoinQuickly(context, (View) view);
    }
}
