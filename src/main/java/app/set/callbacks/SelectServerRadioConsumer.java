package app.set.callbacks;

import android.widget.RadioButton;

import com.quavovex.www.quavovex_library.network.domain.HttpServerManager;
import com.quavovex.www.module_quavovex_account.ui.set.SelectServerActivity;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * SelectServerActivity 回调函数
 * BiConsumer<Integer, RadioButton>
 */
public final class SelectServerRadioConsumer implements BiConsumer<Integer, RadioButton> {

    /**
     * Both fields are fixed at construction; the callback keeps the activity reachable while it is
     * held.
     */
    public final SelectServerActivity activity;
    public final HttpServerManager serverManager;

    public SelectServerRadioConsumer(SelectServerActivity activity, HttpServerManager serverManager) {
        this.activity = activity;
        this.serverManager = serverManager;
    }

    @Override
    public void accept(Integer position, RadioButton radio) {

        // The manager given at construction is passed along with every selection, so one instance
        // serves one activity and manager pair.
        activity.onManualServerSelected(serverManager, position, radio);
    }
}
