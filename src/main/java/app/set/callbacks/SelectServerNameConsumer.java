package app.set.callbacks;

import com.quavovex.www.quavovex_library.network.domain.HttpServerManager;
import com.quavovex.www.module_quavovex_account.ui.set.SelectServerActivity;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * SelectServerActivity 回调函数
 * BiConsumer<String, Long>
 */
public final class SelectServerNameConsumer implements BiConsumer<String, Long> {

    /**
     * Both fields are final and set once at construction.
     */
    public final SelectServerActivity activity;
    public final HttpServerManager serverManager;

    public SelectServerNameConsumer(SelectServerActivity activity, HttpServerManager serverManager) {
        this.activity = activity;
        this.serverManager = serverManager;
    }

    @Override
    public void accept(String url, Long time) {

        // Forwards the server url and time with the manager bound at construction; the values are
        // passed on unchanged.
        activity.updateServerName(serverManager, url, time);
    }
}
