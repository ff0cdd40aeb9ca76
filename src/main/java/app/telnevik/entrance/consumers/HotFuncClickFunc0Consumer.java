package app.telnevik.entrance.consumers;

import android.view.View;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HotFuncManager;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Forwards each view to HotFuncManager's clickFunc handler 0 with the activity captured at
 * construction; it holds no other state.
 */
public final class HotFuncClickFunc0Consumer implements Consumer {
    public final RxBaseActivity activity;

    public HotFuncClickFunc0Consumer(RxBaseActivity rxBaseActivity) {
        this.activity = rxBaseActivity;
    }

    @Override
    public final void accept(Object obj) {
        // A non-View argument fails here with ClassCastException before the handler runs.
        HotFuncManager._lambda$clickFunc$0(this.activity, (View) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
